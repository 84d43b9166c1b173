/*
 * Connects the friend picker to the image service. On connect it stores a new ImageInfo with the
 * binder interface and the activity's class name as its url, then asks the alphabetical and recent
 * adapters to request their people's images. Until then, both adapters' sync methods return early.
 */
package com.nortavel.nssgg.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.nortavel.nssgg.service.IImageServiceStub;
import com.nortavel.nssgg.service.ImageInfo;

final class PickerServiceConnection implements ServiceConnection
{
	final FriendPickerActivity activity;
	
	PickerServiceConnection(FriendPickerActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onServiceConnected(ComponentName className, IBinder service)
	{
		this.activity.serviceInfo = new ImageInfo();
		this.activity.serviceInfo.payload = IImageServiceStub.asInterface(service);
		this.activity.serviceInfo.url = this.activity.getClass().getName();

		this.activity.friendAdapter.syncPeopleNames();
		this.activity.recentAdapter.syncNames();
	}

	@Override
	public final void onServiceDisconnected(ComponentName className)
	{
	}
}
