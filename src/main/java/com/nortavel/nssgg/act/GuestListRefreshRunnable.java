/*
 * Refreshes the current guest tab. It redraws that tab's adapter, asks the adapter for guest info,
 * and then shows either the list or the shared empty view depending on the row count.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class GuestListRefreshRunnable implements Runnable
{
	final GuestListPageActivity activity;
	
	GuestListRefreshRunnable(GuestListPageActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void run()
	{
            	this.activity.tabs[this.activity.currentTab].adapter.notifyDataSetChanged();
            	this.activity.tabs[this.activity.currentTab].adapter.requestGuestInfo();
            	// Exactly one of the two views stays visible.
            	if (this.activity.tabs[this.activity.currentTab].adapter.getCount() > 0)
            	{
			this.activity.tabs[this.activity.currentTab].listView.setVisibility(View.VISIBLE);
			this.activity.emptyView.setVisibility(View.GONE);
            	}
            	else
            	{
			this.activity.tabs[this.activity.currentTab].listView.setVisibility(View.GONE);
			this.activity.emptyView.setVisibility(View.VISIBLE);
   		}
	}
}
