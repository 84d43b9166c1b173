/*
 * Click handler for SecondaryListAdapter that reads the clicked view's tag and takes no further
 * action.
 */
package com.nortavel.nssgg.ui;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	final SecondaryListAdapter owner;
	
	NoOpClickListener(SecondaryListAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view) {
		view.getTag();
	}
}
