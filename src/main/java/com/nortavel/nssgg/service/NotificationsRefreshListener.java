package com.nortavel.nssgg.service;

import com.nortavel.social.RefreshListener;

final class NotificationsRefreshListener implements RefreshListener {
	final SNSService service;

	NotificationsRefreshListener(SNSService theService) {
		service = theService;
	}

	@Override
	final public void onResult(int total, int failed, int reqCode) {
	
		// Only builds a summary string and takes no further action.
		String r = "Auto refresh notifications complete" + " [" + total + ", " + failed + ", " + reqCode + "]";
		
	}

}
