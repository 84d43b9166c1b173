/*
 * Completion callback for an automatic events refresh that only formats the request code, total
 * and error code into a summary string.
 */
package com.nortavel.nssgg.service;

import com.nortavel.social.ResultCallback;

final class EventsRefreshListener implements ResultCallback {
	final SNSService service;

	EventsRefreshListener(SNSService theService) {
		service = theService;
	}

	@Override
	final public void onResult(int requestCode, int total, int errorCode) {
	
		String r = "Auto refresh events complete" + " [" + requestCode + ", " + total + ", " + errorCode + "]";
 
	}

}
