/*
 * Listens for broadcasts and, when the action matches the account-changed action, has the owning
 * login screen redraw its account buttons; any other action is ignored.
 */
package com.nortavel.nssgg.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// 账号改变的广播消息接受器
final class AccountChangedReceiver extends BroadcastReceiver {

    final LoginActivity activity;

    AccountChangedReceiver(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String logString = "LoginActivity receive " + action;

        // Assumes the intent carries an action, since equals is called on it directly.
        if (action.equals("com.nortavel.nssgg.ACTION_ACCOUNT_CHANGED")) {
            activity.refreshButtons();
        }
    }
}
