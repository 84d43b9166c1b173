/*
 * Toggles a page's visibility when its control is clicked. The item view stored in the clicked
 * view's tag shows the new state, and the list's pageOrderManager records it under the group id.
 */
package com.nortavel.nssgg.ui;

import android.view.View;

import com.nortavel.nssgg.data.Group;

final class PageCheckClickListener implements View.OnClickListener {
	final PageManagementMoviableListView listView;

	PageCheckClickListener(PageManagementMoviableListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onClick(View v) {
		PageManagementListItemView view = (PageManagementListItemView) v
				.getTag();
		Group item = view.getPage();
		boolean visible = item.isVisible() ? false : true;
		// Toggle visible
		view.setVisibleState(visible);
		this.listView.pageOrderManager.setGroupState(item.getId(), visible);
	}
}
