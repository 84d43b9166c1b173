package com.nortavel.nssgg.act;

import android.content.DialogInterface;

/**
 * Plays the playlist from the entry at the position captured when the dialog was built.
 */
final class PlaylistRemoveListener implements DialogInterface.OnClickListener {
    final PlaylistActivity activity;
    private final int position;

    PlaylistRemoveListener(PlaylistActivity playlistactivity,int position1) {
	activity = playlistactivity;
	position = position1;
    }
	
    public final void onClick(DialogInterface dialoginterface, int i) {
    	 PlaylistActivity.playItem(activity, position);
    }
	
}
