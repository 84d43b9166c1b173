/*
 * Cancels the owning AccountManager's login dialog when the bound view is clicked.
 */
package com.nortavel.nssgg.actions;

import android.view.View;

final class CancelListener implements View.OnClickListener
{
	CancelListener(AccountManager mgr)
	{
		this.owner = mgr;
	}
	final AccountManager owner;

	@Override
	public final void onClick(View v)
	{
		owner.loginDialog.cancel();
	}
}
