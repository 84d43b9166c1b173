/*
 * Connects the guest-list screen to the image service. On connect it wraps the binder in a new
 * ImageInfo with the activity's class name as its url, then starts a guest info request for the
 * current tab. Disconnecting changes nothing, so imageService keeps its last value.
 */
package com.nortavel.nssgg.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.nortavel.nssgg.service.IImageServiceStub;
import com.nortavel.nssgg.service.ImageInfo;

final class GuestListServiceConnection implements ServiceConnection
{
	final GuestListPageActivity activity;
	
	GuestListServiceConnection(GuestListPageActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onServiceConnected(ComponentName className, IBinder service)
	{
		this.activity.imageService = new ImageInfo();
		this.activity.imageService.payload = IImageServiceStub.asInterface(service);
		this.activity.imageService.url = this.activity.getClass().getName();

		// currentTab must index an existing entry in tabs.
		this.activity.tabs[this.activity.currentTab].adapter.requestGuestInfo();
	}

	@Override
	public final void onServiceDisconnected(ComponentName className)
	{
	}
}
