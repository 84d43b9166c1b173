/*
 * When a confirm request completes, the event is re-read from the api so the page shows the
 * updated copy, and then updateTask is posted. A negative result goes to callbackHandler instead.
 */
package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

final class EventDetailsConfirmCallback implements ResultCallback
{
  final EventDetailsPageActivity activity;

  EventDetailsConfirmCallback(EventDetailsPageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onResult(int cmdid, int seqid, int result)
  {
    String logMessage = "Refresh confirm event complete [" + cmdid + ", " + seqid + ", " + result + "]";
    if (result >= 0)
    {
      // The lookup uses the current event's own service type and id, so event must already be set
      // when this callback runs.
      this.activity.event = this.activity.api.getEvent(this.activity.event.getServiceType(), this.activity.event.getEid());
      this.activity.runOnUiThread(this.activity.updateTask);
    }
    else
    {
      this.activity.callbackHandler.handleResult(result);
    }
  }
}
