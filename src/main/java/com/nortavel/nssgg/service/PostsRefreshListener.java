/*
 * Completion callback for an automatic posts refresh that only formats the request code, total and
 * error code into a summary string.
 */
package com.nortavel.nssgg.service;

import com.nortavel.social.ResultCallback;

final class PostsRefreshListener implements ResultCallback {
	final SNSService service;

	PostsRefreshListener(SNSService theService) {
		service = theService;
	}

	@Override
	final public void onResult(int requestCode, int total, int errorCode) {
		String r = "Auto refresh posts complete" + " [" + requestCode + ", " + total + ", " + errorCode + "]";
	}

}
