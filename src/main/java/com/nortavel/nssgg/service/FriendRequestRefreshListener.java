/*
 * Completion callback for an automatic friend request refresh that only formats the request code,
 * total and error code into a summary string.
 */
package com.nortavel.nssgg.service;

import com.nortavel.social.ResultCallback;

final class FriendRequestRefreshListener implements ResultCallback {
	final SNSService service;

	FriendRequestRefreshListener(SNSService theService) {
		service = theService;
	}

	@Override
	final public void onResult(int requestCode, int total, int errorCode) {
	
		String r = "Auto refresh friend request complete" + " [" + requestCode + ", " + total + ", " + errorCode + "]";
		
	}

}
