/*
 * Completion callback for an automatic notifications refresh that only formats the request code,
 * total and error code into a summary string.
 */
package com.nortavel.nssgg.service;

import com.nortavel.social.ResultCallback;

final class NotificationsRefreshListener implements ResultCallback {
	final SNSService service;

	NotificationsRefreshListener(SNSService theService) {
		service = theService;
	}

	@Override
	final public void onResult(int requestCode, int total, int errorCode) {
	
		String r = "Auto refresh notifications complete" + " [" + requestCode + ", " + total + ", " + errorCode + "]";
		
	}

}
