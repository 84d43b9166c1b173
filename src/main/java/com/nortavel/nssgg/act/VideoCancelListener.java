/*
 * Finishes the video activity whenever the dialog it is registered on is cancelled; the dialog
 * itself is not otherwise touched here.
 */
package com.nortavel.nssgg.act;

import android.content.DialogInterface;

final class VideoCancelListener implements DialogInterface.OnCancelListener {

	final VideoDialogActivity activity;

	/**
	 * Constructor.
	 * 
	 * @param activity
	 *            The parent {@code Activity} instance.
	 */
	VideoCancelListener(VideoDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		this.activity.finish();
	}

}
