/*
 * On connecting to the image service, stores a new ImageInfo in activity.serviceBinder holding the
 * service interface and the activity's class name. MakePostPreviewRenderTask uses it for image
 * requests. Disconnection leaves serviceBinder unchanged.
 */
package com.nortavel.nssgg.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.nortavel.nssgg.service.IImageServiceStub;
import com.nortavel.nssgg.service.ImageInfo;

final class MakePostServiceConnection implements ServiceConnection {

	final MakePostActivity activity;
	
	MakePostServiceConnection(MakePostActivity act) {
		activity = act;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		// Set binding for adapters
		activity.serviceBinder = new ImageInfo();
		activity.serviceBinder.payload = IImageServiceStub.asInterface(service);
		activity.serviceBinder.url = activity.getClass().getName();
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		// Do nothing
	}

}
