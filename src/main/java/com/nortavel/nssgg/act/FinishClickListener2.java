/*
 * Closes the playlist screen when its view is clicked, without touching the play service.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class FinishClickListener2 implements View.OnClickListener {
    final PlaylistActivity activity;

    FinishClickListener2(PlaylistActivity playlistactivity) {
	activity = playlistactivity;
    }
	
    public final void onClick(View view) {
	 activity.finish();
    }
}
