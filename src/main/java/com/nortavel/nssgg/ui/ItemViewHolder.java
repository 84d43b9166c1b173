/*
 * Holds a row's views and item so DefaultListAdapter can rebind reused rows; position carries the
 * category order.
 */
package com.nortavel.nssgg.ui;

import android.widget.TextView;

import com.nortavel.nssgg.data.PlaylistItem;

final class ItemViewHolder {
	
	public PlaylistItem item;
	
	public TextView titleView;
	public TextView countView;
	public TextView typeView;
	
	public TextView flagView;
	
	public int position;
	
	ItemViewHolder() {
	}
}
