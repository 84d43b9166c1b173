/*
 * currentTab is read when this runs, not when it is posted, so it hides the progress bar of
 * whichever tab is current at that moment.
 */
package com.nortavel.nssgg.act;

import android.view.View;

/**
 * Hides the current page's progress bar.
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
		String page = "hide progress bar, " + this.activity.currentTab;
		this.activity.tabs[this.activity.currentTab].progressBar.setVisibility(View.GONE);
	}
}
