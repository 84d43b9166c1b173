package com.nortavel.nssgg.act;

import android.view.View;

/**
 * Clears the preview and then relays out; the clear must come first.
 */
final class ResetClickListener implements View.OnClickListener {

	ResetClickListener(PhotoUploaderActivity photoUploaderActivity) {
		this.uploaderActivity = photoUploaderActivity;
	}

	@Override
	public final void onClick(View view) {
		PhotoUploaderActivity.startUpload(uploaderActivity);
		PhotoUploaderActivity.loadNextOrFinish(uploaderActivity);
	}

	final PhotoUploaderActivity uploaderActivity;
}
