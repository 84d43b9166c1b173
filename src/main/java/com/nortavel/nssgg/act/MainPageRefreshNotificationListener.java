/*
 * Completion callback for the notification refresh: clears busy flag 4, then passes negative
 * results to the service error handler. Zero or positive results need nothing more.
 */
package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

final class MainPageRefreshNotificationListener implements ResultCallback {

	final MainPageActivity activity;
	
	MainPageRefreshNotificationListener(MainPageActivity act) {
		activity = act;
	}

	@Override
	public final void onResult(int requestID, int result, int extra) {

		final String logMessage = "Refresh notification complete [" + requestID + ", " + result + ", " + extra + "]";

		// On request finished, remove busy flag
		activity.removeBusyFlag(4);
		if (result < 0) {
			activity.serviceErrorHandler.handleResult(result);
		}
	}

}
