/*
 * Records when notifications were read: on the read action it stores the current time under
 * LatestNotificationCountTime in the service's preferences, and other actions do nothing.
 */
package com.nortavel.nssgg.webservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

final class NotificationReadReceiver extends BroadcastReceiver
{
  final SNSWebService service;

  NotificationReadReceiver(SNSWebService service)
  {
    this.service = service;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    new StringBuilder("SNSWebService receive ").append(action).toString();
    if (action.equals("com.nortavel.nssgg.ACTION_NOTIFICATION_IS_READ"))
    {
      // Private mode keeps these preferences readable and writable by this app only.
      SharedPreferences preferences = this.service.getSharedPreferences("PreferenceForWebService", Context.MODE_PRIVATE);
      // A missing preferences object or editor skips the write without error.
      if (preferences != null)
      {
        SharedPreferences.Editor editor = preferences.edit();
        if (editor != null)
        {
          long now = System.currentTimeMillis();
          // commit writes to storage synchronously, so the timestamp, in epoch milliseconds, is
          // saved before onReceive returns.
          editor.putLong("LatestNotificationCountTime", now).commit();
        }
      }
    }
  }
}
