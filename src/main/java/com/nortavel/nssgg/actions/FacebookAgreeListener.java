/*
 * Records the license agreement in preferences, opens the sign-in activity for the owner's service
 * type, then closes the login dialog.
 */
package com.nortavel.nssgg.actions;

import android.view.View;

final class FacebookAgreeListener implements View.OnClickListener
{
	FacebookAgreeListener(AccountManager mgr)
	{
		this.owner = mgr;
	}
	final AccountManager owner;

	@Override
	public final void onClick(View v)
	{
		owner.preferencesEditor.putBoolean("facebookLicenseAgrees", true);
		// commit writes the flag to storage before the sign-in activity is started.
		owner.preferencesEditor.commit();
		owner.context.startActivity(AccountManager.createSignInIntent(owner.context, owner.serviceType, false));
		owner.loginDialog.cancel();
	}
}
