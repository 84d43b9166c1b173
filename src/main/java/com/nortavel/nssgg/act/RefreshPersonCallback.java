/*
 * Finishes the person request started when the service binds. On success it reads the person from
 * the service, posts RefreshPersonRunnable to update the views and album list on the handler
 * thread, and refreshes all tabs. A failure, or a success that still yields no person, closes the
 * activity.
 */
package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

/**
 * Result callback when receiving the result of the refresh person request.
 */
final class RefreshPersonCallback implements ResultCallback {
    final ProfileActivity activity;

    /**
     * Constructor.
     * 
     * @param activity The owning activity.
     */
    RefreshPersonCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onResult(int type, int which, int result) {
        String message = "ProfileActivity refresh person complete [" //$NON-NLS-1$
                + type
                + ", " //$NON-NLS-1$
                + which
                + ", " //$NON-NLS-1$
                + result
                + "]"; //$NON-NLS-1$

        activity.dismissLoadingDialog();
        // Zero and positive results count as success; only negatives go to the error handler.
        if (result >= 0) {
            activity.people = activity.peopleService.getPerson(
                    activity.peopleId, activity.serviceType);
            if (activity.people == null) {
                activity.finish();
            } else {
                activity.handler.post(new RefreshPersonRunnable(this));
                activity.refreshAllTabs();
            }
        } else {
            activity.errorHandler.handleResult(result);
            activity.finish();
        }
    } /* onResult */
} /* RefreshPersonCallback */
