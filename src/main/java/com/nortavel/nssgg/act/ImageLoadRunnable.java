/*
 * Loads the picture named by the tag_faces_uri intent extra into the activity's face bitmap, then
 * hands off to the UI thread. Content URIs are resolved to a file path, file URIs use their path
 * directly, and the path is decoded with decodeSampledBitmap and 480. On success both the display
 * step and the loaded-state step are posted; if no bitmap results, including a missing extra or
 * another scheme, feedback is shown and the activity finishes.
 */
package com.nortavel.nssgg.act;

import android.content.ContentResolver;
import android.net.Uri;

import com.nortavel.nssgg.util.ImageUtils;

final class ImageLoadRunnable implements Runnable {

	final TagFacesActivity activity;

	/**
	 * Constructor.
	 * 
	 * @param activity
	 *            The parent {@code Activity} instance.
	 */
	ImageLoadRunnable(TagFacesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Uri uri = this.activity.getIntent().getParcelableExtra("tag_faces_uri");
		if (uri != null) {
			String scheme = uri.getScheme();
			String message = "To upload URI scheme: " + scheme;
			if (scheme.equals(ContentResolver.SCHEME_CONTENT))
				this.activity.tagText = ImageUtils.getPathFromUri(activity, uri);
			else if (scheme.equals(ContentResolver.SCHEME_FILE))
				this.activity.tagText = uri.getPath();

			if (this.activity.tagText != null) {
				this.activity.faceBitmap = ImageUtils
						.decodeSampledBitmap(this.activity.tagText,
								480);
				if (this.activity.faceBitmap != null)
					this.activity.runOnUiThread(new ImageDisplayRunnable(this));
			}
		}

		if (this.activity.faceBitmap == null) {
			this.activity.loginHelper.showFeedback();
			this.activity.finish();

		} else
			this.activity.runOnUiThread(new TagFacesLoadedRunnable(this));
	}
}
