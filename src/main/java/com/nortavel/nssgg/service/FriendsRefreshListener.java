package com.nortavel.nssgg.service;

import com.nortavel.social.ResultCallback;

final class FriendsRefreshListener implements ResultCallback  {
	final SNSService service;

	FriendsRefreshListener(SNSService theService) {
		service = theService;
	}

	@Override
	final public void onResult(int total, int failed, int reqCode) {
		
		String r = "Auto refresh friends complete" + " [" + total + ", " + failed + ", " + reqCode + "]";
		
		// Record the last refresh time
		if (reqCode >= 0) {
			service.preferencesEditor.putLong("LastRefreshPeopleTime", System.currentTimeMillis());
			service.preferencesEditor.commit();
		}
		
		service.cancelAutoRefresh();	
	}

}
