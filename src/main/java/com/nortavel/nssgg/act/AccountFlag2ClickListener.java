/*
 * Toggles the sync flag of account 2 on each click by reading its current state, storing the
 * opposite, then refreshing the buttons so they show it.
 */
package com.nortavel.nssgg.act;

import android.view.View;

// 账号标志2按钮的点击处理函数
final class AccountFlag2ClickListener implements View.OnClickListener {

    final AccountManagementActivity activity;

    AccountFlag2ClickListener(AccountManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 反向设置标志位
        boolean state = !activity.accountState.isAccountSyncEnabled(2);
        activity.accountState.setAccountEnabled(2, state);

        // 刷新按钮状态
        activity.refreshButtons();
    }
}
