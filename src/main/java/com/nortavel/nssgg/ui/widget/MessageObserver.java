/*
 * Reacts to changes in observed content by requerying the service's SMS and MMS cursors and
 * reloading both message lists. Then, if any message widgets exist, it sends the service a
 * POST_AGAIN command carrying their ids. The service's static widgetIds is overwritten on every
 * change.
 */
package com.nortavel.nssgg.ui.widget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;

final class MessageObserver extends ContentObserver
{
   MessageObserver(MessageWidgetService service, Handler handler)
   {
      super(handler);
      this.service = service;
   }
   /**
    * Returning true means changes the app makes itself also reach onChange.
    */
   public final boolean deliverSelfNotifications()
   {
      return true;
   }

   public final void onChange(boolean selfChange)
   {
      // Each cursor is requeried before its load call, so the load reads the current rows.
      service.smsCursor.requery();
      service.loadSmsMessages();
      service.mmsCursor.requery();
      service.loadMmsMessages();

      MessageWidgetService.widgetIds = MessageWidgetService.getWidgetIds(service);
      int count = MessageWidgetService.widgetIds.length;
      // When no widgets exist, the lists are still reloaded but no command is sent.
      if (count != 0) {
          Intent intent = new Intent();
          intent.setClass(service, MessageWidgetService.class);
          intent.setAction("com.nortavel.nssgg.widget.servicecmd.POST_AGAIN");
          intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, MessageWidgetService.widgetIds);
          service.startService(intent);
      }
   }

   final MessageWidgetService service;
}
