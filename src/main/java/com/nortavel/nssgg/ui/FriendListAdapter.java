/*
 * Holds one service's friends, fetched once from SnsApi, and a shown array that a Filter narrows
 * to the friends whose name contains the typed text, ignoring case. Subclasses supply getView and
 * read shown directly; getCount, getItem and getItemId all index shown, not the full list.
 */
package com.nortavel.nssgg.ui;

import android.widget.BaseAdapter;
import android.widget.Filter;

import com.nortavel.social.SnsApi;
import com.nortavel.nssgg.data.People;

import java.util.ArrayList;

/**
 * The friends of one service for the pickers (PeopleSelectionDialog, TagFacesPanel): all of them,
 * and those shown, whose name holds the text typed into the name filter, ignoring case.
 */
abstract class FriendListAdapter extends BaseAdapter {
	private People[] friends;
	People[] shown;

	FriendListAdapter(SnsApi api, int serviceType) {
		friends = api.getFriends(serviceType);
		if (friends == null) {
			friends = new People[0];
		}
		// Until a filter result is published, shown is the full array itself.
		shown = friends;
	}

	public final int getCount() {
		return shown.length;
	}

	public final Object getItem(int position) {
		return shown[position];
	}

	public final long getItemId(int position) {
		return shown[position].getId();
	}

	final Filter nameFilter() {
		return new NameFilter();
	}

	private final class NameFilter extends Filter {
		protected final FilterResults performFiltering(CharSequence constraint) {
			ArrayList<People> matches = new ArrayList<People>();
			// A null constraint is treated as empty text, which every non-null name contains;
			// friends with a null name are never matched.
			String key = constraint == null ? "" : constraint.toString().toLowerCase();
			for (People people : friends) {
				if (people.getName() != null && people.getName().toLowerCase().contains(key)) {
					matches.add(people);
				}
			}
			FilterResults results = new FilterResults();
			results.values = matches.toArray(new People[matches.size()]);
			results.count = matches.size();
			return results;
		}

		protected final void publishResults(CharSequence constraint, FilterResults results) {
			// Filter delivers results on the UI thread, so shown is swapped and the list told to
			// redraw there.
			shown = (People[]) results.values;
			notifyDataSetChanged();
		}
	}
}
