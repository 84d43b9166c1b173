package com.nortavel.nssgg.act;

/**
 * Runs reloadList, for posting to the UI thread.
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
