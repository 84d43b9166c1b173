/*
 * Result callback that ignores its arguments and calls refreshEvents(false) on the events page
 * whenever a command completes.
 */
package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

final class EventPageRefreshCallback
  implements ResultCallback
{
  final EventPageActivity activity;

  EventPageRefreshCallback(EventPageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onResult(int cmdid, int seqid, int result)
  {
    this.activity.refreshEvents(false);
  }
}
