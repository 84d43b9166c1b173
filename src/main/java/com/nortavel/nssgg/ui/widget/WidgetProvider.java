/*
 * Lifecycle hooks for the group widgets that pass work to WidgetUpdateService and keep
 * WidgetDatabase in step. Deletion removes each widget's record and then asks the service to
 * update its cache with the deleted ids. Updates forward all ids as SYSTEM_UPDATE. Enabling
 * obtains the database helper, and disabling closes it and stops the service.
 */
package com.nortavel.nssgg.ui.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

public class WidgetProvider extends AppWidgetProvider {
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // The records are deleted before the cache command is sent, so they are already removed
        // when the service receives the command.
        for (int widgetId : appWidgetIds) WidgetDatabase.deleteWidget(context, widgetId);

        Intent intent = new Intent(context, WidgetUpdateService.class);
        intent.setAction("com.nortavel.nssgg.ui.widget.servicecmd.ACTION_UPDATE_CACHE");
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        context.startService(intent);

        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        // The helper is closed before the service is stopped, once the last widget of this
        // provider is gone.
        WidgetDatabase.closeDbHelper();
        context.stopService(new Intent(context, WidgetUpdateService.class));
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        // The returned helper is discarded; the call only obtains it.
        WidgetDatabase.getDbHelper(context);
        super.onEnabled(context);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Intent intent = new Intent(context, WidgetUpdateService.class);
        // SYSTEM_UPDATE carries every id the system asked to update.
        intent.setAction("com.nortavel.nssgg.ui.widget.servicecmd.SYSTEM_UPDATE");
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        context.startService(intent);
    }

}
