package com.nortavel.nssgg.act;

import android.view.View;
import android.view.animation.Animation;

/**
 * Listener for the hide animation.
 */
final class HideAnimationListener implements Animation.AnimationListener {
    final ProfileActivity activity;

    /**
     * Constructor.
     * 
     * @param activity The owning activity.
     */
    HideAnimationListener(ProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onAnimationStart(Animation animation) {
        // nothing to do.
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onAnimationRepeat(Animation animation) {
        // nothing to do.
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        // The show animation also ends here, so only the slide-in animation may hide the header.
        if (activity.slideInAnimation == animation) {
            activity.headerLayout.setVisibility(View.GONE);
        }
    }
} /* HideAnimationListener */
