/*
 * Tab click handler: reads the NavigationItemHolder from the clicked view's tag. When it refers to
 * an item other than the panel's current selection, it selects that item and starts the page
 * switch.
 */
package com.nortavel.nssgg.act;

import android.view.View;

import com.nortavel.nssgg.ui.NavigationItemHolder;

final class MainPageTabClickListener implements View.OnClickListener {

	final MainPageActivity activity;
	
	MainPageTabClickListener(MainPageActivity act) {
		activity = act;
	}
	
	@Override
	public final void onClick(View v) {

		final NavigationItemHolder holder = (NavigationItemHolder)v.getTag();

		if (holder.item != null) {
			final int itemID = holder.item.getId();

			// Clicking the tab that is already selected does nothing.
			if (itemID != activity.navigationPanel.getSelectedItemId()) {

				// Switch to selected position
				int index = -1;
				final int count = activity.pageAdapter.getCount();
				for (int i = 0; i < count; ++i) {
					if (itemID == activity.pageAdapter.getItemId(i)) {
						index = i;
						break;
					}
				}

				// Switch to corresponding page
				activity.navigationPanel.selectItem(itemID);

				// The panel selection changes even when no page has this id; in that case only the
				// fade-out and the page switch are skipped.
				if (index >= 0) {

					// Save current page index as pending index
					activity.pageIndex = index;

					// Start slide animation
					activity.pageListView.startAnimation(activity.fadeOutAnimation);
				}

			}

		}
	}


}
