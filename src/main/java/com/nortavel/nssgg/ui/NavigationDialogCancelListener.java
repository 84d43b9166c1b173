/*
 * A dialog button listener that keeps a SecondaryListAdapter reference and takes no action when
 * the button is pressed.
 */
package com.nortavel.nssgg.ui;

import android.content.DialogInterface;

final class NavigationDialogCancelListener implements DialogInterface.OnClickListener {
	final SecondaryListAdapter host;
	
	NavigationDialogCancelListener(SecondaryListAdapter host) {
		this.host = host;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
