package com.nortavel.nssgg.service;

import com.nortavel.social.ResultCallback;

final class EventsRefreshListener implements ResultCallback {
	final SNSService service;

	EventsRefreshListener(SNSService theService) {
		service = theService;
	}

	@Override
	final public void onResult(int total, int failed, int reqCode) {
	
		// Only builds a summary string and takes no further action.
		String r = "Auto refresh events complete" + " [" + total + ", " + failed + ", " + reqCode + "]";
 
	}

}
