/*
 * Shows MakePostActivity's progress dialog and then submits the posts, using static helpers that
 * take the activity.
 */
package com.nortavel.nssgg.act;

import android.view.View;

/**
 * Posts the content to the chosen services.
 */
final class SubmitClickListener implements View.OnClickListener {
	final MakePostActivity activity;

	SubmitClickListener(MakePostActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {
		MakePostActivity.showProgress(activity);
		MakePostActivity.submitPosts(activity);
	}
}
