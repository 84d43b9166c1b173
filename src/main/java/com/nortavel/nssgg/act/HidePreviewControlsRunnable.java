/*
 * Hides the header, upload button, preview image and caption of the uploader screen. ImageLoadTask
 * posts it with runOnUiThread for video items (dataType 1001).
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class HidePreviewControlsRunnable implements Runnable {

	HidePreviewControlsRunnable(ImageLoadTask runnable) {
		this.loadTask = runnable;
	}

	@Override
	public final void run() {
		loadTask.uploaderActivity.headerView.setVisibility(View.GONE);
		loadTask.uploaderActivity.uploadButton.setVisibility(View.GONE);
		loadTask.uploaderActivity.previewImage.setVisibility(View.GONE);
		loadTask.uploaderActivity.previewCaption.setVisibility(View.GONE);
	}

	final ImageLoadTask loadTask;
}
