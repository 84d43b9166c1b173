/*
 * Redraws the indexed friend list by notifying its adapter; AdapterRefreshCallback runs it on the
 * UI thread.
 */
package com.nortavel.nssgg.act;

final class AdapterRefreshRunnable implements Runnable
{
	final IndexedPeopleAdapter adapter;
	
	AdapterRefreshRunnable(IndexedPeopleAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public final void run()
	{
		this.adapter.notifyDataSetChanged();
	}
}
