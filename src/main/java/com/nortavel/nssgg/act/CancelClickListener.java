/*
 * A tap only calls finish() on the post activity; no other state is touched here.
 */
package com.nortavel.nssgg.act;

import android.view.View;

/**
 * Closes the post screen without posting.
 */
final class CancelClickListener implements View.OnClickListener {
	final MakePostActivity activity;

	CancelClickListener(MakePostActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
