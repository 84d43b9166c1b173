/*
 * Runnable that enters the wall loading state: it disables refreshItem while loading, when one
 * exists, and makes wallProgressBar visible.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class EventDetailsShowLoading
  implements Runnable
{
  final EventDetailsPageActivity activity;

  EventDetailsShowLoading(EventDetailsPageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    if (this.activity.refreshItem != null)
      this.activity.refreshItem.setEnabled(false);
    this.activity.wallProgressBar.setVisibility(View.VISIBLE);
  }
}
