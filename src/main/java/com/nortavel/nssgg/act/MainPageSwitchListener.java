/*
 * Keeps the title in step with the navigation: each index change passes the new position straight
 * to updateTitle.
 */
package com.nortavel.nssgg.act;

import com.nortavel.nssgg.ui.OnNavigationIndexChangedListener;

final class MainPageSwitchListener implements OnNavigationIndexChangedListener {

	final MainPageActivity activity;
	
	MainPageSwitchListener(MainPageActivity act) {
		activity = act;
	}

	@Override
	public final void onIndexChanged(int position) {

		// Navigation index changed, update title
		activity.updateTitle(position);
	}

}
