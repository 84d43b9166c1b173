/*
 * Opens TagFacesActivity for the shared stream URI and passes on any tags already set so they can
 * be edited. The result comes back to the uploader under request code 500522.
 */
package com.nortavel.nssgg.act;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class TagFacesClickListener implements View.OnClickListener {

	TagFacesClickListener(PhotoUploaderActivity photoUploaderActivity) {
		this.uploaderActivity = photoUploaderActivity;
	}

	@Override
	public final void onClick(View view) {
		Uri uri = (Uri) uploaderActivity.getIntent().getParcelableExtra(
				Intent.EXTRA_STREAM);
		// Without an EXTRA_STREAM URI on the launching intent, the click does nothing.
		if (uri != null) {
			Intent intent = new Intent(uploaderActivity,
					TagFacesActivity.class);
			intent.putExtra("tag_faces_uri", uri);
			if (uploaderActivity.tagFaces != null)
				intent.putExtra("TagFaces", uploaderActivity.tagFaces);
			uploaderActivity.startActivityForResult(intent, 500522);
		}
	}

	final PhotoUploaderActivity uploaderActivity;
}
