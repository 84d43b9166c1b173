/*
 * Result callback holding the service reference whose onResult discards the request code, total
 * and error code.
 */
package com.nortavel.nssgg.service;

import com.nortavel.social.ResultCallback;

final class NoOpRefreshListenerB implements ResultCallback {
	final SNSService service;

	NoOpRefreshListenerB(SNSService theService) {
		service = theService;
	}

	@Override
	final public void onResult(int requestCode, int total, int errorCode) {
		// Do nothing here
	}

}
