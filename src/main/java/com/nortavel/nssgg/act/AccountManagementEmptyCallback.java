/*
 * A ResultCallback bound to an AccountManagementActivity whose onResult ignores the result and
 * both arguments, so nothing happens when it is called.
 */
package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

final class AccountManagementEmptyCallback implements ResultCallback {
	final AccountManagementActivity activity;

	AccountManagementEmptyCallback(AccountManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(int result, int arg1, int arg2) {
	}
}
