/*
 * Runnable that replays a list tab click on the activity reached through refreshCallback, so
 * EventDetailsRefreshCallback can post the switch to the UI thread.
 */
package com.nortavel.nssgg.act;

final class EventDetailsTabClickRunnable
  implements Runnable
{
  final EventDetailsRefreshCallback refreshCallback;

  EventDetailsTabClickRunnable(EventDetailsRefreshCallback callback)
  {
    this.refreshCallback = callback;
  }

  @Override
  public final void run()
  {
    this.refreshCallback.activity.listTabListener.onClick(this.refreshCallback.activity.listTab);
  }
}
