/*
 * Shows the preview image and caption. ImageLoadTask posts it to the UI thread when the picture's
 * path gives a GPS location.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class ShowPreviewRunnable implements Runnable {

	ShowPreviewRunnable(ImageLoadTask runnable) {
		this.loadTask = runnable;
	}

	@Override
	public final void run() {
		loadTask.uploaderActivity.previewImage.setVisibility(View.VISIBLE);
		loadTask.uploaderActivity.previewCaption.setVisibility(View.VISIBLE);
	}

	final ImageLoadTask loadTask;
}
