/*
 * Starts the loading state by disabling the refresh menu item, when the menu exists yet, and
 * showing the loading bar.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class ShowLoadingTask implements Runnable {

	ShowLoadingTask(MessageThreadPageActivity messageThreadPageActivity) {
		activity = messageThreadPageActivity;
	}
	
	final MessageThreadPageActivity activity;

	@Override
	public final void run() {
		if(activity.refreshMenuItem != null)
            activity.refreshMenuItem.setEnabled(false);
        activity.loadingBar.setVisibility(View.VISIBLE);
	}

}
