/*
 * Handles the result of a message thread refresh. A negative error code records the failure in the
 * service's threadCache and calls onRefreshFailed. Any other code saves the current time under
 * LastRefreshMessageThreadTime and calls onRefreshSucceeded.
 */
package com.nortavel.nssgg.ui.widget;

import com.nortavel.social.ResultCallback;

final class ThreadRefreshListener implements ResultCallback
{
   final MessageWidgetService service;

   ThreadRefreshListener(MessageWidgetService service)
   {
      this.service = service;
   }

   public final void onResult(int requestCode, int total, int errorCode)
   {
      String resp = (new StringBuilder()).append("Refresh message thread complete [")
                                         .append(requestCode)
                                         .append(", ")
                                         .append(total)
                                         .append(", ")
                                         .append(errorCode)
                                         .append("]").toString();
      // A negative code means the refresh failed
      if(errorCode < 0)
      {
         // setError stores the code as the state and increments errorCount before the service
         // reacts, so onRefreshFailed sees the failure.
         service.threadCache.setError(errorCode);
         service.onRefreshFailed();
      } else
      {
         // An errorCode of 0 counts as success; the time is committed before onRefreshSucceeded
         // runs.
         service.prefsEditor.putLong("LastRefreshMessageThreadTime", System.currentTimeMillis());
         service.prefsEditor.commit();
         service.onRefreshSucceeded();
      }
   }
}
