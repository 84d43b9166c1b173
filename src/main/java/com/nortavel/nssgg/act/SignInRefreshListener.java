/*
 * Handles the result of a people refresh in the sign-in dialog. A negative error code is reported,
 * but either way the progress dialog is dismissed, the account-changed action broadcast and the
 * activity finished, so a failed refresh still ends the dialog.
 */
package com.nortavel.nssgg.act;

import android.content.Intent;

import com.nortavel.social.ResultCallback;

final class SignInRefreshListener implements ResultCallback {

	final SignInDialogActivity activity;

	/**
	 * Constructor.
	 * 
	 * @param activity
	 *            The parent {@code Activity} instance.
	 */
	SignInRefreshListener(SignInDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(int resultCode, int requestCode, int errorCode) {
		String message = "SignInDialogActivity refresh people complete ["
				+ resultCode + ", " + requestCode + ", " + errorCode + "]";

		if (errorCode < 0)
			activity.errorHandler.handleResult(errorCode);

		activity.progressDialog.dismiss();

		Intent i = new Intent("com.nortavel.nssgg.ACTION_ACCOUNT_CHANGED");
		activity.sendBroadcast(i);

		activity.finish();
	}

}
