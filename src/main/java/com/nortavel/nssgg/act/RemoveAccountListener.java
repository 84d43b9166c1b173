/*
 * Completion handler for an account removal started from the sign-in dialog. A non-negative error
 * code broadcasts the account-changed action; a negative one goes to the activity's error handler
 * and nothing is broadcast.
 */
package com.nortavel.nssgg.act;

import android.content.Intent;

import com.nortavel.social.ResultCallback;

final class RemoveAccountListener implements ResultCallback {

	final SignInDialogActivity activity;

	/**
	 * Constructor.
	 * 
	 * @param activity
	 *            The parent {@code Activity} instance.
	 */
	RemoveAccountListener (SignInDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(int resultCode, int requestCode, int errorCode) {
		String message = "Remove account [" + this.activity.signServiceType
				+ "] complete [" + resultCode + ", " + requestCode + ", "
				+ errorCode + "]";

		if (errorCode >= 0) {
			Intent i = new Intent("com.nortavel.nssgg.ACTION_ACCOUNT_CHANGED");
			activity.sendBroadcast(i);

		} else
			activity.errorHandler.handleResult(errorCode);
	}

}
