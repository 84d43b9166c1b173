/*
 * Binds the album screen to the image service. On connection it wraps the binder in a new
 * ImageInfo tagged with the activity's class name, has the activity attach it, posts the header
 * update to the UI thread and requests avatars. Disconnection is ignored, so imageService keeps
 * the last wrapper.
 */
package com.nortavel.nssgg.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.nortavel.nssgg.service.IImageServiceStub;
import com.nortavel.nssgg.service.ImageInfo;

final class AlbumServiceConnection implements ServiceConnection {

	final AlbumManagementActivity activity;

	/**
	 * Constructor.
	 * 
	 * @param activity
	 *            The parent {@code Activity} instance.
	 */
	AlbumServiceConnection(AlbumManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		this.activity.imageService = new ImageInfo();
		this.activity.imageService.payload = IImageServiceStub.asInterface(service);
		this.activity.imageService.url = this.activity.getClass().getName();
		AlbumManagementActivity.attachImageService(this.activity);

		this.activity.runOnUiThread(this.activity.updateHeaderTask);

		AlbumManagementActivity.requestAvatars(this.activity);
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
	}
}
