package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

/**
 * Callback when the service is bound.
 */
final class ProfileBindCallback implements ResultCallback {
    final ProfileActivity activity;

    /**
     * Constructor.
     * 
     * @param activity The owning activity.
     */
    ProfileBindCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * When connected, fetches the person if it is not loaded yet, otherwise
     * shows it. When not connected, finishes without a person or else loads
     * the stored data.
     */
    @Override
    public final void onResult(int type, int which, int result) {
        String message = "ProfileActivity SNSManager is binded: " //$NON-NLS-1$
                + activity.peopleId + ", " + activity.serviceType; //$NON-NLS-1$

        // Four cases. Online with no person, fetch it; online with a cached person, show it;
        // offline with no person, close; offline with a person, load the stored wall, info and
        // photos.
        if (activity.sessionManager.isNetworkAvailable()) {
            if (activity.people == null) {
                activity.showLoadingDialog();
                int status = activity.peopleService.requestPage(
                        activity.peopleId,
                        activity.serviceType,
                        0, activity.refreshPersonCallback);
                // A negative status means the fetch never started. Without a person there is
                // nothing to display, so the screen closes.
                if (status < 0) {
                    activity.dismissLoadingDialog();
                    activity.errorHandler.handleResult(status);
                    String detail = "ProfileActivity refresh person failed [" + status + "]"; //$NON-NLS-1$ //$NON-NLS-2$
                    activity.finish();
                }
            } else {
                activity.refreshAllTabs();
            }
        } else {
            if (activity.people == null) {
                String detail = "ProfileActivity no people and no network: (" //$NON-NLS-1$
                        + activity.peopleId
                        + ", " //$NON-NLS-1$
                        + activity.serviceType
                        + ")"; //$NON-NLS-1$
                activity.finish();
            } else {
                activity.wallLoading = true;
                activity.profileLoading = true;
                activity.photosLoading = true;
            }
        }

        // Runs in every branch, including those that have just called finish.
        activity.updateLoadingIndicator();
    } /* onResult */
} /* ProfileBindCallback */
