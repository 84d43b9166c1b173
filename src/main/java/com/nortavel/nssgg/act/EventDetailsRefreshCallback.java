/*
 * Handles completion of the detail page's two refresh commands. cmdid 1000 hides the wall spinner
 * and, on success, marks data loaded and posts refreshTask. cmdid 1001 hides the dialog and list
 * spinner and then re-reads the event. A failed result or a missing event closes the page;
 * otherwise the pending defaultTab is applied and updateTask is posted.
 */
package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

final class EventDetailsRefreshCallback
  implements ResultCallback
{
  final EventDetailsPageActivity activity;

  EventDetailsRefreshCallback(EventDetailsPageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onResult(int cmdid, int seqid, int result)
  {
    String logMessage = "Refresh event complete [" + cmdid + ", " + seqid + ", " + result + "]";
    if (cmdid == 1000)
    {
      this.activity.hideWallLoading();
      if (result >= 0)
      {
        this.activity.markDataLoaded();
        this.activity.runOnUiThread(this.activity.refreshTask);
      }
      else
      {
        this.activity.callbackHandler.handleResult(result);
      }
    }
    else if (cmdid == 1001)
    {
      this.activity.dismissProgressDialog();
      this.activity.hideListLoading();
      if (result >= 0)
      {
        this.activity.event = this.activity.api.getEvent(1, this.activity.eventId);
        // A successful result with no cached event still ends the page, calling showCompletion
        // rather than reporting an error code.
        if (this.activity.event == null)
        {
          this.activity.callbackHandler.showCompletion();
          this.activity.finish();
        }
        else
        {
          if (this.activity.defaultTab != null)
          {
            // Tab switches are wrapped in runnables and posted with runOnUiThread, so the
            // listeners' view changes run on the UI thread whatever thread delivers this callback.
            if ("EVENT_WALL".equals(this.activity.defaultTab))
              this.activity.runOnUiThread(new EventDetailsWallClickRunnable(this));
            else
              this.activity.runOnUiThread(new EventDetailsTabClickRunnable(this));
            this.activity.clearDefaultTab();
          }
          this.activity.runOnUiThread(this.activity.updateTask);
        }
      }
      else
      {
        this.activity.callbackHandler.handleResult(result);
        this.activity.finish();
      }
    }
    // This runs for every cmdid, including values that match neither branch.
    this.activity.dismissProgressDialog();
  }
}
