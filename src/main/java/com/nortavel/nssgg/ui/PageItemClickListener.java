/*
 * Deletes a page on click. The clicked view's tag must be the page's item view, whose group id is
 * passed to the list's pageOrderManager; a view without a tag is ignored.
 */
package com.nortavel.nssgg.ui;

import android.view.View;

import com.nortavel.nssgg.data.Group;

final class PageItemClickListener implements View.OnClickListener {
	final PageManagementMoviableListView listView;

	PageItemClickListener(PageManagementMoviableListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onClick(View view) {
		PageManagementListItemView itemView = (PageManagementListItemView) view
				.getTag();
		if (itemView != null) {
			Group item = itemView.getPage();
			this.listView.pageOrderManager.deleteGroup(item.getId());
		}
	}
}
