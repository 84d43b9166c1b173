/*
 * Runs after the first load completes, ignoring the result code. When the network is available, it
 * reloads the friend list and, unless told otherwise, starts a request refresh. Offline, both
 * refreshes are marked finished at once, and the tabs are updated either way.
 */
package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

final class InitialLoadListener
implements ResultCallback
{
    final FriendManagementActivity activity;

    InitialLoadListener(FriendManagementActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onResult(int callbackId, int resultSpace, int resultCode)
    {
        if (this.activity.session.isNetworkAvailable())
        {
            this.activity.reloadList();
            // The extra defaults to true, so an intent without it starts the request refresh.
            if (this.activity.getIntent().getBooleanExtra("StartRefreshRequest", true))
                this.activity.startRequestRefresh();
            else
                FriendManagementActivity.finishRequestRefresh(this.activity);
        }
        else
        {
            FriendManagementActivity.finishPeopleRefresh(this.activity);
            FriendManagementActivity.finishRequestRefresh(this.activity);
        }
        this.activity.updateTabs();
    }

}
