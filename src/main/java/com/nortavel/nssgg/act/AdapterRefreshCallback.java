/*
 * Reruns the friend list adapter's refresh task on the UI thread whenever the image service
 * answers, whatever the code and message are.
 */
package com.nortavel.nssgg.act;

import com.nortavel.nssgg.service.IImageServiceCallbackStub;

final class AdapterRefreshCallback extends IImageServiceCallbackStub
{
	final IndexedPeopleAdapter adapter;
	
	AdapterRefreshCallback(IndexedPeopleAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public final void onResult(int code, String msg)
	{
		// Binder callbacks can arrive off the UI thread, so the redraw goes through runOnUiThread.
		this.adapter.activity.runOnUiThread(this.adapter.refreshTask);
	}
	
}
