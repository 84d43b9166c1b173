package com.nortavel.nssgg.act;

/**
 * Hides the content view and re-enables the refresh button.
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
    if (this.activity.refreshButton != null)
      this.activity.refreshButton.setEnabled(true);
    this.activity.contentView.setVisibility(8);
  }
}
