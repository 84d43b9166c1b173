/*
 * Completion callback for an automatic message threads refresh that only formats the request code,
 * total and error code into a summary string.
 */
package com.nortavel.nssgg.service;

import com.nortavel.social.ResultCallback;

final class MessageThreadsRefreshListener implements ResultCallback {
	final SNSService service;

	MessageThreadsRefreshListener(SNSService theService) {
		service = theService;
	}

	@Override
	final public void onResult(int requestCode, int total, int errorCode) {
		
		String r = "Auto refresh message threads complete" + " [" + requestCode + ", " + total + ", " + errorCode + "]";

	}

}
