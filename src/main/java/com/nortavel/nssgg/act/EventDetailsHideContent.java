package com.nortavel.nssgg.act;

import android.view.View;

/**
 * Hides the list's loading view and re-enables the refresh button.
 */
final class EventDetailsHideContent
  implements Runnable
{
  final EventDetailsPageActivity activity;

  EventDetailsHideContent(EventDetailsPageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    if (this.activity.refreshItem != null)
      this.activity.refreshItem.setEnabled(true);
    this.activity.listProgressBar.setVisibility(View.GONE);
  }
}
