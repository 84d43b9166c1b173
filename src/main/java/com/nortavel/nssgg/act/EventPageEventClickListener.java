/*
 * Click handler for an event row's button: it reads the Event that EventPageAdapter stored as the
 * button's tag and passes it to rsvpManager.setEvent.
 */
package com.nortavel.nssgg.act;

import android.view.View;

import com.nortavel.nssgg.data.Event;

final class EventPageEventClickListener
  implements View.OnClickListener
{
  final EventPageActivity activity;

  EventPageEventClickListener(EventPageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v)
  {
    Event event = (Event)v.getTag();
    this.activity.rsvpManager.setEvent(event);
  }
}
