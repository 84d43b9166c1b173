package com.nortavel.nssgg.act;

/**
 * Hides the current page's progress bar (8 is GONE).
 */
final class HideProgressRunnable implements Runnable
{
	final GuestListPageActivity activity;
	
	HideProgressRunnable(GuestListPageActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void run()
	{
		// This string is built but not read.
		String page = "hide progress bar, " + this.activity.currentTab;
		this.activity.tabs[this.activity.currentTab].progressBar.setVisibility(8);
	}
}
