/*
 * Notifies the recent-contacts adapter that its data changed; RecentRefreshCallback runs it on the
 * UI thread.
 */
package com.nortavel.nssgg.act;

final class RecentRefreshRunnable implements Runnable
{
	final RecentPeopleAdapter adapter;
	
	RecentRefreshRunnable(RecentPeopleAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public final void run()
	{
		this.adapter.notifyDataSetChanged();
	}
}
