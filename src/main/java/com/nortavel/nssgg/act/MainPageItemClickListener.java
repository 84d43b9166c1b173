package com.nortavel.nssgg.act;

import com.nortavel.nssgg.ui.ItemClickListener;

/**
 * Clicking a page item updates the title and selects the matching navigation entry.
 */
final class MainPageItemClickListener implements ItemClickListener {

	final MainPageActivity activity;
	
	MainPageItemClickListener(MainPageActivity act) {
		activity = act;
	}
	
	@Override
	public final void onItemClick(int position) {

		activity.updateTitle(position);

		// Get corresponding item in navigation panel based on item ID
		final int itemID = (int)activity.pageAdapter.getItemId(position);
		activity.navigationPanel.selectItem(itemID);
	}

}
