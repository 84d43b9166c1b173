/*
 * Binds the uploader to the image service. On connect it stores an ImageInfo whose payload is the
 * interface for the binder and whose url is the activity's class name, which is later passed as
 * the url argument to the service. A disconnect leaves imageInfo as it was.
 */
package com.nortavel.nssgg.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.nortavel.nssgg.service.IImageServiceStub;
import com.nortavel.nssgg.service.ImageInfo;

final class UploadServiceConnection implements ServiceConnection {

	UploadServiceConnection(PhotoUploaderActivity photoUploaderActivity) {
		this.uploaderActivity = photoUploaderActivity;
	}

	@Override
	public final void onServiceConnected(ComponentName componentname,
			IBinder ibinder) {
		// imageInfo stays null until connected; RefreshCompleteRunnable skips the service call
		// while it is null.
		uploaderActivity.imageInfo = new ImageInfo();
		uploaderActivity.imageInfo.payload = IImageServiceStub
				.asInterface(ibinder);
		// url holds the fully qualified class name of the activity, not a network address.
		uploaderActivity.imageInfo.url = uploaderActivity.getClass()
				.getName();
	}

	@Override
	public final void onServiceDisconnected(ComponentName componentname) {
	}

	final PhotoUploaderActivity uploaderActivity;
}
