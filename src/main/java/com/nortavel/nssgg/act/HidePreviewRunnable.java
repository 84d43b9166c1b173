package com.nortavel.nssgg.act;

/**
 * Hides the preview image and caption.
 */
final class HidePreviewRunnable implements Runnable {

	HidePreviewRunnable(ImageLoadTask runnable) {
		this.loadTask = runnable;
	}

	@Override
	public final void run() {
		loadTask.uploaderActivity.previewImage.setVisibility(8);
		loadTask.uploaderActivity.previewCaption.setVisibility(8);
	}

	final ImageLoadTask loadTask;
}
