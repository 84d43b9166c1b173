/*
 * Starts a new MainPageActivity from the current one with an explicit intent, without finishing
 * the current activity.
 */
package com.nortavel.nssgg.act;

import android.content.Intent;

final class MainPageRestartTask implements Runnable {

	final MainPageActivity activity;
	
	MainPageRestartTask(MainPageActivity act) {
		activity = act;
	}
	
	@Override
	public final void run() {
		final Intent intent = new Intent(activity, MainPageActivity.class);
		activity.startActivity(intent);
	}
}
