/*
 * Answers image-service results for friend requests by posting the activity's showPanelRunnable to
 * its handler, whatever code or name is received.
 */
package com.nortavel.nssgg.act;

import com.nortavel.nssgg.service.IImageServiceCallbackStub;

final class RequestRefreshCallback extends IImageServiceCallbackStub
{
	final FriendRequestAdapter adapter;
	
	RequestRefreshCallback(FriendRequestAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public final void onResult(int code, String uniqueName)
	{
		this.adapter.activity.handler.post(this.adapter.activity.showPanelRunnable);
	}
}
