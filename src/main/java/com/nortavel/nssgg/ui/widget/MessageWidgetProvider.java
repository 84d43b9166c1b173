/*
 * Turns app widget lifecycle events and widget button broadcasts into commands for
 * MessageWidgetService, each sent by startService with a servicecmd action. Enabling starts the
 * service and disabling stops it; updates send all ids as UPDATE, and deletions send them as
 * DELETE. Each WIDGET_ button action maps one to one onto a service command carrying the single
 * widget id from the extras. The provider keeps no state of its own.
 */
package com.nortavel.nssgg.ui.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class MessageWidgetProvider extends AppWidgetProvider{
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        for (int i = 0; i < appWidgetIds.length; i++) {
            Intent intent = new Intent(context, MessageWidgetService.class);
            intent.setAction("com.nortavel.nssgg.widget.servicecmd.DELETE");
            // The DELETE command carries all the deleted ids under EXTRA_APPWIDGET_IDS.
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
            context.startService(intent);
        }
    }
    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // The framework calls this after the last instance is removed, so the service stops only
        // once no message widget remains.
        context.stopService(new Intent(context, MessageWidgetService.class));
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        // The framework calls this when the first instance is added, which starts the service
        // before any UPDATE arrives.
        context.startService(new Intent(context, MessageWidgetService.class));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super dispatches the standard widget broadcasts to onUpdate, onDeleted and the rest; the
        // checks below handle only the custom button actions.
        super.onReceive(context, intent);
        // Forward widget button clicks to the service as commands for the clicked widget
        if ((intent.getAction()).equals("WIDGET_LEFT")) {
            Bundle data = intent.getExtras();
            // A missing id extra reads as 0, Bundle's default for getInt.
            int wid = data.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
            Intent svc = new Intent(context, MessageWidgetService.class);
            svc.setAction("com.nortavel.nssgg.widget.servicecmd.LEFT");
            svc.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, wid);
            context.startService(svc);
 
         } 
         else if (intent.getAction().equals("WIDGET_RIGHT")) {
             Bundle data = intent.getExtras();
             int wid = data.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
             Intent svc = new Intent(context, MessageWidgetService.class);
             svc.setAction("com.nortavel.nssgg.widget.servicecmd.RIGHT");
             svc.putExtra( AppWidgetManager.EXTRA_APPWIDGET_ID, wid);
             context.startService(svc);
         }
         else if (intent.getAction().equals("WIDGET_PHONE_MESSAGE")) {
            Bundle data = intent.getExtras();
            int wid = data.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
            Intent svc = new Intent(context, MessageWidgetService.class);
            svc.setAction("com.nortavel.nssgg.widget.servicecmd.PHONE_MESSAGE");
            svc.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, wid);
            context.startService(svc);
        }
        else if (intent.getAction().equals("WIDGET_SOCIAL_MESSAGE")) {
            Bundle data = intent.getExtras();
            int wid = data.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
            Intent svc = new Intent(context, MessageWidgetService.class);
            svc.setAction("com.nortavel.nssgg.widget.servicecmd.SOCIAL_MESSAGE");
            svc.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, wid);
            context.startService(svc);
        }
        else if (intent.getAction().equals("WIDGET_REFRESH")) {
            Bundle data = intent.getExtras();
            int wid = data.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
            Intent svc = new Intent(context, MessageWidgetService.class);
            svc.setAction("com.nortavel.nssgg.widget.servicecmd.REFRESH");
            svc.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, wid);
            context.startService(svc);
        }
        else if (intent.getAction().equals("WIDGET_CONTENT")) {
            Bundle data = intent.getExtras();
            int wid = data.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
            Intent svc = new Intent(context, MessageWidgetService.class);
            svc.setAction("com.nortavel.nssgg.widget.servicecmd.CONTENT");
            svc.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, wid);
            context.startService(svc);
        }
        else if (intent.getAction().equals("WIDGET_NO_MESSAGE")) {
            Bundle data = intent.getExtras();
            int wid = data.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
            Intent svc = new Intent(context, MessageWidgetService.class);
            svc.setAction("com.nortavel.nssgg.widget.servicecmd.NO_MESSAGE");
            svc.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, wid);
            context.startService(svc);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Intent intent = new Intent(context, MessageWidgetService.class);
        // UPDATE carries the full id array the system asked to update, under EXTRA_APPWIDGET_IDS.
        intent.setAction("com.nortavel.nssgg.widget.servicecmd.UPDATE");
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        context.startService(intent);
    }

}
