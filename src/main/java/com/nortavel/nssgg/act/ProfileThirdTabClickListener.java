package com.nortavel.nssgg.act;

import android.view.View;

/**
 * Listener to handle clicks on the third tab.
 */
final class ProfileThirdTabClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    /**
     * Constructor.
     * 
     * @param activity The owning activity.
     */
    ProfileThirdTabClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(View view) {
        // The photos tab is selected: background 2130837900 and disabled, while the info and wall
        // tabs stay clickable.
        activity.tabInfo.setBackgroundResource(2130837899);
        activity.tabInfoIcon.setImageResource(2130837828);
        activity.tabWall.setBackgroundResource(2130837899);
        activity.tabWallIcon.setImageResource(2130837822);
        activity.tabPhotos.setBackgroundResource(2130837900);
        activity.tabPhotosIcon.setImageResource(2130837823);
        activity.tabInfo.setEnabled(true);
        activity.tabWall.setEnabled(true);
        activity.tabPhotos.setEnabled(false);
        
        // Do not do anything if the tab has not changed.
        if (activity.currentTab != 1002) {
            activity.currentTab = 1002;
            activity.updateTabVisibility();
        }
    } /* onClick */
} /* ProfileThirdTabClickListener */
