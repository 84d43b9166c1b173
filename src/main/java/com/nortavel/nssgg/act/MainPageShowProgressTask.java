/*
 * Starts a loading phase: disables the back menu item when it exists and shows the loading bar.
 * MainPageHideProgressTask reverses both.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class MainPageShowProgressTask implements Runnable {

	final MainPageActivity activity;
	
	MainPageShowProgressTask(MainPageActivity act) {
		activity = act;
	}
	
	@Override
	public final void run() {

		// Disable back button
		if (activity.backMenuItem != null) 
			activity.backMenuItem.setEnabled(false);

		activity.loadingBar.setVisibility(View.VISIBLE);
	}
}
