package com.nortavel.nssgg.ui;

/**
 * Told the position of the page that became current in a DoubleListView.
 */
public interface ItemClickListener {
	void onItemClick(int position);
}
