/*
 * Flips the sync flag at index 4 of the activity's account state on each click, then redraws the
 * buttons so they show the new value.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class AccountManagementToggleListener implements View.OnClickListener {

	final AccountManagementActivity activity;

	AccountManagementToggleListener(AccountManagementActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {

			// Toggle state flag 4
			final boolean newState = !activity.accountState.isAccountSyncEnabled(4);
			activity.accountState.setAccountEnabled(4, newState);

			activity.refreshButtons();
	}

}
