/*
 * Switches the detail page to the list tab. It swaps the background and icon resources of both
 * tabs, disables the list tab and enables the wall tab, records the tab and redraws.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class EventDetailsListTabListener
  implements View.OnClickListener
{
  final EventDetailsPageActivity activity;

  EventDetailsListTabListener(EventDetailsPageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v)
  {
    this.activity.wallTab.setBackgroundResource(2130837899);
    this.activity.wallTabIcon.setImageResource(2130837828);
    this.activity.listTab.setBackgroundResource(2130837900);
    this.activity.listTabIcon.setImageResource(2130837821);
    this.activity.wallTab.setEnabled(true);
    this.activity.listTab.setEnabled(false);
    // The value 1001 is the same number EventDetailsRefreshCallback tests as the list command's
    // cmdid.
    this.activity.currentTab = 1001;
    this.activity.updateEventDetails();
  }
}
