/*
 * Opens EventDetailsPageActivity for a clicked event row and passes the event id as the EVENT_ID
 * extra. It depends on the row's tag being the EventPageEventViewHolder that EventPageAdapter set.
 */
package com.nortavel.nssgg.act;

import android.content.Intent;
import android.view.View;

final class EventPageItemClickListener
  implements View.OnClickListener
{
  final EventPageActivity activity;

  EventPageItemClickListener(EventPageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v)
  {
    EventPageEventViewHolder eventViewHolder = (EventPageEventViewHolder)v.getTag();
    Intent intent = new Intent(this.activity, EventDetailsPageActivity.class);
    intent.putExtra("EVENT_ID", eventViewHolder.event.getEid());
    this.activity.startActivity(intent);
  }
}
