/*
 * Turns the group list of an SNS api into pages, one per visible group, each holding a
 * PostListView with its own nested adapter. filterVisibleGroups runs at construction and before
 * every notifyDataSetChanged, so getCount and getItem only index the current visible array.
 * toVisibleIndex and toVisiblePosition map a group in the full list to a visible index, falling
 * back to the nearest visible group before it.
 */
package com.nortavel.nssgg.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.nortavel.social.R;
import com.nortavel.social.SnsApi;
import com.nortavel.nssgg.data.Group;
import com.nortavel.nssgg.service.NortavelService;
import com.nortavel.nssgg.service.ImageInfo;

public final class PageListAdapter extends BaseAdapter 
{
	private Context context;
	private SnsApi groupSource;
	private Group[] allGroups;
	private Group[] visibleGroups;
	private DoubleListView listView;
	private LayoutInflater inflater;
	private NortavelService nortavelService;
	private ImageInfo service;
	
	
	public PageListAdapter(Context context, SnsApi groupSource, DoubleListView listView)
	{
		this.context = context;
		this.groupSource = groupSource;
		this.listView = listView;
		
		this.inflater = LayoutInflater.from(this.context);
		
		this.filterVisibleGroups();
	}
	
	private void filterVisibleGroups()
	{
		// The filter makes two passes: the first counts visible groups to size the array, the
		// second copies them in source order. With visibility true, false, true the result holds
		// groups 0 and 2.
		this.allGroups = this.groupSource.getItems();
		if (this.allGroups != null)
		{
			int j = 0;
			for (int i = 0, length = this.allGroups.length; i < length; i++) {
				if (this.allGroups[i].isVisible()) {
					j++;
				}
			}
			this.visibleGroups = new Group[j];
			
			j = 0;
			for (int i = 0, length = this.allGroups.length; i < length; i++) {
				if (this.allGroups[i].isVisible()) {
					this.visibleGroups[j++] = this.allGroups[i];
				}
			}
			
			String strMsg = "There are " + j + " visible groups";
		}
		else {
			// A null source yields empty arrays, so getCount returns zero.
			this.allGroups = new Group[0];
			this.visibleGroups = new Group[0];
		}
	}
	
	/**
	 * Finds the slot whose group id equals index and falls back to slot 0 when no id matches; an
	 * empty list returns 0.
	 */
	public final int toVisibleIndex(int index)
	{
		int i = 0;
		int length = this.allGroups.length;
		if (length == 0) {
			return 0;
		}
		// Get the group specified
		while (i < length && this.allGroups[i].getId() != index) {
			i++;
		}
		if (i >= length) {
			i = 0;
		}
		
		// Step back to the nearest visible group
		boolean nFound = this.allGroups[i].isVisible();
		int nChecked = 0;
		// The backward walk wraps to the end of the array and stops after length steps when no
		// group is visible.
		while (!nFound && nChecked < length) 
		{
			nChecked++;
			i--;
			if (i < 0) {
				i = length - 1;
			}
			
			if (this.allGroups[i].isVisible()) {
				nFound = true;
			}
		}
		
		// Count visible groups before the found one
		int realPosition = 0;
		for (int j = 0; j < length; j++) 
		{
			if (this.allGroups[j].isVisible())
			{
				// The found array slot is compared with each visible group's getOrder. Example
				// with orders 0, 1, 2 and visibility true, false, true: the id in slot 1 steps
				// back to slot 0 and returns 0, and the id in slot 2 returns 1.
				if (i == this.allGroups[j].getOrder()) {
					return realPosition;
				}
				realPosition++;
			}
		}
		return 0;
	}

	public final void setNortavelService(NortavelService service)
	{
		this.nortavelService = service;
	}
	
	public final void setService(ImageInfo service)
	{
		this.service = service;
		// Only pages that are current children of the outer list are updated. Notification
		// adapters receive the service; adapters of other types are left unchanged.
		for (int i = 0, length = this.listView.getChildCount(); i < length; i++) {
			final PostListView child = (PostListView) this.listView.getChildAt(i).findViewById(R.id.post_list_view);
			final ListAdapter adapter = child.getAdapter();
			if (adapter instanceof BasePostAdapter) 
			{
				ImageInfo current = this.service;
			}
			else if (adapter instanceof NotificationListAdapter) {
				((NotificationListAdapter) adapter).setService(this.service);
			}
		}
	}
	
	public final Group[] getVisibleGroups() {
		return this.visibleGroups;
	}
	
