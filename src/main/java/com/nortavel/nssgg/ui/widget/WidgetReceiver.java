/*
 * Turns app broadcasts into WidgetUpdateService commands for group widgets. A group change resets
 * widgets through WidgetDatabase.resetMissingGroups and sends ERROR_HANDLE_UPDATE for the ids it
 * returns. Account, time zone, post, comment and notification changes send AUTO_UPDATE for all
 * stored widgets, or ALL_ACCOUNTS_REMOVED when no account is logged in. On a time zone change the
 * cached zone is refreshed first. A null id array from WidgetDatabase means no command is sent.
 */
package com.nortavel.nssgg.ui.widget;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nortavel.social.SNSManager;
import com.nortavel.social.SnsApi;
import com.nortavel.nssgg.util.DisplayUtils;

public class WidgetReceiver extends BroadcastReceiver {
    private SnsApi session;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (session == null) session = new SNSManager(context);

        String action = intent.getAction();

        String log = "WidgetReceiver onReceive:"+intent.getAction().toString();

        if ("com.nortavel.nssgg.ACTION_GROUP_CHANGED".equals(action)) {
            // The current group list is passed so WidgetDatabase can check the stored widget
            // groups against it.
            int[] ids = WidgetDatabase.resetMissingGroups(context, session.getItems());

            if (ids != null) {
                Intent intent1 = new Intent();
                intent1.setClass(context, WidgetUpdateService.class);
                intent1.setAction("com.nortavel.nssgg.ui.widget.servicecmd.ERROR_HANDLE_UPDATE");
                intent1.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                context.startService(intent1);
            }
        } else if (action.equals("com.nortavel.nssgg.ACTION_ACCOUNT_CHANGED")
                || action.equals(Intent.ACTION_TIMEZONE_CHANGED)
                || "com.nortavel.nssgg.ACTION_POSTS_REFRESHED".equals(action)
                || "com.nortavel.nssgg.ACTION_COMMENT_CHANGED".equals(action)
                || "com.nortavel.nssgg.ACTION_NOTIFICATION_REFRESHED".equals(action)) {

            if (action.equals(Intent.ACTION_TIMEZONE_CHANGED)) {
                // The zone is refreshed before the update command goes out, so the service's work
                // follows the new zone.
                DisplayUtils.refreshTimeZone();
            }

            int[] ids = null;
            Intent intent1 = new Intent();

            // Without any logged-in account all widgets are reset
            if (session.getAccounts() == null) {
                // With no accounts, null is passed as the group list, and the returned ids receive
                // ALL_ACCOUNTS_REMOVED below.
                ids = WidgetDatabase.resetMissingGroups(context, null);
            } else {
                ids = WidgetDatabase.getAllWidgetIds(context);
            }

            if (ids != null) {
                intent1.setClass(context, WidgetUpdateService.class);
                // This repeats the account check from above, so the action always matches how the
                // ids were obtained.
                if (session.getAccounts() == null) {
                    intent1.setAction("com.nortavel.nssgg.ui.widget.servicecmd.ALL_ACCOUNTS_REMOVED");
                } else {
                    String recentUpdatedPostsId =  intent.getStringExtra("POSTS_ID_NEW");
                    // POSTS_ID_NEW is copied only when the broadcast carries it, so AUTO_UPDATE
                    // may arrive with or without it.
                    if (recentUpdatedPostsId != null) {
                        intent1.putExtra("POSTS_ID_NEW", recentUpdatedPostsId);
                    }
                    intent1.setAction("com.nortavel.nssgg.ui.widget.servicecmd.AUTO_UPDATE");
                }
                intent1.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                context.startService(intent1);
            }
        }
    }
}
