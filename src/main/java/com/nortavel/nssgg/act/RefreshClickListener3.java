package com.nortavel.nssgg.act;

import android.view.View;

/**
 * Relays out the uploader screen without clearing the preview.
 */
final class RefreshClickListener3 implements View.OnClickListener {

	RefreshClickListener3(PhotoUploaderActivity photoUploaderActivity) {
		this.uploaderActivity = photoUploaderActivity;
	}

	@Override
	public final void onClick(View view) {
		PhotoUploaderActivity.loadNextOrFinish(this.uploaderActivity);
	}

	final PhotoUploaderActivity uploaderActivity;
}
