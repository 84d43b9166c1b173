package com.nortavel.nssgg.act;

/**
 * Sign-out finished: handled as a sign-in is (an error code goes to the service error handler;
 * otherwise the pages and the account indicators are refreshed).
 */
final class MainPageLogoutCallback extends MainPageLoginCallback {

	/**
	 * Adds no behaviour; onResult is inherited unchanged.
	 */
	MainPageLogoutCallback(MainPageActivity act) {
		super(act);
	}
}
