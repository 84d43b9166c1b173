/*
 * Click handler for the settings page that starts AccountManagementActivity by explicit class,
 * with no extras. The settings page stays open beneath it.
 */
package com.nortavel.nssgg.act;

import android.content.Intent;
import android.view.View;

final class OpenAccountManagementListener implements android.view.View.OnClickListener {

    OpenAccountManagementListener(SettingPageActivity settingpageactivity)
    {
        super();
        activity = settingpageactivity;
    }

    public final void onClick(View view)
    {
        Intent intent = new Intent();
        intent.setClass(activity, com.nortavel.nssgg.act.AccountManagementActivity.class);
        activity.startActivity(intent);
    }

    final SettingPageActivity activity;
}
