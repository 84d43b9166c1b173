package com.nortavel.nssgg.act;

import android.os.RemoteException;

/**
 * Runs on the UI thread after a refresh: refreshes the list and controls, then sends album
 * birthday values to the service.
 */
final class RefreshCompleteRunnable implements Runnable {

	RefreshCompleteRunnable(RefreshPersonListener refreshPersonListener) {
		super();
		this.refreshListener = refreshPersonListener;
	}

	@Override
	public final void run() {
		refreshListener.uploaderActivity.adapter.notifyDataSetChanged();
		refreshListener.uploaderActivity.controls.update();
		if (refreshListener.uploaderActivity.serviceInfo != null) {
			// One value for each album, in album order.
			String values[] = new String[refreshListener.uploaderActivity.albums.length];
			int i = refreshListener.uploaderActivity.albums.length;
			for (int j = 0; j < i; j++) {
				values[j] = refreshListener.uploaderActivity.albums[j].getCoverIcon();
			}
			
			try {
				refreshListener.uploaderActivity.serviceInfo.payload
						.uploadPhotoWithTags(
								"PhotoUploaderActivity",
								refreshListener.uploaderActivity.serviceInfo.url,
								values, 3, refreshListener.uploaderActivity.uploadCallback);
			} catch (RemoteException remoteexception) {
				// On a remote failure the error is printed and the upload is not retried.
				remoteexception.printStackTrace();
				return;
			}
		}
	}

	final RefreshPersonListener refreshListener; 
}
