/*
 * Switches the screen to the friends tab. It shows the friend list, hides the request list and its
 * header, swaps the tab artwork and resets the friend list. If a confirmed request left a reload
 * pending, it reloads once.
 */
package com.nortavel.nssgg.act;

import android.view.View;

import com.nortavel.social.R;

final class FriendListTabClickListener
implements View.OnClickListener
{
    final FriendManagementActivity activity;

    FriendListTabClickListener(FriendManagementActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        this.activity.requestHeader.setVisibility(View.GONE);
        this.activity.friendContainer.setVisibility(View.VISIBLE);
        this.activity.requestContainer.setVisibility(View.GONE);
        FriendManagementActivity.resetFriendList(this.activity);
        this.activity.friendTab.setBackgroundResource(R.drawable.tab_selected);
        this.activity.friendTabIcon.setImageResource(R.drawable.tab_friend_selected);
        this.activity.requestTab.setBackgroundResource(R.drawable.tab_enabled);
        this.activity.requestTabIcon.setImageResource(R.drawable.tab_request_enabled);
        // Disabling the active tab stops a repeat click from resetting the list again.
        this.activity.friendTab.setEnabled(false);
        this.activity.requestTab.setEnabled(true);
        this.activity.updateTabs();
        if (this.activity.pendingRefresh)
        {
            this.activity.reloadList();
            // Clearing the flag after the reload means later switches skip it until another
            // request is confirmed.
            this.activity.pendingRefresh = false;
        }
    }

}
