/*
 * Completion callback for the posts refresh: clears busy flag 1 and reports negative results to
 * the service error handler. It then updates the back menu state, whether or not the request
 * failed.
 */
package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

final class MainPageRefreshPostsListener implements ResultCallback {

	final MainPageActivity activity;
	
	MainPageRefreshPostsListener(MainPageActivity act) {
		activity = act;
	}

	@Override
	public final void onResult(int requestID, int result, int extra) {

		final String logMessage = "Refresh posts complete [" + requestID + ", " + result + ", " + extra + "]";

		// On request finished, remove busy flag
		activity.removeBusyFlag(1);
		if (result < 0) {
			activity.serviceErrorHandler.handleResult(result);
		}

		activity.updateBackMenuState();
	}

}
