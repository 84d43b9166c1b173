package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

/**
 * Sign-in finished: an error code goes to the service error handler; otherwise the accounts have
 * changed, so the pages and the account indicators are refreshed.
 */
class MainPageLoginCallback implements ResultCallback {
	final MainPageActivity activity;

	MainPageLoginCallback(MainPageActivity act) {
		activity = act;
	}

	@Override
	public final void onResult(int requestID, int result, int extra) {
		// A negative result is an error code; zero or more counts as success.
		if (result < 0) {
			activity.serviceErrorHandler.handleResult(result);
		} else {
			activity.requestRefresh();
			activity.refreshAccountViews();
		}
	}
}
