package com.nortavel.nssgg.service;

import com.nortavel.social.ResultCallback;

final class FriendsSettingsFreeRefreshListener implements ResultCallback {
	
	final SNSService service;

	FriendsSettingsFreeRefreshListener(SNSService theService) {
		service = theService;
	}

	@Override
	final public void onResult(int requestCode, int total, int errorCode) {
		
		String r = "Auto refresh friends complete (not load settings)" + " [" + requestCode + ", " + total + ", " + errorCode + "]";	
		// A negative errorCode skips recording the time; unlike FriendsRefreshListener, auto refresh
		// is not cancelled.
		if (errorCode >= 0) {
			service.preferencesEditor.putLong("LastRefreshPeopleTime", System.currentTimeMillis());
			service.preferencesEditor.commit();
		}
	}

}
