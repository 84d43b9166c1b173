package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

/**
 * The {@link com.nortavel.social.ResultCallback} to handle the result of sending
 * a friend request.
 */
final class SearchPeopleRequestCallback implements ResultCallback {
    final SearchPeopleActivity activity;

    /**
     * Constructor.
     * 
     * @param activity The owning activity.
     */
    SearchPeopleRequestCallback(SearchPeopleActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onResult(int type, int which, int result) {
        String message = "SearchPeopleActivity send friend request complete [" //$NON-NLS-1$
                + type
                + ", " //$NON-NLS-1$
                + which
                + ", " //$NON-NLS-1$
                + result
                + "]"; //$NON-NLS-1$

        SearchPeopleActivity.hideProgress(activity);
        if (result >= 0) {
            // followingPage true means a page follow, which marks the row accepted; false means a
            // friend request, which marks it declined.
            if (activity.followingPage) {
                activity.recentAdapter.markAccepted(
                        activity.targetServerType, activity.targetPeopleId);
            } else {
                activity.recentAdapter.markDeclined(
                        activity.targetServerType, activity.targetPeopleId);
            }
            // The list is refreshed on the UI thread after its row has been marked.
            activity.runOnUiThread(activity.refreshTask);
        } else {
            activity.errorHandler.handleResult(result);
        }
    } /* onResult */
} /* SearchPeopleRequestCallback */
