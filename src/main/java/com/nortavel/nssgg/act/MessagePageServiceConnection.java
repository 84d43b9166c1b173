package com.nortavel.nssgg.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.nortavel.nssgg.service.IImageServiceStub;
import com.nortavel.nssgg.service.ImageInfo;

/**
 * Keeps the image service in the activity's ImageInfo, keyed by the class name, and asks for the
 * avatars and attachments of the messages shown.
 */
final class MessagePageServiceConnection implements ServiceConnection {

	MessagePageServiceConnection(MessagePageActivity messagePageActivity) {
		activity = messagePageActivity;
	}

	final MessagePageActivity activity;

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		// A new ImageInfo on each connect; onDestroy takes its presence as the sign to delete
		// photos and unbind.
		activity.imageInfo = new ImageInfo();
		activity.imageInfo.payload = IImageServiceStub.asInterface(service);
		// The activity's class name is the key under which photos are requested and later deleted.
		activity.imageInfo.url = activity.getClass().getName();
		// Now that the service exists, the ids of messages already shown are registered.
		activity.messageAdapter.registerMessageIds();
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
	}
}
