/*
 * Ends a friend request refresh whatever the outcome, reports negative codes through the error
 * handler, then updates the tabs. Unlike the people refresh, it stores no timestamp.
 */
package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

final class RefreshRequestListener
implements ResultCallback
{
    final FriendManagementActivity activity;

    RefreshRequestListener(FriendManagementActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onResult(int callbackId, int resultSpace, int resultCode)
    {
        String logStr = new StringBuilder("Refresh request complete [")
                .append(callbackId).append(", ").append(resultSpace).append(
                        ", ").append(resultCode).append("]").toString();
        FriendManagementActivity.finishRequestRefresh(this.activity);
        if (resultCode < 0)
            this.activity.errorHandler.handleResult(resultCode);
        this.activity.updateTabs();
    }
}
