package com.nortavel.nssgg.act;

import android.view.View;

/**
 * Each click flips flag 4 on the account state: set becomes clear and clear becomes set.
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
        if (activity.accountState.isFlagSet(4))
            activity.accountState.clearFlag(4);
        else
            activity.accountState.setFlag(4);
    }
}
