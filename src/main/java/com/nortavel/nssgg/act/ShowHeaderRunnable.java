/*
 * Makes the uploader's header and upload button visible, the reverse of part of
 * HidePreviewControlsRunnable; it touches views, so it must run on the UI thread.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class ShowHeaderRunnable implements Runnable {

	ShowHeaderRunnable(PhotoUploaderActivity photoUploaderActivity) {
		this.uploaderActivity = photoUploaderActivity;
	}

	@Override
	public final void run() {
		uploaderActivity.headerView.setVisibility(View.VISIBLE);
		uploaderActivity.uploadButton.setVisibility(View.VISIBLE);
	}

	final PhotoUploaderActivity uploaderActivity;
}
