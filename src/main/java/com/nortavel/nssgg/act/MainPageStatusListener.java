/*
 * Status callback: for a non-negative request id, redraws the account views, but only when the
 * account manager returns a non-null account list.
 */
package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

final class MainPageStatusListener implements ResultCallback {

	final MainPageActivity activity;
	
	MainPageStatusListener(MainPageActivity act) {
		activity = act;
	}
	
	@Override
	public final void onResult(int requestID, int result, int extra) {
		
		if (requestID >= 0) {
			if (activity.accountManager.getAccounts() != null) {
				// Update account display
				activity.refreshAccountViews();
			}
		}
	}
}
