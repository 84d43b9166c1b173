/*
 * Runnable that ends the events page loading state by re-enabling refreshItem if present and
 * hiding progressBar; EventPageShowLoading reverses both.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class EventPageHideLoading
  implements Runnable
{
  final EventPageActivity activity;

  EventPageHideLoading(EventPageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    if (this.activity.refreshItem != null)
      this.activity.refreshItem.setEnabled(true);
    this.activity.progressBar.setVisibility(View.GONE);
  }
}
