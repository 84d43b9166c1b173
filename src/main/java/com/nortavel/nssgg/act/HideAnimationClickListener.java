package com.nortavel.nssgg.act;

import android.view.View;

/**
 * Listener that starts the hide animation of the header while it is visible.
 */
final class HideAnimationClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    /**
     * Constructor.
     * 
     * @param activity The owning activity.
     */
    HideAnimationClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(View view) {
        // The slide-in animation is only started while the header is visible.
        // HideAnimationListener then sets the header to GONE when that animation ends.
        if (activity.headerLayout.getVisibility() == View.VISIBLE) {
            activity.headerLayout.startAnimation(activity.slideInAnimation);
        }
    }
}
