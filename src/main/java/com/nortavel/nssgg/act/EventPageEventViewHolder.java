/*
 * View holder stored as the tag of each event row in EventPageAdapter. It caches the row's five
 * child views and the bound event, which EventPageItemClickListener reads on click.
 */
package com.nortavel.nssgg.act;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortavel.nssgg.data.Event;

final class EventPageEventViewHolder
{
  ImageView image;
  final EventPageActivity activity;
  TextView date;
  Button button;
  Event event;
  TextView name;
  TextView subtitle;

  private EventPageEventViewHolder(EventPageActivity activity)
  {
    this.activity = activity;
  }

  EventPageEventViewHolder(EventPageActivity activity, byte b)
  {
    this(activity);
  }
}
