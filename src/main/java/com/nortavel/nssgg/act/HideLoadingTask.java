/*
 * Ends the loading state by re-enabling the refresh menu item, when the menu exists yet, and
 * hiding the loading bar.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class HideLoadingTask implements Runnable {

	HideLoadingTask(MessageThreadPageActivity messageThreadPageActivity) {
		activity = messageThreadPageActivity;
	}
	
	final MessageThreadPageActivity activity;

	@Override
	public final void run() {
		if(activity.refreshMenuItem != null)
            activity.refreshMenuItem.setEnabled(true);
        activity.loadingBar.setVisibility(View.GONE);
	}

}
