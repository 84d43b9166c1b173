/*
 * Negative-button handler for the confirmation dialog. It does nothing, so choosing cancel only
 * closes the dialog.
 */
package com.nortavel.nssgg.act;

import android.content.DialogInterface;

final class CancelDeleteListener implements DialogInterface.OnClickListener {
    final DeleteClickListener parent;
    
	CancelDeleteListener(DeleteClickListener deleteClickListener) {
		parent = deleteClickListener;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}	
}
