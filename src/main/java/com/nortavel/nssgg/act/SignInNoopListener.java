/*
 * Result callback for the sign-in dialog whose onResult body is empty, so every result, request
 * and error code it receives is dropped.
 */
package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

final class SignInNoopListener implements ResultCallback {

	final SignInDialogActivity activity;

	/**
	 * Constructor.
	 * 
	 * @param activity
	 *            The parent {@code Activity} instance.
	 */
	SignInNoopListener(SignInDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(int resultCode, int requestCode, int errorCode) {
	}

}
