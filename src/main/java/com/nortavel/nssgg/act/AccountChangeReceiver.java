/*
 * Reacts to an account-changed broadcast for an account management activity. It refreshes that
 * activity's buttons, resets a stored refresh timestamp, and closes the activity once no accounts
 * remain. All state it touches lives on the activity passed to the constructor.
 */
package com.nortavel.nssgg.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nortavel.nssgg.data.Account;

final class AccountChangeReceiver extends BroadcastReceiver
{
    final AccountManagementActivity activity;
    
    AccountChangeReceiver(AccountManagementActivity inst)
    {
        super();
        activity = inst;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        String act = intent.getAction();
        String msg = "AccountManagementActivity receive " + act;
        if(act.equals("com.nortavel.nssgg.ACTION_ACCOUNT_CHANGED"))
        {
            activity.refreshButtons();
            // Stores 0 under the last-refresh key. commit writes it synchronously, before the
            // account list is read below.
            activity.preferencesEditor.putLong(
                    "LastRefreshPeopleTime",
                    0L);
            activity.preferencesEditor.commit();
            Account[] accounts = activity.accountManager.getAccounts();
            // With a null or empty account array the activity finishes. It reopens the main page
            // only when it was not opened from a message.
            if(accounts == null || accounts.length == 0)
            {
                activity.finish();
                if(!activity.fromMessage)
                {
                    Intent mainIntent = new Intent(
                            activity,
                            MainPageActivity.class);
                    activity.startActivity(mainIntent);
                }
            }
        }
    }
}
