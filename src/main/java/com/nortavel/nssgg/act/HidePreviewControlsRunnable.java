package com.nortavel.nssgg.act;

/**
 * Video mode hides the header and preview views, leaving only the thumbnail.
 */
final class HidePreviewControlsRunnable implements Runnable {

	HidePreviewControlsRunnable(ImageLoadTask runnable) {
		this.loadTask = runnable;
	}

	@Override
	public final void run() {
		loadTask.uploaderActivity.headerView.setVisibility(8);
		loadTask.uploaderActivity.uploadButton.setVisibility(8);
		loadTask.uploaderActivity.previewImage.setVisibility(8);
		loadTask.uploaderActivity.previewCaption.setVisibility(8);
	}

	final ImageLoadTask loadTask;
}
