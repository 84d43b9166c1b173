package com.nortavel.nssgg.act;

import android.view.View;

/**
 * Listener to handle clicks on the second tab.
 */
final class ProfileSecondTabClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    /**
     * Constructor.
     * 
     * @param activity The owning activity.
     */
    ProfileSecondTabClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(View view) {
        // The wall tab is selected: background 2130837900 and disabled, while the info and photos
        // tabs stay clickable.
        activity.tabInfo.setBackgroundResource(2130837899);
        activity.tabInfoIcon.setImageResource(2130837828);
        activity.tabWall.setBackgroundResource(2130837900);
        activity.tabWallIcon.setImageResource(2130837821);
        activity.tabPhotos.setBackgroundResource(2130837899);
        activity.tabPhotosIcon.setImageResource(2130837824);
        activity.tabInfo.setEnabled(true);
        activity.tabWall.setEnabled(false);
        activity.tabPhotos.setEnabled(true);
        
        // Do not do anything if the tab has not changed.
        if (activity.currentTab != 1001) {
            activity.currentTab = 1001;
            activity.updateTabVisibility();
        }
    } /* onClick */
} /* ProfileSecondTabClickListener */
