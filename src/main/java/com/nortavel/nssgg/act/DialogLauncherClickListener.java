/*
 * Opens the dialog screen with DIALOG_TYPE 2 from AlbumManagementActivity. The SERVICE_TYPE extra
 * depends on whether phoneList is visible.
 */
package com.nortavel.nssgg.act;

import android.content.Intent;
import android.view.View;

final class DialogLauncherClickListener implements android.view.View.OnClickListener {

    DialogLauncherClickListener(AlbumManagementActivity albummanagementactivity)
    {
        super();
        activity = albummanagementactivity;
    }

    public final void onClick(View view)
    {
        // The activity is started through an action string, so an intent filter must match it
        // rather than a class.
        Intent intent = new Intent("com.nortavel.nssgg.act.DialogActivity");
        intent.putExtra("DIALOG_TYPE", 2);
        // Service 1 is used while phoneList shows and 16 otherwise.
        if(activity.phoneList.getVisibility() == View.VISIBLE)
            intent.putExtra("SERVICE_TYPE", 1);
        else
            intent.putExtra("SERVICE_TYPE", 16);
        activity.startActivity(intent);
    }

    final AlbumManagementActivity activity;
}
