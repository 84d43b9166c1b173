/*
 * Runnable that starts the events page loading state, disabling refreshItem when present and
 * showing progressBar; EventPageHideLoading undoes it.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class EventPageShowLoading
  implements Runnable
{
  final EventPageActivity activity;

  EventPageShowLoading(EventPageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    if (this.activity.refreshItem != null)
      this.activity.refreshItem.setEnabled(false);
    this.activity.progressBar.setVisibility(View.VISIBLE);
  }
}
