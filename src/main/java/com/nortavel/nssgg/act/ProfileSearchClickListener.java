/*
 * Publishes the text of the comment input as a post for the shown person when the button is
 * clicked, hiding the soft keyboard and showing the loading dialog first.
 */
package com.nortavel.nssgg.act;

import android.view.View;

/**
 * Listener that submits the text of the comment input.
 */
final class ProfileSearchClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    /**
     * Constructor.
     * 
     * @param activity The owning activity.
     */
    ProfileSearchClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(View v) {
        activity.inputMethodManager.hideSoftInputFromWindow(
                activity.commentInput.getWindowToken(), 0);
        activity.showLoadingDialog();
        String query = activity.commentInput.getText().toString();
        int result = activity.peopleService.publishPostWithLink(
                activity.serviceType,
                activity.peopleId,
                query, null, null, null,
                activity.publishPostCallback);
        // A negative return means the publish failed before starting, so the dialog is closed
        // here; otherwise publishPostCallback is left to handle the outcome.
        if (result < 0) {
            activity.dismissLoadingDialog();
            activity.errorHandler.handleResult(result);
        }
    } /* onClick */
} /* ProfileSearchClickListener */
