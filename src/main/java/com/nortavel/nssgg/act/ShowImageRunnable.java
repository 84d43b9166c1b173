package com.nortavel.nssgg.act;

/**
 * Crop hint shows only for mode 1001; the crop view then resets and saving is enabled.
 */
final class ShowImageRunnable implements Runnable {

	ShowImageRunnable(ImageLoadTask runnable) {
		this.loadTask = runnable;
	}

	@Override
	public final void run() {
		if (loadTask.uploaderActivity.uploadMode == 1001)
			loadTask.uploaderActivity.cropHint.setVisibility(0);
		else
			loadTask.uploaderActivity.cropHint.setVisibility(8);
		loadTask.uploaderActivity.cropView
				.setImageBitmap(loadTask.uploaderActivity.previewBitmap);
		loadTask.uploaderActivity.cropView.reset();
		loadTask.uploaderActivity.loadingView.setVisibility(8);
		loadTask.uploaderActivity.saveButton.setEnabled(true);
	}

	final ImageLoadTask loadTask;
}
