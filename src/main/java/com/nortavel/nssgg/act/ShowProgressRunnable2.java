/*
 * Shows the activity's progress dialog; progressDialog must already be set when this runs, or the
 * call throws.
 */
package com.nortavel.nssgg.act;

final class ShowProgressRunnable2 implements Runnable {

	ShowProgressRunnable2(PhotoUploaderActivity photoUploaderActivity) {
		this.uploaderActivity = photoUploaderActivity;
	}

	@Override
	public final void run() {
		uploaderActivity.progressDialog.show();
	}

	final PhotoUploaderActivity uploaderActivity;
}
