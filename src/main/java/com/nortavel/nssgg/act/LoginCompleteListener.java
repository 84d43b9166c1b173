/*
 * Callback for a login request's result; onResult has an empty body, so every result is ignored.
 */
package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

final class LoginCompleteListener implements ResultCallback {

	final LoginActivity activity;
	
	LoginCompleteListener(LoginActivity act) {
		activity = act;
	}

	@Override
	public final void onResult(int requestID, int result, int extra) {
	}

}
