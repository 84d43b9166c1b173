/*
 * Returns the link preview area to empty. It hides the progress bar, clears and hides the
 * description and title texts, removes the image through resource 0, and hides the image, icon and
 * container.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class MakePostResetTask implements Runnable {

	final MakePostActivity activity;
	
	MakePostResetTask(MakePostActivity act) {
		activity = act;
	}

	@Override
	public final void run() {

		activity.progressBar.setVisibility(View.GONE);
		activity.previewDescription.setText("");
		activity.previewDescription.setVisibility(View.GONE);
		activity.previewImage.setImageResource(0);
		activity.previewImage.setVisibility(View.GONE);
		activity.previewIcon.setVisibility(View.GONE);
		activity.previewTitle.setText("");
		activity.previewTitle.setVisibility(View.GONE);
		activity.previewContainer.setVisibility(View.GONE);
		activity.previewIcon.setVisibility(View.GONE);
	}
}
