/*
 * Runs after the initial load and looks up event eventId with service type 1 in the api cache. If
 * the event is missing, it starts a fetch with command 1001 whose result reaches refreshCallback.
 * If the event is cached, it applies any pending defaultTab once and posts updateTask.
 */
package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

final class EventDetailsLoadCallback implements ResultCallback
{
  final EventDetailsPageActivity activity;

  EventDetailsLoadCallback(EventDetailsPageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onResult(int cmdid, int seqid, int result)
  {
    this.activity.event = this.activity.api.getEvent(1, this.activity.eventId);

    if (this.activity.event == null)
    {
      // Event is not cached yet, fetch it from the server
      int ret = this.activity.api.updateCounter(1001, 1, this.activity.refreshCallback);
      // If the fetch cannot be started, the page cannot show anything, so it reports the error and
      // closes.
      if (ret >= 0)
      {
        this.activity.showProgressDialog();
      }
      else
      {
        this.activity.callbackHandler.handleResult(ret);
        this.activity.finish();
      }
    }
    else
    {
      // defaultTab is cleared after use so the requested tab is applied only once; any value other
      // than EVENT_WALL selects the list tab.
      if (this.activity.defaultTab != null)
      {
        if ("EVENT_WALL".equals(this.activity.defaultTab))
          this.activity.wallTabListener.onClick(this.activity.wallTab);
        else
          this.activity.listTabListener.onClick(this.activity.listTab);

        this.activity.clearDefaultTab();
      }
      this.activity.runOnUiThread(this.activity.updateTask);
    }
  }
}
