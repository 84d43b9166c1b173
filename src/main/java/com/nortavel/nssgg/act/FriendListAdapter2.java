/*
 * Feeds the long-press menu in friend management. Each row shows a FriendListItem's name, and the
 * item id comes from that item's id field rather than from the row position.
 */
package com.nortavel.nssgg.act;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortavel.social.R;

/**
 * Long-press menu list backed directly by the activity's menuItems, so changes there show after
 * notifyDataSetChanged.
 */
final class FriendListAdapter2 extends BaseAdapter
{
	final FriendManagementActivity activity;

	FriendListAdapter2(FriendManagementActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final int getCount()
	{
		return this.activity.menuItems.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return this.activity.menuItems.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		// Every element of menuItems must be a FriendListItem, or this cast fails.
		return ((FriendListItem) this.activity.menuItems.get(position)).id;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// A row is inflated only when none is recycled; a reused row just gets its text replaced.
		if (convertView == null)
			convertView = this.activity.inflater.inflate(R.layout.friend_list_item, null);
		((TextView) convertView.findViewById(R.id.list_item_name)).setText(((FriendListItem) this.activity.menuItems.get(position)).name);
		return convertView;
	}
}
