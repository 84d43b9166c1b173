/*
 * Image service callback that tells the message widget service an image has loaded; both the code
 * and the string passed in are ignored.
 */
package com.nortavel.nssgg.ui.widget;

import com.nortavel.nssgg.service.IImageServiceCallbackStub;

final class MessageServiceCallback extends IImageServiceCallbackStub
{

   MessageServiceCallback(MessageWidgetService service)
   {
      this.service = service;
   }

   public final void onResult(int i, String s)
   {
      service.onImageLoaded();
   }

   final MessageWidgetService service;
}
