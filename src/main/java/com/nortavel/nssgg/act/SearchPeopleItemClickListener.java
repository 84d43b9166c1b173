/*
 * Handles a click on a search result, where the row's People object decides between the add-friend
 * screen, following a page, or sending a friend request. The chosen target's server type and id
 * are stored on the activity so SearchPeopleRequestCallback can mark the right row when the result
 * arrives. They are cleared again if the request fails at once.
 */
package com.nortavel.nssgg.act;

import android.content.Intent;
import android.view.View;

import com.nortavel.nssgg.data.People;

/**
 * Listener to handle clicks on any item.
 */
final class SearchPeopleItemClickListener implements View.OnClickListener {
    final SearchPeopleActivity activity;

    /**
     * Constructor.
     * 
     * @param activity The owning activity.
     */
    SearchPeopleItemClickListener(SearchPeopleActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(View view) {
        // The view's tag must hold a People; another type throws ClassCastException, and a null
        // tag fails at getName.
        People people = (People) view.getTag();

        String message = "SearchPeopleActivity action button clicked [" //$NON-NLS-1$
                + people.getName() + "]"; //$NON-NLS-1$

        activity.targetServerType = people.getServerType();
        activity.targetPeopleId = people.getPeopleId();

        // Server type 16 is checked before isPage, so a page of that type also opens the
        // add-friend screen.
        if (activity.targetServerType == 16) {
            Intent intent = new Intent(
                    activity, FlickrAddFriendActivity.class);
            intent.putExtra("PEOPLE_ID", activity.targetPeopleId); //$NON-NLS-1$
            activity.startActivityForResult(intent, 500775);
        } else if (people.isPage()) {
            SearchPeopleActivity.showProgress(activity);
            // followingPage is true for a page follow, false for a friend request.
            // SearchPeopleRequestCallback reads it to decide how to mark the row.
            activity.followingPage = true;
            // A page follow passes the activity's serviceType, while the friend request below
            // passes the target's own server type.
            int result = activity.accountManager.followPage(
                    activity.serviceType, activity.targetPeopleId,
                    activity.resultCallback);
            if (result < 0) {
                SearchPeopleActivity.hideProgress(activity);
                activity.errorHandler.handleResult(result);
                // Resetting the target to 0 and null leaves no pending row for a later callback to
                // mark.
                activity.targetServerType = 0;
                activity.targetPeopleId = null;
            }
        } else {
            SearchPeopleActivity.showProgress(activity);
            activity.followingPage = false;
            int result = activity.accountManager.sendFriendRequest(
                    activity.targetServerType, activity.targetPeopleId,
                    activity.resultCallback);
            if (result < 0) {
                SearchPeopleActivity.hideProgress(activity);
                activity.errorHandler.handleResult(result);
                activity.targetServerType = 0;
                activity.targetPeopleId = null;
            }
        }
    } /* onClick */
} /* SearchPeopleItemClickListener */
