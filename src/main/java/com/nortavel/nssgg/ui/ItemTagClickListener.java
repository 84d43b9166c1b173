/*
 * Click handler that takes the ItemViewHolder from the clicked view's tag and reads its item's
 * type into a local.
 */
package com.nortavel.nssgg.ui;

import android.view.View;

final class ItemTagClickListener implements View.OnClickListener {
	final DefaultListAdapter adapter;
	
	ItemTagClickListener(DefaultListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View view) {
		ItemViewHolder holder = ((ItemViewHolder)view.getTag());
		String tag = holder.item.type;
	}
}
