/*
 * On completion of a confirm request from the events page, the loading indicator is hidden. A
 * non-negative result then posts reloadRunnable, and a negative one goes to callbackHandler.
 */
package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

final class EventPageConfirmCallback
  implements ResultCallback
{
  final EventPageActivity activity;

  EventPageConfirmCallback(EventPageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onResult(int cmdid, int seqid, int result)
  {
    String logMessage = "Refresh confirm event complete [" + cmdid + ", " + seqid + ", " + result + "]";
    this.activity.hideLoading();
    if (result >= 0)
      this.activity.runOnUiThread(this.activity.reloadRunnable);
    else
      this.activity.callbackHandler.handleResult(result);
  }
}
