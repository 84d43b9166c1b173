package com.nortavel.nssgg.act;

/**
 * Runs updateCounts (the count badges and the list), for posting to the UI thread.
 */
final class EventPageReloadRunnable
  implements Runnable
{
  final EventPageActivity activity;

  EventPageReloadRunnable(EventPageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    this.activity.updateCounts();
  }
}
