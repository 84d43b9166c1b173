package com.nortavel.nssgg.act;

import android.view.View;

/**
 * Shows the list's loading view and disables refresh while it is visible.
 */
final class EventDetailsShowContent
  implements Runnable
{
  final EventDetailsPageActivity activity;

  EventDetailsShowContent(EventDetailsPageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    if (this.activity.refreshItem != null)
      this.activity.refreshItem.setEnabled(false);
    this.activity.listProgressBar.setVisibility(View.VISIBLE);
  }
}
