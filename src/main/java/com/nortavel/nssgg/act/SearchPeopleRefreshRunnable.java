package com.nortavel.nssgg.act;

import android.widget.ListAdapter;

/**
 * Runnable that refreshes the adapter currently shown in the result list.
 */
final class SearchPeopleRefreshRunnable implements Runnable {
    final SearchPeopleActivity activity;

    /**
     * Constructor.
     * 
     * @param activity The owning activity.
     */
    SearchPeopleRefreshRunnable(SearchPeopleActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {
        // Only the adapter on screen is refreshed; PeopleListAdapter is backed by recentAdapter.
        ListAdapter adapter = activity.resultList.getAdapter();
        if (adapter instanceof PeopleListAdapter) {
            activity.recentAdapter.notifyDataSetChanged();
        } else if (adapter instanceof FriendListAdapter3) {
            activity.peopleAdapter.notifyDataSetChanged();
        }
    }
}
