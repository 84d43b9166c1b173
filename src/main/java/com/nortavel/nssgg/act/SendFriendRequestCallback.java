/*
 * Completes a follow or friend request sent from the profile screen by closing the loading dialog.
 * On success it reads the person again from the service and queues message 101, which reloads the
 * avatar and redraws the profile info and friend button. Negative results go to the error handler.
 */
package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

/**
 * Callback when receiving the progress of friend request.
 */
final class SendFriendRequestCallback implements ResultCallback {
    final ProfileActivity activity;

    /**
     * Constructor.
     * 
     * @param activity The owning activity.
     */
    SendFriendRequestCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onResult(int type, int which, int result) {
        String message = "ProfileActivity send friend request complete [" //$NON-NLS-1$
                + type
                + ", " //$NON-NLS-1$
                + which
                + ", " //$NON-NLS-1$
                + result
                + "]"; //$NON-NLS-1$

        activity.dismissLoadingDialog();
        if (result >= 0) {
            // The person is read again before message 101, so the redraw uses the data stored
            // after the request.
            activity.people = activity.peopleService.getPerson(
                    activity.peopleId, activity.serviceType);
            activity.handler.sendEmptyMessage(101);
        } else {
            activity.errorHandler.handleResult(result);
        }
    } /* onResult */
} /* SendFriendRequestCallback */
