/*
 * Runnable that replays a wall tab click on the activity reached through refreshCallback, so
 * EventDetailsRefreshCallback can post the switch to the UI thread.
 */
package com.nortavel.nssgg.act;

final class EventDetailsWallClickRunnable
  implements Runnable
{
  final EventDetailsRefreshCallback refreshCallback;

  EventDetailsWallClickRunnable(EventDetailsRefreshCallback callback)
  {
    this.refreshCallback = callback;
  }

  @Override
  public final void run()
  {
    this.refreshCallback.activity.wallTabListener.onClick(this.refreshCallback.activity.wallTab);
  }
}
