package com.nortavel.nssgg.ui.widget;

import com.nortavel.social.ResultCallback;

final class ThreadRefreshListener implements ResultCallback
{
   final MessageWidgetService service;

   ThreadRefreshListener(MessageWidgetService service)
   {
      this.service = service;
   }

   public final void onResult(int i, int j, int k)
   {
      String resp = (new StringBuilder()).append("Refresh message thread complete [")
                                         .append(i)
                                         .append(", ")
                                         .append(j)
                                         .append(", ")
                                         .append(k)
                                         .append("]").toString();
      // A negative code means the refresh failed
      if(k < 0)
      {
         service.threadCache.setError(k);
         service.onRefreshFailed();
      } else
      {
         service.prefsEditor.putLong("LastRefreshMessageThreadTime", System.currentTimeMillis());
         // commit() writes synchronously, so the saved time is stored before onRefreshSucceeded
         // runs.
         service.prefsEditor.commit();
         service.onRefreshSucceeded();
      }
   }
}
