package com.nortavel.nssgg.act;

/**
 * Shows the header view and its text again.
 */
final class ShowHeaderRunnable implements Runnable {

	ShowHeaderRunnable(PhotoUploaderActivity photoUploaderActivity) {
		this.uploaderActivity = photoUploaderActivity;
	}

	@Override
	public final void run() {
		uploaderActivity.headerView.setVisibility(0);
		uploaderActivity.uploadButton.setVisibility(0);
	}

	final PhotoUploaderActivity uploaderActivity;
}
