/*
 * Switches the album screen to its second list when the second tab is clicked, swapping list
 * visibility, tab enabled states and tab backgrounds on the owning activity.
 */
package com.nortavel.nssgg.act;

import android.view.View;

import com.nortavel.social.R;

/**
 * Listener to handle clicks on the second tab.
 */
final class AlbumManagementTabClickListener implements View.OnClickListener {
    final AlbumManagementActivity activity;

    /**
     * Constructor.
     * 
     * @param activity The owning activity.
     */
    AlbumManagementTabClickListener(AlbumManagementActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(View view) {
        activity.phoneList.setVisibility(View.GONE);
        activity.secondList.setVisibility(View.VISIBLE);
        activity.updateHeader();
        // Disabling the second tab keeps it from firing this listener again while it is selected,
        // and the phone tab is enabled again so the user can switch back.
        activity.phoneTab.setEnabled(true);
        activity.secondTab.setEnabled(false);
        activity.phoneTab.setBackgroundResource(R.drawable.message_tab);
        activity.secondTab.setBackgroundResource(R.drawable.message_tab_focus);
        activity.updateLoadingState();
    } /* onClick */
} /* AlbumManagementTabClickListener */
