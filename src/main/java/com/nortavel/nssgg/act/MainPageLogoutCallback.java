package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

/**
 * Sign-out finished: an error code goes to the service error handler; otherwise the accounts have
 * changed, so the pages and the account indicators are refreshed.
 */
final class MainPageLogoutCallback implements ResultCallback {
	final MainPageActivity activity;

	MainPageLogoutCallback(MainPageActivity act) {
		activity = act;
	}

	@Override
	public final void onResult(int requestID, int result, int extra) {
		if (result < 0) {
			activity.serviceErrorHandler.handleResult(result);
		} else {
			activity.requestRefresh();
			activity.refreshAccountViews();
		}
	}
}
