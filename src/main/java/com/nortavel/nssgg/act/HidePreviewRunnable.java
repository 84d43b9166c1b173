/*
 * Hides the preview image and caption. ImageLoadTask posts it to the UI thread when a picture's
 * path gives no GPS location.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class HidePreviewRunnable implements Runnable {

	HidePreviewRunnable(ImageLoadTask runnable) {
		this.loadTask = runnable;
	}

	@Override
	public final void run() {
		loadTask.uploaderActivity.previewImage.setVisibility(View.GONE);
		loadTask.uploaderActivity.previewCaption.setVisibility(View.GONE);
	}

	final ImageLoadTask loadTask;
}
