/*
 * Click handler on the playlist screen that shows a yes/cancel dialog built from the download_all
 * strings.
 */
package com.nortavel.nssgg.act;

import android.app.AlertDialog;
import android.view.View;

import com.nortavel.social.R;

/**
 * Asks for confirmation before downloading the whole playlist.
 */
final class DeleteClickListener implements View.OnClickListener {
    final PlaylistActivity activity;

    DeleteClickListener(PlaylistActivity playlistactivity) {
	activity = playlistactivity;
    }
	
    public final void onClick(View view) {
   	    // Both button handlers get this listener so they can reach its activity. Only the yes
   	    // button acts, through ConfirmDeleteListener.
   	    new AlertDialog.Builder(activity)
            .setTitle(R.string.download_all_title)
            .setMessage(R.string.download_all_msg)
            .setPositiveButton(R.string.download_all_yes, new ConfirmDeleteListener(this))
            .setNegativeButton(R.string.download_all_cancel, new CancelDeleteListener(this)).show();    
    }
	
}
