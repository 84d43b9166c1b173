/*
 * A dialog button handler that holds a SecondaryListAdapter; its click callback does no work.
 */
package com.nortavel.nssgg.ui;

import android.content.DialogInterface;

final class NavigationDialogDismissListener implements DialogInterface.OnClickListener
{
	final SecondaryListAdapter host;
	
	NavigationDialogDismissListener(SecondaryListAdapter host) {
		this.host = host;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
