/*
 * Switches the detail page to the wall tab, mirroring EventDetailsListTabListener. It swaps both
 * tabs' resources, disables the wall tab and enables the list tab, sets currentTab to 1000 and
 * calls updateEventDetails.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class EventDetailsWallTabListener
  implements View.OnClickListener
{
  final EventDetailsPageActivity activity;

  EventDetailsWallTabListener(EventDetailsPageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v)
  {
    this.activity.wallTab.setBackgroundResource(2130837900);
    this.activity.wallTabIcon.setImageResource(2130837827);
    this.activity.listTab.setBackgroundResource(2130837899);
    this.activity.listTabIcon.setImageResource(2130837822);
    this.activity.wallTab.setEnabled(false);
    this.activity.listTab.setEnabled(true);
    // unfavoriteEvent runs only while dataLoaded is false, and it runs before currentTab changes.
    if (!this.activity.dataLoaded)
      this.activity.unfavoriteEvent();
    this.activity.currentTab = 1000;
    this.activity.updateEventDetails();
  }
}
