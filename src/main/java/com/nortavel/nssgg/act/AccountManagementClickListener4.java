package com.nortavel.nssgg.act;

import android.view.View;

/**
 * Flips the visibility of account type 16, then redraws the buttons to match.
 */
final class AccountManagementClickListener4 implements View.OnClickListener {

	/**
	 * Holds the activity whose account state and buttons this listener changes.
	 */
	final AccountManagementActivity activity;

	AccountManagementClickListener4(AccountManagementActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {
		// The state is read on every click, so each tap flips whatever is current.
		final boolean newState = !activity.accountState.isAccountSyncEnabled(16);
		activity.accountState.setAccountEnabled(16, newState);

		activity.refreshButtons();
	}

}
