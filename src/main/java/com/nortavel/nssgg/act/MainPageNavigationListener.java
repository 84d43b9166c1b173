/*
 * Maps a navigation panel id to a page position by linear search over the page adapter. It stores
 * that position in activity.pageIndex and starts the fade-out animation.
 */
package com.nortavel.nssgg.act;

import com.nortavel.nssgg.ui.OnNavigationIndexSelectedListener;

final class MainPageNavigationListener implements OnNavigationIndexSelectedListener {

	final MainPageActivity activity;

	MainPageNavigationListener(MainPageActivity act) {
		activity = act;
	}

	@Override
	public final void onIndexSelected(int id) {
		
		int index = -1;
		final int count = activity.pageAdapter.getCount();
		for (int i = 0; i < count; ++i) {
			if (id == activity.pageAdapter.getItemId(i)) {
				index = i;
				break;
			}
		}

		final String logMessage = "On navigation panel switched [" + id + ", " + index + "]";

		// An id with no matching page leaves index at -1, so nothing changes.
		if (index >= 0) {

			// Save current page index as pending index
			activity.pageIndex = index;

			// Start slide animation
			activity.pageListView.startAnimation(activity.fadeOutAnimation);
		}
	}

}
