package com.nortavel.nssgg.act;

import android.view.View;

/**
 * Signs in to account type 4, or asks to remove it when it is already bound.
 */
final class AccountManagementClickListener3
implements View.OnClickListener
{
    final AccountManagementActivity activity;

    AccountManagementClickListener3(AccountManagementActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        if (activity.accountState.hasAccount(4))
            activity.accountState.showRemoveAccountDialog(4);
        else
            activity.accountState.startLogin(4);
    }
}
