/*
 * When the input dialog is confirmed, clears the activity's reference to the dialog and passes the
 * content, url and city name to showAlbumInfo.
 */
package com.nortavel.nssgg.act;

import com.nortavel.nssgg.ui.OnInputsConfirmedListener;

final class UploadResultCallback implements OnInputsConfirmedListener {

	UploadResultCallback(PhotoUploaderActivity photoUploaderActivity) {
		this.uploaderActivity = photoUploaderActivity;
	}

	@Override
	public final void onInputsConfirmed(String content, String url, String cityName) {
		uploaderActivity.inputDialog = null;
		PhotoUploaderActivity.showAlbumInfo(uploaderActivity, content, url, cityName);
	}

	final PhotoUploaderActivity uploaderActivity;
}
