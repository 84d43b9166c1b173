/*
 * Routes clicks from the four account buttons and the finish button on the login screen. Each
 * account button maps to one account code: 1, 2, 4 and 16 for the first to fourth button. If that
 * account exists, a removal dialog is offered; otherwise login starts. Clicks on any other view do
 * nothing.
 */
package com.nortavel.nssgg.act;

import android.app.Activity;
import android.view.View;

// 四个登陆选择按钮和完成按钮的点击处理函数
final class LoginOptionClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginOptionClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (v == activity.account1Button) {
            if (activity.accountChecker.hasAccount(1)) {
                // 已经登陆，执行注销操作
                activity.accountChecker.showRemoveAccountDialog(1);
            } else {
                // 尚未登陆，执行登陆操作
                activity.accountChecker.startLogin(1);
            }
        } else if (v == activity.account2Button) {
            if (activity.accountChecker.hasAccount(2)) {
                // 已经登陆，执行注销操作
                activity.accountChecker.showRemoveAccountDialog(2);
            } else {
                // 尚未登陆，执行登陆操作
                activity.accountChecker.startLogin(2);
            }
        } else if (v == activity.account3Button) {
            if (activity.accountChecker.hasAccount(4)) {
                // 已经登陆，执行注销操作
                activity.accountChecker.showRemoveAccountDialog(4);
            } else {
                // 尚未登陆，执行登陆操作
                activity.accountChecker.startLogin(4);
            }
        } else if (v == activity.account4Button) {
            if (activity.accountChecker.hasAccount(16)) {
                // 已经登陆，执行注销操作
                activity.accountChecker.showRemoveAccountDialog(16);
            } else {
                // 尚未登陆，执行登陆操作
                activity.accountChecker.startLogin(16);
            }
        } else if (v == activity.loginButton) {
            // The result is set before finish so the caller receives OK.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
