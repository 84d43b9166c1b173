/*
 * Shows the image at activity.pendingLink in the preview, or hides the preview image and its icon
 * when pendingLink is null. The icon's visibility is left unchanged when an image loads.
 */
package com.nortavel.nssgg.act;

import android.view.View;

import com.nortavel.nssgg.util.DisplayUtils;

final class MakePostImageTask implements Runnable {

	final MakePostActivity activity;
	
	MakePostImageTask(MakePostActivity act) {
		activity = act;
	}
	
	@Override
	public final void run() {

		// Show pending image now
		if (activity.pendingLink == null) {
			activity.previewImage.setVisibility(View.GONE);
			activity.previewIcon.setVisibility(View.GONE);
		} else {
			// Load new image for view
			activity.previewImage.setVisibility(View.VISIBLE);

			DisplayUtils.loadImageFile(activity.pendingLink, activity.previewImage);
		}
	}

}
