/*
 * Receiver for the events page that reacts to three actions and ignores all others. An event
 * refresh posts reloadRunnable. An account change reloads the account type mask, posts
 * reloadRunnable and then calls refreshEvents(true). A time zone change refreshes DisplayUtils
 * before posting reloadRunnable.
 */
package com.nortavel.nssgg.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nortavel.nssgg.util.DisplayUtils;

final class EventPageBroadcastReceiver extends BroadcastReceiver
{
  final EventPageActivity activity;

  EventPageBroadcastReceiver(EventPageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    String logMessage = "EventPageActivity receive " + action;
    if (action.equals("com.nortavel.nssgg.ACTION_EVENT_REFRESHED"))
      this.activity.runOnUiThread(this.activity.reloadRunnable);
    else if (action.equals("com.nortavel.nssgg.ACTION_ACCOUNT_CHANGED"))
    {
      // The mask is reloaded before the reload is posted, so the redraw uses the new account set.
      this.activity.loadAccountTypeMask();
      this.activity.runOnUiThread(this.activity.reloadRunnable);
      this.activity.refreshEvents(true);
    }
    else if (action.equals("android.intent.action.TIMEZONE_CHANGED"))
    {
      // The zone update happens first, so the posted reload runs after DisplayUtils has the new
      // zone.
      DisplayUtils.refreshTimeZone();
      this.activity.runOnUiThread(this.activity.reloadRunnable);
    }
  }
}
