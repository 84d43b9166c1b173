package com.nortavel.nssgg.act;

import android.content.DialogInterface;

/**
 * On cancel, restores the album choice by pointing albumList back at albums.
 */
final class RestoreSelectionCancelListener implements DialogInterface.OnCancelListener {

	RestoreSelectionCancelListener(PhotoUploaderActivity photoUploaderActivity) {
		this.uploaderActivity = photoUploaderActivity;
	}

	@Override
	public final void onCancel(DialogInterface dialoginterface) {
		uploaderActivity.albumList = uploaderActivity.albums;
	}

	final PhotoUploaderActivity uploaderActivity;
}
