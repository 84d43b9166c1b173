package com.nortavel.nssgg.menu;

import android.widget.TextView;

/**
 * Caches a row's title view. It is stored as the row view's tag.
 */
final class MenuItemViewHolder {
	public TextView   titleView;
	final OptionsMenu owner;
	
	private MenuItemViewHolder(OptionsMenu parent)
	{
		owner = parent;
	}

	// the byte argument only makes this constructor reachable from other classes
	MenuItemViewHolder(OptionsMenu parent, byte marker)
	{
		this(parent);
	}
	
}
