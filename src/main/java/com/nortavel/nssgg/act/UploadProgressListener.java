/*
 * Result callback that ignores every server type, group and result, so registering it causes no
 * change in the UI.
 */
package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

final class UploadProgressListener implements ResultCallback {

	UploadProgressListener(PhotoUploaderActivity photoUploaderActivity) {
		this.uploaderActivity = photoUploaderActivity;
	}

	@Override
	public final void onResult(int serverType, int groupId, int result) {
	}

	final PhotoUploaderActivity uploaderActivity;
}
