package com.nortavel.nssgg.act;

import android.view.View;

/**
 * Sends refresh button clicks on to the activity.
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
