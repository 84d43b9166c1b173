package com.nortavel.nssgg.act;

import android.content.DialogInterface;

/**
 * When the dialog is cancelled, it asks the api for its status instead of leaving state unchanged.
 */
final class UploadCancelListener implements DialogInterface.OnCancelListener {

	UploadCancelListener(PhotoUploaderActivity photoUploaderActivity) {
		this.uploaderActivity = photoUploaderActivity;
	}

	@Override
	public final void onCancel(DialogInterface dialoginterface) {
		this.uploaderActivity.snsApi.getStatus();
	}

	final PhotoUploaderActivity uploaderActivity;
}
