/*
 * Result callback for EventDetailsPageActivity that always dismisses the progress dialog first. On
 * success it posts clearInputTask and then refreshTask to the UI thread; on failure it hands the
 * code to callbackHandler.
 */
package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

final class EventDetailsCompleteCallback implements ResultCallback
{
  final EventDetailsPageActivity activity;

  EventDetailsCompleteCallback(EventDetailsPageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onResult(int cmdid, int seqid, int result)
  {
    this.activity.dismissProgressDialog();
    // Only exactly 0 counts as success here, while the other callbacks accept any non-negative
    // result.
    if (result == 0)
    {
      this.activity.runOnUiThread(this.activity.clearInputTask);
      this.activity.runOnUiThread(this.activity.refreshTask);
    }
    else
    {
      this.activity.callbackHandler.handleResult(result);
    }
  }
}
