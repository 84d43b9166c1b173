/*
 * Periodic callback for the posts refresh. A positive result asks the activity for a reload, while
 * zero or negative results are ignored without any error report.
 */
package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

final class MainPageRefreshPeriodListener implements ResultCallback {

	final MainPageActivity activity;
	
	MainPageRefreshPeriodListener(MainPageActivity act) {
		activity = act;
	}
	
	@Override
	public final void onResult(int requestID, int result, int extra) {

		final String logMessage = "Refresh posts period [" + requestID + ", " + result + ", " + extra + "]";

		if (result > 0) {

			// Start a new request now
			activity.requestReload();
		}
	}

}
