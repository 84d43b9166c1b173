/*
 * Receives the result of a tab refresh and routes it by type: 1000 for posts, 1001 for the person
 * and 1002 for albums, the same values the tab listeners store in currentTab. Each case sets its
 * loading flag, reads fresh data on success and queues the matching handler message. The loading
 * indicator is updated after every type.
 */
package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

/**
 * The callback when service operation is complete.
 */
final class ServiceRefreshCallback implements ResultCallback {
    final ProfileActivity activity;

    /**
     * Constructor.
     * 
     * @param activity The owning activity.
     */
    ServiceRefreshCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onResult(int type, int which, int result) {
        String message = "Service refresh complete [" //$NON-NLS-1$
                + type
                + ", " //$NON-NLS-1$
                + which
                + ", " //$NON-NLS-1$
                + result
                + "]";  //$NON-NLS-1$

        switch (type) {
            case 1000:
                // The flag is set before the result is checked, so it is set for failures too.
                activity.wallLoading = true;
                // Only exactly 0 counts as success here; a positive result such as 1 goes to the
                // error handler, unlike the callbacks that accept any result of 0 or more.
                if (result == 0) {
                    activity.handler.sendEmptyMessage(108);
                } else {
                    activity.errorHandler.handleResult(result);
                }
                break;

            case 1001:
                // The loading dialog is closed only while no person is loaded yet.
                if (activity.people == null) {
                    activity.dismissLoadingDialog();
                }
                activity.profileLoading = true;
                if (result == 0) {
                    activity.people =
                            activity.peopleService.getPerson(
                                    activity.peopleId,
                                    activity.serviceType);
                    if (activity.people != null) {
                        activity.handler.sendEmptyMessage(101);
                    }
                } else {
                    activity.errorHandler.handleResult(result);
                }
                break;

            case 1002:
                activity.photosLoading = true;
                if (result == 0) {
                    activity.albums =
                            activity.peopleService.getAlbums(
                                    activity.peopleId,
                                    activity.serviceType);
                    // Message 106 is queued only when albums are returned, so a null list leaves
                    // the adapter as it was.
                    if (activity.albums != null) {
                        activity.handler.sendEmptyMessage(106);
                    }
                } else {
                    activity.errorHandler.handleResult(result);
                }
                break;
            default:
                // ignore.
        }

        activity.updateLoadingIndicator();
    } /* onResult */
}
