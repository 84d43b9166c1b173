/*
 * Handles completion of an events refresh by first hiding the loading indicator. On success it
 * records the current time under LastRefreshEventTime in preferences; on failure it passes the
 * error to callbackHandler.
 */
package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

final class EventPageRefreshEventCallback
  implements ResultCallback
{
  final EventPageActivity activity;

  EventPageRefreshEventCallback(EventPageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onResult(int cmdid, int seqid, int result)
  {
    String logMessage = "Refresh event complete [" + cmdid + ", " + seqid + ", " + result + "]";
    this.activity.hideLoading();
    if (result >= 0)
    {
      this.activity.preferencesEditor.putLong("LastRefreshEventTime", System.currentTimeMillis());
      // Without commit the stored refresh time would not be saved.
      this.activity.preferencesEditor.commit();
    }
    else
    {
      this.activity.callbackHandler.handleResult(result);
    }
  }
}
