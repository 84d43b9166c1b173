/*
 * A click hands control to activity.showAccountPicker with no other work; the clicked view is
 * ignored.
 */
package com.nortavel.nssgg.act;

import android.view.View;

/**
 * Shows the account picker when clicked.
 */
final class MainPageRefreshClickListener implements View.OnClickListener {

	final MainPageActivity activity;

	MainPageRefreshClickListener(MainPageActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {

		activity.showAccountPicker(); 
	}
}
