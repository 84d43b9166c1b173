package com.nortavel.nssgg.act;

/**
 * Refreshes the current guest page and shows either its list or the shared empty view.
 */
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
            	this.activity.pages[this.activity.currentPage].adapter.notifyDataSetChanged();
            	// Image requests follow the refresh so they cover the new rows.
            	this.activity.pages[this.activity.currentPage].adapter.syncImages();
            	// Visibility 0 is VISIBLE and 8 is GONE; exactly one of the two views stays
            	// visible.
            	if (this.activity.pages[this.activity.currentPage].adapter.getCount() > 0)
            	{
			this.activity.pages[this.activity.currentPage].listView.setVisibility(0);
			this.activity.emptyView.setVisibility(8);
            	}
            	else
            	{
			this.activity.pages[this.activity.currentPage].listView.setVisibility(8);
			this.activity.emptyView.setVisibility(0);
   		}
	}
}
