package com.nortavel.nssgg.act;

import android.view.View;

/**
 * Signs in to account type 16, or asks to remove it when it is already bound.
 */
final class AccountToggleListener implements View.OnClickListener
{
	final AccountManagementActivity activity;
	
	AccountToggleListener(AccountManagementActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		if (this.activity.accountState.hasAccount(16))
			this.activity.accountState.showRemoveAccountDialog(16);
		else
			this.activity.accountState.startLogin(16);
	}
}
