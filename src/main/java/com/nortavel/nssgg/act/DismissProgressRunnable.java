/*
 * Dismisses the uploader's progress dialog when one is set, then calls clearProgressDialog on the
 * activity; with no dialog it does nothing.
 */
package com.nortavel.nssgg.act;

final class DismissProgressRunnable implements Runnable {

	DismissProgressRunnable(PhotoUploaderActivity photoUploaderActivity) {
		this.uploaderActivity = photoUploaderActivity;
	}

	@Override
	public final void run() {
		if (uploaderActivity.progressDialog != null) {
			uploaderActivity.progressDialog.dismiss();
			PhotoUploaderActivity.clearProgressDialog(uploaderActivity);
		}
	}

	final PhotoUploaderActivity uploaderActivity;
}
