/*
 * Redraws the recent-contacts list when the image service answers. It ignores the code and message
 * and switches to the UI thread first.
 */
package com.nortavel.nssgg.act;

import com.nortavel.nssgg.service.IImageServiceCallbackStub;

final class RecentRefreshCallback extends IImageServiceCallbackStub
{
	final RecentPeopleAdapter adapter;
	
	RecentRefreshCallback(RecentPeopleAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public final void onResult(int code, String msg)
	{
		this.adapter.activity.runOnUiThread(this.adapter.refreshTask);
	}
}
