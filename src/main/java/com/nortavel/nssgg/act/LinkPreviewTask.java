package com.nortavel.nssgg.act;

/**
 * Checks the intent's links and the content for a link to preview.
 */
final class LinkPreviewTask implements Runnable {

	final MakePostActivity activity;
	
	LinkPreviewTask(MakePostActivity act) {
		activity = act;
	}

	@Override
	public final void run() {
		MakePostActivity.checkLinkPreview(activity);
	}
}
