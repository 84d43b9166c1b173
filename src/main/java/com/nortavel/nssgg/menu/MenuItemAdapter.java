/*
 * Feeds menu items into a list view as one row per item, each row showing the item's title. The id
 * reported for a row is the menu item's own id. A row is inflated from a layout only when no
 * recycled view is offered. Each new row gets a holder stored in its tag, so reused rows skip the
 * title view lookup.
 */
package com.nortavel.nssgg.menu;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortavel.social.R;

import java.util.ArrayList;

final class MenuItemAdapter extends BaseAdapter {

	// FIELD
	private ArrayList items;
	private LayoutInflater inflater;
	final OptionsMenu      owner;
	// CONSTRUCTORS
	public MenuItemAdapter(OptionsMenu parent, ArrayList items)
	{
		super();
		owner = parent;
		// The list is kept by reference, not copied, so items the owner adds or removes appear
		// here after notifyDataSetChanged.
		this.items = items;
		inflater = LayoutInflater.from(parent.activity);
	}

	// BASE ADAPTER OVERRIDES
	public int getCount()
	{
		return this.items.size();
	}

	public Object getItem(int position)
	{
		return this.items.get( position );
	}

	public long getItemId(int position)
	{
		MenuItem item = (MenuItem) this.items.get(position);
		return item.getItemId();
	}

	public View getView(int position, View convertView, ViewGroup parent) 
	{
		MenuItemViewHolder viewHolder;
		if(convertView == null) {
			// Passing null as the root means the layout params come from the inflated layout
			// alone.
			convertView = inflater.inflate(R.layout.menu_list_item, null);
			viewHolder = new MenuItemViewHolder(owner, (byte) 0);
			viewHolder.titleView = (TextView)convertView.findViewById(R.id.list_item_title);
			convertView.setTag(viewHolder);
		}
		else
			viewHolder = (MenuItemViewHolder)convertView.getTag();

		// This runs for new and recycled rows alike, so a reused row always shows the title at its
		// current position.
		viewHolder.titleView.setText( ((MenuItem)items.get(position)).getTitle() );
		return convertView;
	}
}
