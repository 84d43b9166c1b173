/*
 * View holder tagged on EventPageAdapter's header rows; it caches the label TextView that receives
 * each header title.
 */
package com.nortavel.nssgg.act;

import android.widget.TextView;

final class EventPageHeaderViewHolder
{
  final EventPageActivity activity;
  TextView label;

  private EventPageHeaderViewHolder(EventPageActivity activity)
  {
    this.activity = activity;
  }

  EventPageHeaderViewHolder(EventPageActivity activity, byte b)
  {
    this(activity);
  }
}
