package com.nortavel.nssgg.act;

import android.app.AlertDialog;
import android.view.View;

/**
 * Asks for confirmation before downloading the whole playlist.
 */
final class DeleteClickListener implements View.OnClickListener {
    final PlaylistActivity activity;

    DeleteClickListener(PlaylistActivity playlistactivity) {
	activity = playlistactivity;
    }
	
    public final void onClick(View view) {
   	    new AlertDialog.Builder(activity)
            .setTitle(0x7f080184)
            .setMessage(0x7f080185)
            .setPositiveButton(0x7f080186, new ConfirmDeleteListener(this))
            .setNegativeButton(0x7f080187, new CancelDeleteListener(this)).show();    
    }
	
}
