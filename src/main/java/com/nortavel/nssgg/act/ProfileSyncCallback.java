package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

/**
 * Callback for the result of posting the comment input.
 */
final class ProfileSyncCallback implements ResultCallback {
    final ProfileActivity activity;

    /**
     * Constructor.
     * 
     * @param activity The owning activity.
     */
    ProfileSyncCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onResult(int type, int which, int result) {
        activity.dismissLoadingDialog();

        // On success the comment input is cleared first, then message 108 refreshes the post list
        // and shows the content.
        if (result == 0) {
            activity.handler.post(activity.clearCommentRunnable);
            activity.handler.sendEmptyMessage(108);
        } else {
            activity.errorHandler.handleResult(result);
        }
    } /* onResult */
}
