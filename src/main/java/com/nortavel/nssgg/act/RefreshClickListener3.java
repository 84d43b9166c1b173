package com.nortavel.nssgg.act;

import android.view.View;

/**
 * Skips this item without uploading it: goes on to the next shared item, or closes.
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
