/*
 * On submit, reads the account and password fields and starts sign-in only when both are
 * non-empty; otherwise the fixed code -1009 goes to the error handler. Neither value is trimmed,
 * so whitespace counts as input.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class SignInSubmitClickListener implements View.OnClickListener {

	final SignInDialogActivity activity;

	/**
	 * Constructor.
	 * 
	 * @param activity
	 *            The parent {@code Activity} instance.
	 */
	SignInSubmitClickListener(SignInDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String account = activity.accountInput.getText().toString();
		String password = activity.passwordInput.getText().toString();
		if (account == null || account.length() == 0
				|| password == null || password.length() == 0)
			activity.errorHandler.handleResult(-1009);
		else
			SignInDialogActivity.startSignIn(activity, account, password);
	}

}
