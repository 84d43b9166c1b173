/*
 * On binding to the image service, wraps the binder in a new ImageInfo stored on the activity,
 * with the activity's class name in url. It asks the service for album info, then gives the
 * binding to the page adapter.
 */
package com.nortavel.nssgg.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.nortavel.nssgg.service.IImageServiceStub;
import com.nortavel.nssgg.service.ImageInfo;

final class MainPageServiceConnection implements ServiceConnection {

	final MainPageActivity activity;
	
	MainPageServiceConnection(MainPageActivity act) {
		activity = act;
	}
	
	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {

		// Set binding for page adapter
		activity.serviceBinding = new ImageInfo();
		activity.serviceBinding.payload = IImageServiceStub.asInterface(service);
		activity.serviceBinding.url = activity.getClass().getName();

		// A RemoteException is only printed, so the page adapter still receives the binding.
		try {
			activity.serviceBinding.payload.getAlbumInfo(System.currentTimeMillis() - 86400000L); // One day earlier than now
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		// Binder now available
		activity.pageAdapter.setService(activity.serviceBinding);
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		// Do nothing
	}

}
