/*
 * Receives link preview results. onResult reports an error when the request id is negative.
 * onListResult handles only the response matching activity.pendingResult: it stores the first
 * preview and runs the render task, tries the next pending link when nothing came back, and resets
 * on failure.
 */
package com.nortavel.nssgg.act;

import com.nortavel.social.ListResultCallback;
import com.nortavel.nssgg.data.LinkPreview;

import java.util.List;

final class MakePostPreviewListener implements ListResultCallback {

	final MakePostActivity activity;
	
	MakePostPreviewListener(MakePostActivity act) {
		activity = act;
	}
	
  @Override
	public final void onResult(final int requestID, int result, int extra) {

		final String logMessage = "MakePostActivity get preview complete [" + requestID + ", " + result + ", " + extra + "]";

		if (requestID < 0) {
			activity.errorReporter.handleResult(extra);
		}
	}

  @Override
  public final void onListResult(final int requestID, int result, int extra, List results) {

		final String logMessage = "MakePostActivity get preview complete (with list) [" + requestID + ", " + result + ", " + extra + "]";

		// Responses for older requests are dropped, since pendingResult holds the id of the latest
		// preview request.
		if (activity.pendingResult == requestID) {

			if (requestID >= 0) {
				// Update UI
				if (results != null && results.size() > 0) {
				  activity.linkPreview = (LinkPreview) results.get(0);
					activity.runOnUiThread(activity.refreshTask);

				} else {

					// Check if there are more links to preview
					if (!activity.pendingLinks.isEmpty()) {
						activity.lastUrl = null;

						// Start previewing next link
						activity.handler.post(activity.previewLoadTask);
					} else {
						activity.resetLinkPreview();
					}
				}
			} else {

				// On load failed, reset UI
				activity.resetLinkPreview();
			}

			// linkLoading is cleared only for the matching response, so a stale reply cannot end
			// the current load.
			activity.linkLoading = false;
		}
	}
}
