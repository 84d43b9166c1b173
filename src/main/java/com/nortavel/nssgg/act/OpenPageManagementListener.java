/*
 * Click handler for the settings page that starts PageManagementActivity by explicit class, with
 * no extras. The settings activity is not finished.
 */
package com.nortavel.nssgg.act;

import android.content.Intent;
import android.view.View;

final class OpenPageManagementListener implements android.view.View.OnClickListener {

    OpenPageManagementListener(SettingPageActivity settingpageactivity)
    {
        super();
        activity = settingpageactivity;
    }

    public final void onClick(View view)
    {
        Intent intent = new Intent();
        intent.setClass(activity, com.nortavel.nssgg.act.PageManagementActivity.class);
        activity.startActivity(intent);
    }

    final SettingPageActivity activity;
}
