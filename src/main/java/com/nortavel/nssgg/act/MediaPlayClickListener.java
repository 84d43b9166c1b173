package com.nortavel.nssgg.act;

import android.view.View;

/**
 * The button of the playback error dialog: closes it.
 */
final class MediaPlayClickListener implements View.OnClickListener {
	final MediaPlayDialogActivity activity;

	MediaPlayClickListener(MediaPlayDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Closing the activity closes the dialog, since the dialog is this activity.
		activity.finish();
	}
}
