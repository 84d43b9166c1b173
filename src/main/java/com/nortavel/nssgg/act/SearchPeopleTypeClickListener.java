/*
 * Picks the service to search from the clicked menu item's tag, then closes the menu, clears
 * results and reruns the search with the current keyword.
 */
package com.nortavel.nssgg.act;

import android.view.View;

/**
 * Listener to handle clicks on the search types.
 */
final class SearchPeopleTypeClickListener implements View.OnClickListener {
    final SearchPeopleActivity activity;

    /**
     * Constructor.
     * 
     * @param activity The owning activity.
     */
    SearchPeopleTypeClickListener(SearchPeopleActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(View view) {
        Object tag = view.getTag();

        // The tag is compared with boxed Integer values, so it must be an Integer 1, 2, 4 or 16 to
        // change serviceType. A Long 4 or any other value leaves it as it was, and a null tag
        // throws.
        if (tag.equals(1)) {
            activity.serviceType = 1;
        } else if (tag.equals(2)) {
            activity.serviceType = 2;
        } else if (tag.equals(4)) {
            activity.serviceType = 4;
        } else if (tag.equals(16)) {
            activity.serviceType = 16;
        }

        activity.peopleLoader.dismissMenu();
        activity.updateViewState();
        activity.clearResults();
        SearchPeopleActivity.onKeywordChanged(activity, activity.searchInput.getText().toString());
    } /* onClick */
}
