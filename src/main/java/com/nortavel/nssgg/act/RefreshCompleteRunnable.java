/*
 * RefreshPersonListener creates this after a successful album reload, and it runs on the UI
 * thread.
 */
package com.nortavel.nssgg.act;

import android.os.RemoteException;

/**
 * Runs on the UI thread after a refresh: refreshes and shows the album list, then asks the image
 * service for the album covers.
 */
final class RefreshCompleteRunnable implements Runnable {

	RefreshCompleteRunnable(RefreshPersonListener refreshPersonListener) {
		super();
		this.refreshListener = refreshPersonListener;
	}

	@Override
	public final void run() {
		refreshListener.uploaderActivity.albumAdapter.notifyDataSetChanged();
		refreshListener.uploaderActivity.actionMenu.show();
		if (refreshListener.uploaderActivity.imageInfo != null) {
			// albums is not null here, because RefreshPersonListener posts this runnable only
			// after checking it. There is one cover icon per album, in album order.
			String values[] = new String[refreshListener.uploaderActivity.albums.length];
			int i = refreshListener.uploaderActivity.albums.length;
			for (int j = 0; j < i; j++) {
				values[j] = refreshListener.uploaderActivity.albums[j].getCoverIcon();
			}
			
			try {
				// Sends the cover list under request code 3, with the activity class name as the
				// url and serviceCallback to receive the result.
				refreshListener.uploaderActivity.imageInfo.payload
						.uploadPhotoWithTags(
								"PhotoUploaderActivity",
								refreshListener.uploaderActivity.imageInfo.url,
								values, 3, refreshListener.uploaderActivity.serviceCallback);
			} catch (RemoteException remoteexception) {
				// After a RemoteException the stack trace is printed and the run ends; the album
				// list is already refreshed and the menu shown.
				remoteexception.printStackTrace();
				return;
			}
		}
	}

	final RefreshPersonListener refreshListener; 
}
