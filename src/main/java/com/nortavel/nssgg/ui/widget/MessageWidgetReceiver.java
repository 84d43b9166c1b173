/*
 * Listens for account changes, time zone changes and message thread refreshes. For any of these it
 * reads the current ids of MessageWidgetProvider's widgets and sends MessageWidgetService a
 * POST_AGAIN command carrying them. Every other action is ignored.
 */
package com.nortavel.nssgg.ui.widget;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.nortavel.social.SNSManager;
import com.nortavel.social.SnsApi;

public class MessageWidgetReceiver extends BroadcastReceiver {
    private SnsApi session;
    /**
     * This is static, so the last id list outlives each receiver instance, and every matching
     * broadcast overwrites it.
     */
    private static int[] cachedWidgetIds = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (session == null) session = new SNSManager(context);

        String action = intent.getAction();

        String log = "MessageWidgetReceiver onReceive:"+intent.getAction().toString();

        if (action.equals("com.nortavel.nssgg.ACTION_ACCOUNT_CHANGED")
                || action.equals(Intent.ACTION_TIMEZONE_CHANGED)
                || action.equals("com.nortavel.nssgg.ACTION_MESSAGE_THREAD_REFRESHED")) {
            // Unlike MessageObserver, this sends POST_AGAIN even when the id array is empty.
            cachedWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(
                    new ComponentName("com.nortavel.nssgg",
                    "com.nortavel.nssgg.ui.widget.MessageWidgetProvider"));
            Intent intent1 = new Intent();
            intent1.setClass(context, MessageWidgetService.class);
            intent1.setAction("com.nortavel.nssgg.widget.servicecmd.POST_AGAIN");
            intent1.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, cachedWidgetIds);
            context.startService(intent1);
        }
    }
}
