/*
 * Result callback for the settings page whose onResult body is empty, so every result, request and
 * error code is dropped without any action.
 */
package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

final class SettingPageCompleteListener implements ResultCallback {

	final SettingPageActivity activity;

	/**
	 * Constructor.
	 * 
	 * @param activity
	 *            The parent {@code Activity} instance.
	 */
	SettingPageCompleteListener(SettingPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(int resultCode, int requestCode, int errorCode) {
	}

}
