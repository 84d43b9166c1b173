package com.nortavel.nssgg.act;

import android.view.View;

/**
 * Listener to handle clicks on the profile card.
 */
final class ProfileCardClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    /**
     * Constructor.
     * 
     * @param activity The owning activity.
     */
    ProfileCardClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(View view) {
        // The trailing true is passed to the avatar menu unchanged; its meaning lies in that
        // menu's code.
        activity.avatarLoader.queryAndShow(view,
                activity.peopleId, activity.serviceType, true);
    }
}
