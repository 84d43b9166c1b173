package com.nortavel.nssgg.act;

import android.view.View;

/**
 * Shows the header and starts its show animation.
 */
final class ShowPanelRunnable2 implements Runnable {
    final ProfileActivity activity;

    /**
     * Constructor.
     * 
     * @param activity The owning activity.
     */
    ShowPanelRunnable2(ProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * Execute the runnable.
     */
    @Override
    public final void run() {
        // The header is made visible before its animation starts, so the animation has something
        // to draw.
        activity.headerLayout.setVisibility(View.VISIBLE);
        activity.headerLayout.
                startAnimation(activity.slideOutAnimation);
    } /* run */
} /* ShowPanelRunnable2 */
