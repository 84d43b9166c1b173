/*
 * One row of EventPageAdapter's list: the Event constructor makes an event row and the String
 * constructor a header row, and isHeader tells getView which field is set.
 */
package com.nortavel.nssgg.act;

import com.nortavel.nssgg.data.Event;

final class EventPageListItem
{
  final EventPageActivity activity;
  Event event;
  boolean isHeader;
  String title;

  public EventPageListItem(EventPageActivity activity, Event event)
  {
    this.activity = activity;
    this.isHeader = false;
    this.event = event;
  }

  public EventPageListItem(EventPageActivity activity, String title)
  {
    this.activity = activity;
    this.isHeader = true;
    this.title = title;
  }
}
