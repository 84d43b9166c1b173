/*
 * Ends a loading phase, undoing MainPageShowProgressTask: re-enables the back menu item when it
 * exists and hides the loading bar.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class MainPageHideProgressTask implements Runnable {

	final MainPageActivity activity;
	
	MainPageHideProgressTask(MainPageActivity act) {
		activity = act;
	}
	
	@Override
	public final void run() {

		// Enable back button
		if (activity.backMenuItem != null) 
			activity.backMenuItem.setEnabled(true);

		activity.loadingBar.setVisibility(View.GONE);
	}
}
