package com.nortavel.nssgg.act;

import android.view.View;

/**
 * Flips flag 16 on the account state each click, so two clicks restore the original value.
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
		if (this.activity.accountState.isFlagSet(16))
			this.activity.accountState.clearFlag(16);
		else
			this.activity.accountState.setFlag(16);
	}
}
