/*
 * Positive-button handler for the dialog built by DeleteClickListener. It reaches the playlist
 * activity through the parent listener's activity field.
 */
package com.nortavel.nssgg.act;

import android.content.DialogInterface;

/**
 * Downloads the playlist's songs once the user confirms.
 */
final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DeleteClickListener parent;
    
	ConfirmDeleteListener(DeleteClickListener deleteClickListener) {
		parent = deleteClickListener;
	}

	public final void onClick(DialogInterface dialog, int which) {
		PlaylistActivity.downloadSelected(parent.activity);
	}
	
}
