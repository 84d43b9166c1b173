package com.nortavel.nssgg.act;

/**
 * Loads the preview of the post's link once the accounts are known.
 */
final class LinkPreviewTask implements Runnable {
	final MakePostActivity activity;

	LinkPreviewTask(MakePostActivity act) {
		activity = act;
	}

	@Override
	public final void run() {
		// Wraps the static helper so it can be posted with runOnUiThread.
		MakePostActivity.checkLinkPreview(activity);
	}
}
