/*
 * Completion callback for the my-page posts refresh: clears busy flag 2, then passes negative
 * results to the service error handler.
 */
package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

final class MainPageMyPageRefreshListener implements ResultCallback {

	final MainPageActivity activity;
	
	MainPageMyPageRefreshListener(MainPageActivity act) {
		activity = act;
	}
	
	@Override
	public final void onResult(int requestID, int result, int extra) {

		final String logMessage = "Refresh my page posts complete [" + requestID + ", " + result + ", " + extra + "]";

		// On request finished, remove busy flag
		activity.removeBusyFlag(2);
		// Zero and positive results count as success and are not reported.
		if (result < 0) {
			activity.serviceErrorHandler.handleResult(result);
		}
	}

}
