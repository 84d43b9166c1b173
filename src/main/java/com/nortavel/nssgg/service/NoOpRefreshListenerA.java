package com.nortavel.nssgg.service;

import com.nortavel.social.RefreshListener;

/**
 * Ignores refresh results.
 */
final class NoOpRefreshListenerA implements RefreshListener  {
	final SNSService service;

	NoOpRefreshListenerA(SNSService theService) {
		service = theService;
	}

	@Override
	final public void onResult(int total, int failed, int reqCode) {
		// Do nothing here
	}

}
