package com.nortavel.nssgg.act;

import android.view.View;

/**
 * Takes the next pending link and requests its preview, or resets the preview.
 */
final class MakePostLinkPreviewTask implements Runnable {

	final MakePostActivity activity;
	
	MakePostLinkPreviewTask(MakePostActivity act) {
		activity = act;
	}
	
	@Override
	public final void run() {

		// Retrieve next link
		if (!activity.pendingLinks.isEmpty()) {
			// With no pending links, lastUrl keeps its previous value and may be loaded again.
			activity.lastUrl = (String) activity.pendingLinks.remove(0);
		}

		if (activity.lastUrl != null) {

			if (activity.imageLoader.isNetworkAvailable()) {
				final String logMessage = "To load link preview from link area [" + activity.lastUrl + "]";

				activity.linkLoading = true;

				// Request ids cycle from 0 to 999, and the preview listener drops results whose id
				// is not the latest.
				if (++activity.pendingResult == 1000) {
					activity.pendingResult = 0;
				}

				// Show progress
				activity.progressBar.setVisibility(View.VISIBLE);

				// Start a new task to fetch link in current context
				final int result = activity.postService.requestLinkPreview(activity.pendingResult, activity.lastUrl, activity.serviceCallback);
				// On success the preview listener finishes the work, so the UI is left as it is
				// here.
				if (result >= 0) {
					// Request launched, return now for further processing
					return;
				}

				// Request failed, reset preview
				activity.resetLinkPreview();
			} else {

				// Loader not enabled, reset preview
				activity.resetLinkPreview();
			}

		} else {

			// No URL to handle, reset preview
			activity.resetLinkPreview();
		}
	}

}
