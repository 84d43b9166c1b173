/*
 * A cancel listener that finishes the DialogActivity, so cancelling its dialog also closes the
 * activity.
 */
package com.nortavel.nssgg.act;

import android.content.DialogInterface;

final class DialogActivityCancelListener implements
		DialogInterface.OnCancelListener {
	final DialogActivity activity;

	DialogActivityCancelListener(DialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		this.activity.finish();
	}
}
