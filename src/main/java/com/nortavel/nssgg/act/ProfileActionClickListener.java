/*
 * Runs the profile's action button. A page is followed, a person of server type 16 goes to a
 * separate add-friend screen, and anyone else is sent a friend request. Both service calls report
 * through the activity's friendRequestCallback. A negative return means the request failed at
 * once, so the loading dialog is closed here and the code is handed to the error handler.
 */
package com.nortavel.nssgg.act;

import android.content.Intent;
import android.view.View;

/**
 * Listener to handle clicks on the action button.
 */
final class ProfileActionClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    /**
     * Constructor.
     * 
     * @param activity The owning activity.
     */
    ProfileActionClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(View view) {
        String message = "ProfileActivity action button clicked [" //$NON-NLS-1$
                + activity.people.getName()
                + "]"; //$NON-NLS-1$

        // The page check runs first, so a page with server type 16 is followed rather than opened
        // in the add-friend screen.
        if (activity.people.isPage()) {
            activity.showLoadingDialog();
            int result = activity.peopleService.followPage(
                    activity.serviceType, activity.peopleId,
                    activity.friendRequestCallback);
            if (result < 0) {
                activity.dismissLoadingDialog();
                activity.errorHandler.handleResult(result);
            }
        } else if (activity.people.getServerType() == 16) {
            Intent intent = new Intent(
                    activity, FlickrAddFriendActivity.class);
            intent.putExtra("PEOPLE_ID", //$NON-NLS-1$
                    activity.people.getPeopleId());
            // The add-friend screen's result comes back through the activity's onActivityResult
            // under request code 500775.
            activity.startActivityForResult(intent, 500775);
        } else {
            activity.showLoadingDialog();
            int result = activity.peopleService.sendFriendRequest(
                    activity.serviceType, activity.peopleId,
                    activity.friendRequestCallback);
            if (result < 0) {
                activity.dismissLoadingDialog();
                activity.errorHandler.handleResult(result);
            }
        }
    } /* onClick */
} /* ProfileActionClickListener */
