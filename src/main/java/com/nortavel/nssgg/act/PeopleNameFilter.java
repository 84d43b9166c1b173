/*
 * Filters the picker's friend list by name. Android's Filter runs performFiltering on a worker
 * thread and publishResults on the UI thread, which passes the matches to the adapter so it can
 * rebuild its index. An empty key or "*" returns the full list. Otherwise matching is a
 * case-insensitive substring test, so "an" matches both "Ann" and "Dan".
 */
package com.nortavel.nssgg.act;

import android.widget.Filter;

import com.nortavel.nssgg.data.People;

import java.util.ArrayList;

final class PeopleNameFilter extends Filter
{
	private ArrayList matches = new ArrayList();
	
	final FriendPickerActivity activity;
	
	PeopleNameFilter(FriendPickerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected final android.widget.Filter.FilterResults performFiltering(CharSequence key)
	{
		FilterResults fr = new FilterResults();
		People[] source = this.activity.friendAdapter.getPeople();
		int sourceCount = source.length;
		if (key == null || key.length() == 0)
		{
			fr.values = source;
			fr.count = sourceCount;
			return fr;
		}
		String filterString = key.toString().toLowerCase();
		if (filterString.equals("*"))
		{
			fr.values = source;
			fr.count = sourceCount;
			return fr;
		}
		// matches is reused between calls but copied into an array before returning, so a
		// published result does not change when the next filtering clears the list.
		this.matches.clear();
		for (int i = 0; i < sourceCount; i++)
			if (source[i].getName().toLowerCase().indexOf(filterString) != -1)
				this.matches.add(source[i]);

		fr.values = this.matches.toArray(new People[this.matches.size()]);
		fr.count = this.matches.size();

		return fr;
	}

	@Override
	protected final void publishResults(CharSequence constraint, FilterResults results)
	{
		this.activity.friendAdapter.setPeople((People[]) results.values);
		this.activity.friendAdapter.notifyDataSetChanged();
		// Fast scroll is switched off and on again after the data changes so the list's
		// fast-scroll state is reset to the rebuilt sections.
		this.activity.friendListView.setFastScrollEnabled(false);
		this.activity.friendListView.setFastScrollEnabled(true);
	}
}
