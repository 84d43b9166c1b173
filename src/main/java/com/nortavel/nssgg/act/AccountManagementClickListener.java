/*
 * Handles the account button for account id 1 on the activity's accountState: if hasAccount(1) is
 * true it shows the remove-account dialog, otherwise it starts login.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class AccountManagementClickListener implements View.OnClickListener {
	final AccountManagementActivity activity;

	AccountManagementClickListener(AccountManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (this.activity.accountState.hasAccount(1)) {
			this.activity.accountState.showRemoveAccountDialog(1);
		} else {
			this.activity.accountState.startLogin(1);
		}
	}
}
