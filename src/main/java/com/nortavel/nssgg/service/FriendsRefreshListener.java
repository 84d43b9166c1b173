/*
 * Handles the end of an automatic friends refresh. When the error code is non-negative, it stores
 * the current time as the last people refresh time. In every case it then cancels auto refresh
 * through the service.
 */
package com.nortavel.nssgg.service;

import com.nortavel.social.ResultCallback;

final class FriendsRefreshListener implements ResultCallback  {
	final SNSService service;

	FriendsRefreshListener(SNSService theService) {
		service = theService;
	}

	@Override
	final public void onResult(int requestCode, int total, int errorCode) {
		
		String r = "Auto refresh friends complete" + " [" + requestCode + ", " + total + ", " + errorCode + "]";
		
		// Record the last refresh time
		if (errorCode >= 0) {
			service.preferencesEditor.putLong("LastRefreshPeopleTime", System.currentTimeMillis());
			service.preferencesEditor.commit();
		}
		
		service.cancelAutoRefresh();	
	}

}
