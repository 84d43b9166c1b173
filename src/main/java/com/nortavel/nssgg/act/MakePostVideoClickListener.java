/*
 * Starts VideoDialogActivity with the link preview's first video source as its "videolink" extra.
 */
package com.nortavel.nssgg.act;

import android.content.Intent;
import android.view.View;

/**
 * Plays the previewed link's video.
 */
final class MakePostVideoClickListener implements View.OnClickListener {
	final MakePostActivity activity;

	MakePostVideoClickListener(MakePostActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, VideoDialogActivity.class);
		// Only the first source is used; get(0) throws on an empty list.
		intent.putExtra("videolink", activity.linkPreview.getVideoSources().get(0));
		activity.startActivity(intent);
	}
}
