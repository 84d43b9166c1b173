package com.nortavel.nssgg.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.nortavel.nssgg.service.IImageServiceStub;
import com.nortavel.nssgg.service.ImageInfo;

/**
 * Stores the bound image service and starts image loading for the current guest page only.
 */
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
		this.activity.serviceInfo = new ImageInfo();
		this.activity.serviceInfo.payload = IImageServiceStub.asInterface(service);
		this.activity.serviceInfo.url = this.activity.getClass().getName();

		// currentPage must index an existing entry in pages.
		this.activity.pages[this.activity.currentPage].adapter.syncImages();
	}

	@Override
	public final void onServiceDisconnected(ComponentName className)
	{
	}
}
