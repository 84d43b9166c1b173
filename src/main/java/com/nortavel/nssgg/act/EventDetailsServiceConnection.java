/*
 * Connects the event page to the image service. When the service connects, it wraps the binder in
 * a new ImageInfo on the activity, resumes PostListAdapter2 and then loads the picture.
 * onServiceDisconnected does nothing, so imageInfo keeps the old proxy after a disconnect.
 */
package com.nortavel.nssgg.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.nortavel.nssgg.service.IImageServiceStub;
import com.nortavel.nssgg.service.ImageInfo;
import com.nortavel.nssgg.ui.PostListAdapter2;

final class EventDetailsServiceConnection implements ServiceConnection {
	final EventDetailsPageActivity activity;

	EventDetailsServiceConnection(EventDetailsPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName className,
			IBinder serviceBinding) {
		this.activity.imageInfo = new ImageInfo();
		this.activity.imageInfo.payload = IImageServiceStub
				.asInterface(serviceBinding);
		// url holds the activity's class name here, not an address.
		this.activity.imageInfo.url = this.activity.getClass().getName();
		PostListAdapter2 adapter = this.activity.postAdapter;
		ImageInfo info = this.activity.imageInfo;
		PostListAdapter2.resume();
		// loadPicture runs last, once imageInfo is filled in and PostListAdapter2 has been
		// resumed.
		this.activity.loadPicture();
	}

	@Override
	public final void onServiceDisconnected(ComponentName className) {
	}
}
