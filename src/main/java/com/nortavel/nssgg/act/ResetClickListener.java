package com.nortavel.nssgg.act;

import android.view.View;

/**
 * Uploads this item and then goes on to the next shared item, or closes; the upload must come
 * first.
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
