/*
 * Opens a registration web page through an ACTION_VIEW intent, choosing a fixed address by the
 * activity's sign-in service type. Only types 1, 2, 4 and 16 are given an address, and types 2 and
 * 16 share the same page.
 */
package com.nortavel.nssgg.act;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class RegisterLinkClickListener implements View.OnClickListener {

	final SignInDialogActivity activity;

	/**
	 * Constructor.
	 * 
	 * @param activity
	 *            The parent {@code Activity} instance.
	 */
	RegisterLinkClickListener(SignInDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String url = null;
		if (activity.signServiceType == 1)
			url = "http://www.facebook.com/";
		else if (activity.signServiceType == 2)
			url = "http://twitter.com/signup";
		else if (activity.signServiceType == 4)
			url = "http://www.plurk.com/Users/showRegister";
		else if (activity.signServiceType == 16)
			url = "http://twitter.com/signup";

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		activity.startActivity(intent);
	}

}