	/**
	 * Does the same mapping as toVisibleIndex but starts from an array slot instead of an id.
	 * position must lie between 0 and allGroups.length - 1, because it indexes the array before
	 * any check.
	 */
	public final int toVisiblePosition(int position)
	{
		boolean nFound = this.allGroups[position].isVisible();
		int nChecked = 0;
		int nCount = this.allGroups.length;
		
		// Step back to the nearest visible group
		while (!nFound && nChecked < nCount) 
		{
			nChecked++;
			position--;
			if (position < 0) {
				position = nCount - 1;
			}
			
			if (this.allGroups[position].isVisible()) {
				nFound = true;
			}
		}
		
		// Count visible groups before the found one
		int realPosition = 0;
		for (int i = 0, length = this.allGroups.length; i < length; i++) 
		{
			if (this.allGroups[i].isVisible()) 
			{
				if (position == this.allGroups[i].getOrder()) {
					return realPosition;
				}
				else {
					realPosition++;
				}
			}
		}
		return 0;
	}


	@Override
	public final int getCount() {
		return this.visibleGroups.length;
	}

	@Override
	public final Object getItem(int i) {
		return this.visibleGroups[i];
	}

	@Override
	public final long getItemId(int i) {
		return this.visibleGroups[i].getId();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// The ids listed below get a DefaultListAdapter page and every other id gets a
		// SecondaryListAdapter page; both kinds use the page_item_normal layout.
		Group items = this.visibleGroups[position];
		
		if (items.getId() == 6 
			|| items.getId() == 5
			|| items.getId() == 3
			|| items.getId() == 2
			|| items.getId() == 4
			|| items.getId() == 7
			|| items.getId() == 8
			|| items.getId() == 9) 
		{
			PageExtraItemHolder holder;
			if (convertView == null) {
				holder = new PageExtraItemHolder();
				convertView = this.inflater.inflate(R.layout.page_item_normal, null);
				holder.listView = (PostListView) convertView.findViewById(R.id.post_list_view);
				holder.adapter = new DefaultListAdapter(this.context, holder.listView);
				// The service is passed on only when a holder is built, so setNortavelService
				// affects only pages created after it is called.
				if (this.nortavelService != null) {
					holder.adapter.setService(this.nortavelService);
				}
				holder.listView.setAdapter(holder.adapter);
				convertView.setTag(holder);
			} else {
				// A recycled view built for the other kind of page carries the other holder type,
				// so it is inflated anew, because its nested adapter is of the wrong class.
				Object obj = convertView.getTag();
				if (obj instanceof PageExtraItemHolder) {
					holder = (PageExtraItemHolder) obj;
				} else {
					holder = new PageExtraItemHolder();
					convertView = this.inflater.inflate(R.layout.page_item_normal, null);
					holder.listView = (PostListView) convertView.findViewById(R.id.post_list_view);
					holder.adapter = new DefaultListAdapter(this.context, holder.listView);
					if (this.nortavelService != null) {
						holder.adapter.setService(this.nortavelService);
					}
					holder.listView.setAdapter(holder.adapter);
					convertView.setTag(holder);
				}
			}
			// When a reused page switches to a group with a different order, setBottomReached is
			// called on its list before the new category is set.
			if (holder.group != null && holder.group.getOrder() != items.getOrder()) {
				holder.listView.setBottomReached();
			}
			holder.group = items;
			holder.position = position;
			holder.adapter.setCategory(items);
		}
		else
		{
			PagePostItemHolder holder;
			if (convertView == null)
			{
				holder = new PagePostItemHolder();
				
				convertView = this.inflater.inflate(R.layout.page_item_normal, null);
				holder.listView = (PostListView) convertView.findViewById(R.id.post_list_view);
				holder.adapter = new SecondaryListAdapter(this.context, holder.listView);
				holder.listView.setAdapter(holder.adapter);
				
				convertView.setTag(holder);
			}
			else
			{
				Object obj = convertView.getTag();
				if(obj instanceof PagePostItemHolder) {
					holder = (PagePostItemHolder) obj;
				}
				else
				{
					holder = new PagePostItemHolder();
					
					convertView = this.inflater.inflate(R.layout.page_item_normal, null);
					holder.listView = (PostListView) convertView.findViewById(R.id.post_list_view);
					holder.adapter = new SecondaryListAdapter(this.context, holder.listView);
					holder.listView.setAdapter(holder.adapter);
					
					convertView.setTag(holder);
				}
			}
			if (holder.group != null && holder.group.getOrder() != items.getOrder()) {
				holder.listView.setBottomReached();
			}
			holder.group = items;
			holder.position = position;
			holder.adapter.setCategory(items);
		}
		return convertView;
	}

	@Override
	public final void notifyDataSetChanged() 
	{
		// Do a filter to set up only visible items.
		this.filterVisibleGroups();

		// Because filtering runs first, observers notified by super already see the new visible
		// count.
		super.notifyDataSetChanged();
	}

}
