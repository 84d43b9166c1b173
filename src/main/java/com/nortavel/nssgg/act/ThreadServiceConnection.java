/*
 * When the image service connects, it builds a new ImageInfo holding the service interface from
 * the binder and the activity's class name as url. It then asks the thread adapter to refresh,
 * after these fields are set. A disconnect does nothing and leaves imageService as it was.
 */
package com.nortavel.nssgg.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.nortavel.nssgg.service.IImageServiceStub;
import com.nortavel.nssgg.service.ImageInfo;

final class ThreadServiceConnection implements ServiceConnection {

	ThreadServiceConnection(MessageThreadPageActivity messageThreadPageActivity) {
		activity = messageThreadPageActivity;
	}
	
	final MessageThreadPageActivity activity;

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) 
	{
		activity.imageService = new ImageInfo();
		activity.imageService.payload = IImageServiceStub.asInterface(service);
		activity.imageService.url = activity.getClass().getName();
		activity.threadAdapter.refreshThreads();
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) 
	{
		
	}

}
