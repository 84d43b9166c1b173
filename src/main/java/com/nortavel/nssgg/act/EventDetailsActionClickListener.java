/*
 * Click handler that passes the detail page's current event to its rsvpManager through setEvent;
 * the clicked view itself is never read.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class EventDetailsActionClickListener
  implements View.OnClickListener
{
  final EventDetailsPageActivity activity;

  EventDetailsActionClickListener(EventDetailsPageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v)
  {
    this.activity.rsvpManager.setEvent(this.activity.event);
  }
}
