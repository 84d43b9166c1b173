package com.nortavel.nssgg.service;

import com.nortavel.social.RefreshListener;

final class FriendsRefreshListener implements RefreshListener  {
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
