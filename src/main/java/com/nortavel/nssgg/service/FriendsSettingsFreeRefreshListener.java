package com.nortavel.nssgg.service;

import com.nortavel.social.ResultCallback;

final class FriendsSettingsFreeRefreshListener implements ResultCallback {
	
	final SNSService service;

	FriendsSettingsFreeRefreshListener(SNSService theService) {
		service = theService;
	}

	@Override
	final public void onResult(int total, int failed, int reqCode) {
		
		String r = "Auto refresh friends complete (not load settings)" + " [" + total + ", " + failed + ", " + reqCode + "]";	
		// A negative reqCode skips recording the time; unlike FriendsRefreshListener, auto refresh
		// is not cancelled.
		if (reqCode >= 0) {
			service.preferencesEditor.putLong("LastRefreshPeopleTime", System.currentTimeMillis());
			service.preferencesEditor.commit();
		}
	}

}
