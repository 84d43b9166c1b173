package com.nortavel.nssgg.act;

import android.view.View;

/**
 * Listener to handle clicks on the filter button.
 */
final class SearchPeopleFilterClickListener implements View.OnClickListener {
    final SearchPeopleActivity activity;

    /**
     * Constructor.
     * 
     * @param activity The owning activity.
     */
    SearchPeopleFilterClickListener(SearchPeopleActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(View view) {
        // The filter menu covers the logged-in services and reports the choice to onPeopleClick.
        activity.peopleLoader.showActionMenu(view,
                activity.loginedServiceType,
                activity.onPeopleClick);
    } /* onClick */
} /* SearchPeopleFilterClickListener */
