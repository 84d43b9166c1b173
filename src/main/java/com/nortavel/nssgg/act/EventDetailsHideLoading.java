/*
 * Runnable that ends the wall loading state: it re-enables refreshItem when one exists and hides
 * wallProgressBar. EventDetailsShowLoading does the reverse.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class EventDetailsHideLoading
  implements Runnable
{
  final EventDetailsPageActivity activity;

  EventDetailsHideLoading(EventDetailsPageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    if (this.activity.refreshItem != null)
      this.activity.refreshItem.setEnabled(true);
    // GONE, so the view takes no layout space.
    this.activity.wallProgressBar.setVisibility(View.GONE);
  }
}
