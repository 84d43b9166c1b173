/*
 * Connects the message widget service to the image service. On connection it wraps the binder in a
 * new ImageInfo stored on the service, records this class's name in its url field, then re-reads
 * the widget ids and asks the service to repost them. Disconnection does nothing, so
 * service.imageService keeps whatever it held before.
 */
package com.nortavel.nssgg.ui.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.nortavel.nssgg.service.IImageServiceStub;
import com.nortavel.nssgg.service.ImageInfo;

final class MessageServiceConnection
   implements ServiceConnection
{

   MessageServiceConnection(MessageWidgetService imagenotificationservice)
   {
      service = imagenotificationservice;
   }

   public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
   {
      service.imageService = new ImageInfo();
      // asInterface is the standard AIDL stub helper that turns the raw binder into the image
      // service interface.
      service.imageService.payload = IImageServiceStub.asInterface(ibinder);
      service.imageService.url = getClass().getName();
      MessageWidgetService iMsgXprsService = service;
      MessageWidgetService.widgetIds = MessageWidgetService.getWidgetIds(iMsgXprsService);
      int i = MessageWidgetService.widgetIds.length;
      // POST_AGAIN is sent only when at least one widget exists, the same path MessageObserver
      // takes after a content change.
      if(i != 0)
      {
         Intent intent = new Intent();
         intent.setClass(iMsgXprsService, MessageWidgetService.class);
         intent.setAction("com.nortavel.nssgg.widget.servicecmd.POST_AGAIN");
         intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, MessageWidgetService.widgetIds);
         iMsgXprsService.startService(intent);
      }
   }

   public final void onServiceDisconnected(ComponentName componentname)
   {
   }

   final MessageWidgetService service;
}
