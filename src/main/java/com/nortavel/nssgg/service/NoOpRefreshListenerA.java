/*
 * Result callback that keeps a reference to the service but ignores every refresh result it
 * receives.
 */
package com.nortavel.nssgg.service;

import com.nortavel.social.ResultCallback;

final class NoOpRefreshListenerA implements ResultCallback  {
	final SNSService service;

	NoOpRefreshListenerA(SNSService theService) {
		service = theService;
	}

	@Override
	final public void onResult(int requestCode, int total, int errorCode) {
		// Do nothing here
	}

}
