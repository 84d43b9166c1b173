/*
 * Switches the search source when one of the three tab buttons is clicked, then clears the old
 * results and repeats the search with the current keyword.
 */
package com.nortavel.nssgg.act;

import android.view.View;

/**
 * Listener to handle clicks on the search source.
 */
final class SearchPeopleSourceClickListener implements View.OnClickListener {
    final SearchPeopleActivity activity;

    /**
     * Constructor.
     * 
     * @param activity The owning activity.
     */
    SearchPeopleSourceClickListener(SearchPeopleActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(View view) {
        // Buttons are matched by identity, so a view that is none of the three leaves searchType
        // unchanged but still reruns the search.
        if (view == activity.tabButtonOne) {
            activity.searchType = 1;
        } else if (view == activity.tabButtonTwo) {
            activity.searchType = 2;
        } else if (view == activity.tabButtonThree) {
            activity.searchType = 3;
        }

        activity.updateViewState();
        activity.clearResults();
        SearchPeopleActivity.onKeywordChanged(activity, activity.searchInput.getText().toString());
    } /* onClick */
} /* SearchPeopleSourceClickListener */
