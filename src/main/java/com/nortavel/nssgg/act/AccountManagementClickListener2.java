/*
 * Click handler for AccountManagementActivity that works through the activity's accountState with
 * account 2. If the account is present, it opens the removal dialog; otherwise it starts the login
 * for it.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class AccountManagementClickListener2
  implements View.OnClickListener
{
  final AccountManagementActivity activity;

  AccountManagementClickListener2(AccountManagementActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v)
  {
    // Toggles the login state of account type 2
    if (this.activity.accountState.hasAccount(2))
      this.activity.accountState.showRemoveAccountDialog(2);
    else
      this.activity.accountState.startLogin(2);
  }
}
