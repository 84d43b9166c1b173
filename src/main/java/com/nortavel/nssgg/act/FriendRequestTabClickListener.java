/*
 * Switches to the requests tab. It hides the friend list and the action panel, shows the request
 * list, swaps the tab artwork and enables only the friends tab, so the active tab cannot be
 * pressed again. Unlike the friends tab, it leaves requestHeader alone and reloads nothing.
 */
package com.nortavel.nssgg.act;

import android.view.View;

import com.nortavel.social.R;

final class FriendRequestTabClickListener
implements View.OnClickListener
{
    final FriendManagementActivity activity;

    FriendRequestTabClickListener(FriendManagementActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        this.activity.actionPanel.setVisibility(View.GONE);
        this.activity.friendContainer.setVisibility(View.GONE);
        this.activity.requestContainer.setVisibility(View.VISIBLE);
        this.activity.friendTab.setBackgroundResource(R.drawable.tab_enabled);
        this.activity.friendTabIcon.setImageResource(R.drawable.tab_friend_enabled);
        this.activity.requestTab.setBackgroundResource(R.drawable.tab_selected);
        this.activity.requestTabIcon.setImageResource(R.drawable.tab_request_selected);
        this.activity.friendTab.setEnabled(true);
        this.activity.requestTab.setEnabled(false);
        this.activity.updateTabs();
    }

}
