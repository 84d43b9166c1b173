package com.nortavel.nssgg.act;

import android.view.View;

/**
 * Closes the sign-in dialog without signing in.
 */
final class SignInCancelClickListener implements View.OnClickListener {

	final SignInDialogActivity activity;

	/**
	 * Constructor.
	 * 
	 * @param activity
	 *            The parent {@code Activity} instance.
	 */
	SignInCancelClickListener(SignInDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
