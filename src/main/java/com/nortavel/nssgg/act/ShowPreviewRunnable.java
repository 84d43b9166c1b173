package com.nortavel.nssgg.act;

/**
 * Makes the preview image and caption visible.
 */
final class ShowPreviewRunnable implements Runnable {

	ShowPreviewRunnable(ImageLoadTask runnable) {
		this.loadTask = runnable;
	}

	@Override
	public final void run() {
		loadTask.uploaderActivity.previewImage.setVisibility(0);
		loadTask.uploaderActivity.previewCaption.setVisibility(0);
	}

	final ImageLoadTask loadTask;
}
