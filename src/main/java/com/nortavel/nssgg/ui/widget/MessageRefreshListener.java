/*
 * Forwards every refresh result to the service's refreshWidget and ignores all three codes, so
 * success and failure trigger the same redraw.
 */
package com.nortavel.nssgg.ui.widget;

import com.nortavel.social.ResultCallback;

final class MessageRefreshListener implements ResultCallback
{
   final MessageWidgetService service;

   MessageRefreshListener(MessageWidgetService service)
   {
      this.service = service;
   }
   public final void onResult(int actionCode, int respCode, int internalCode)
   {
      service.refreshWidget();
   }
}
