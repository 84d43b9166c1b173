/*
 * Last UI step of an image load. It puts sourceBitmap into tagFacesView and resets that view, then
 * hides the progress bar and enables submit.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class ShowImageRunnable implements Runnable {

	ShowImageRunnable(ImageLoadTask runnable) {
		this.loadTask = runnable;
	}

	@Override
	public final void run() {
		// The crop hint is shown only for video items (dataType 1001) and hidden for all others.
		if (loadTask.uploaderActivity.dataType == 1001)
			loadTask.uploaderActivity.cropHint.setVisibility(View.VISIBLE);
		else
			loadTask.uploaderActivity.cropHint.setVisibility(View.GONE);
		loadTask.uploaderActivity.tagFacesView
				.setImageBitmap(loadTask.uploaderActivity.sourceBitmap);
		loadTask.uploaderActivity.tagFacesView.reset();
		loadTask.uploaderActivity.progressBar.setVisibility(View.GONE);
		loadTask.uploaderActivity.submitButton.setEnabled(true);
	}

	final ImageLoadTask loadTask;
}
