/*
 * Connects the tag-faces screen to the image service by wrapping the binder in a new ImageInfo
 * tagged with the activity's class name and storing it as serviceInfo, which
 * TagFacesPickClickListener passes to each TagFacesPanel. Disconnection leaves serviceInfo
 * unchanged.
 */
package com.nortavel.nssgg.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.nortavel.nssgg.service.IImageServiceStub;
import com.nortavel.nssgg.service.ImageInfo;

final class TagFacesServiceConnection implements ServiceConnection {

	final TagFacesActivity activity;

	/**
	 * Constructor.
	 * 
	 * @param activity
	 *            The parent {@code Activity} instance.
	 */
	TagFacesServiceConnection(TagFacesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		this.activity.serviceInfo = new ImageInfo();
		this.activity.serviceInfo.payload = IImageServiceStub.asInterface(service);
		this.activity.serviceInfo.url = this.activity.getClass().getName();
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
	}
}
