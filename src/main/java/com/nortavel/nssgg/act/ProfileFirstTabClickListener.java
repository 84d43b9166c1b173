package com.nortavel.nssgg.act;

import android.view.View;

/**
 * Listener to handle clicks on the first tab.
 */
final class ProfileFirstTabClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    /**
     * Constructor.
     * 
     * @param activity The owning activity.
     */
    ProfileFirstTabClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(View view) {
        // The selected tab is drawn with the 2130837900 background and disabled; the others get
        // 2130837899 and stay enabled.
        activity.tabInfo.setBackgroundResource(2130837900);
        activity.tabInfoIcon.setImageResource(2130837827);
        activity.tabWall.setBackgroundResource(2130837899);
        activity.tabWallIcon.setImageResource(2130837822);
        activity.tabPhotos.setBackgroundResource(2130837899);
        activity.tabPhotosIcon.setImageResource(2130837824);
        activity.tabInfo.setEnabled(false);
        activity.tabWall.setEnabled(true);
        activity.tabPhotos.setEnabled(true);
        
        // Do not do anything if the tab has not changed.
        if (activity.currentTab != 1000) {
            activity.currentTab = 1000;
            activity.updateTabVisibility();
        }
    } /* onClick */
} /* ProfileFirstTabClickListener */
