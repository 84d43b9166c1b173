package com.nortavel.nssgg.service;

import com.nortavel.social.RefreshListener;

/**
 * Ignores refresh results.
 */
final class NoOpRefreshListenerB implements RefreshListener {
	final SNSService service;

	NoOpRefreshListenerB(SNSService theService) {
		service = theService;
	}

	@Override
	final public void onResult(int total, int failed, int reqCode) {
		// Do nothing here
	}

}
