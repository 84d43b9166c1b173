/*
 * Filters the friend list by name for the search box. Matching runs in performFiltering;
 * publishResults then hands the array to the adapter, redraws the list and refreshes its
 * fast-scroll index.
 */
package com.nortavel.nssgg.act;

import android.widget.Filter;

import com.nortavel.nssgg.data.People;

import java.util.ArrayList;

final class FriendFilter
extends Filter
{
    /**
     * Reused across passes and cleared at the start of each one.
     */
    private ArrayList<People> matches = new ArrayList<People>();
    final FriendManagementActivity activity;

    FriendFilter(FriendManagementActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected final FilterResults performFiltering(CharSequence constraint)
    {
        FilterResults results = new FilterResults();
        // Always filters the adapter's full list, not the rows on screen, so typing more
        // characters never compounds an earlier result.
        People[] sourcePeople = this.activity.friendAdapter.getPeople();
        int peopleCount = sourcePeople.length;
        if (constraint == null || constraint.length() == 0)
        {
            results.count = peopleCount;
            results.values = sourcePeople;
            return results;
        }
        // Null, empty and "*" all return the full source array unchanged.
        String filter = constraint.toString().toLowerCase();
        if (filter.equals("*"))
        {
            results.count = peopleCount;
            results.values = sourcePeople;
            return results;
        }
        this.matches.clear();
        // Case-insensitive substring match: the filter "an" keeps both "Plant Shop" and "ANTHEM".
        for (int i = 0; i < peopleCount; i ++)
            if (sourcePeople[i].getName().toLowerCase().indexOf(filter) != -1)
                this.matches.add(sourcePeople[i]);

        People[] realResults = this.matches.toArray(new People[this.matches.size()]);
        results.values = realResults;
        results.count = this.matches.size();
        return results;
    }

    @Override
    protected final void publishResults(CharSequence constraint,
            FilterResults results)
    {
        // values is always a People array here, either the source list or a new array of matches.
        People[] people = (People[])results.values;
        this.activity.friendAdapter.setDisplayedPeople(people);
        this.activity.friendAdapter.notifyDataSetChanged();
        this.activity.listView.refreshFastScroll();
    }

}
