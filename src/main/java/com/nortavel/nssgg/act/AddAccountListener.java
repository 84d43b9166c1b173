/*
 * Handles the end of an add-account request in the sign-in dialog, choosing a path by whether the
 * activity's progress dialog is still showing. With no visible dialog, a non-negative error code
 * removes the account just added. With the dialog up, a negative code dismisses it and reports the
 * sign-in error; otherwise people are refreshed for the same service type.
 */
package com.nortavel.nssgg.act;

import android.content.Intent;

import com.nortavel.social.ResultCallback;

final class AddAccountListener implements ResultCallback {

	final SignInDialogActivity activity;

	/**
	 * Constructor.
	 * 
	 * @param activity
	 *            The parent {@code Activity} instance.
	 */
	AddAccountListener(SignInDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(int resultCode, int requestCode, int errorCode) {
		String message = "Add account complete [" + resultCode + ", "
				+ requestCode + ", " + errorCode + "]";

		if (activity.progressDialog == null || !activity.progressDialog.isShowing()) {
			if (errorCode >= 0) {
				int result = activity.accountManager.removeAccount(activity.signServiceType,
				        activity.removeAccountCallback);
				if (result < 0) {
					String detail = "RemoveAccount error, type: "
					        + activity.signServiceType + ", errorCode: " + errorCode;
				}
			}
		} else {
			if (errorCode < 0) {
				activity.progressDialog.dismiss();
				activity.errorHandler.handleSignInError(errorCode);
			} else {
				String detail = "Account logined [" + activity.signServiceType
				        + "], continue refreshing people";
				int result = activity.accountManager.refreshPeople(0,
				        activity.signServiceType, activity.signInSuccessCallback);
				// If the refresh cannot start, its callback never runs, so the dialog is closed,
				// the change broadcast and the activity finished here.
				if (result < 0) {
					activity.progressDialog.dismiss();
					activity.errorHandler.handleResult(result);

					Intent i = new Intent("com.nortavel.nssgg.ACTION_ACCOUNT_CHANGED");
					activity.sendBroadcast(i);

					activity.finish();
				}
			}
		}
	}

}
