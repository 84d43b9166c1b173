/*
 * Finishes the uploader activity when the dialog it is attached to is cancelled, for example with
 * the back key.
 */
package com.nortavel.nssgg.act;

import android.content.DialogInterface;

final class PhotoUploaderCancelListener implements DialogInterface.OnCancelListener {

	final PhotoUploaderActivity activity;
	
	PhotoUploaderCancelListener(PhotoUploaderActivity uploader) {
		activity = uploader;
	}
	
	public void onCancel(DialogInterface dialog) {
	    activity.finish();
	}
}
