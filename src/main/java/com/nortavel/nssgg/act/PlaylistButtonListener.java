/*
 * Forwards clicks to PlaylistActivity.togglePlayPause for its activity.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class PlaylistButtonListener implements View.OnClickListener {
    final PlaylistActivity activity;

    PlaylistButtonListener(PlaylistActivity playlistactivity) {
	activity = playlistactivity;
    }
	
    public final void onClick(View view) {
	PlaylistActivity.togglePlayPause(activity);
    }
	
}
