/*
 * Handles the result of accepting a friend request. On success it reloads the requests and marks
 * the friend list for a reload, because the accepted person is now a friend.
 */
package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

final class ConfirmRequestListener
implements ResultCallback
{
    final FriendManagementActivity activity;

    ConfirmRequestListener(FriendManagementActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onResult(int callbackId, int resultSpace, int resultCode)
    {
        String logStr = new StringBuilder(
                "Confirm request complete [").append(callbackId).append(
                ", ").append(resultSpace).append(", ")
                .append(resultCode).append("]").toString();
        this.activity.dismissProgress();
        if (resultCode >=0)
        {
            // FriendListTabClickListener reads this flag on the next switch to the friends tab,
            // reloads the list once and clears it.
            this.activity.pendingRefresh = true;
            FriendManagementActivity.reloadRequests(this.activity);
            // Setting the value to 0 overwrites the last successful refresh time that
            // RefreshPeopleListener stores under the same key.
            this.activity.preferencesEditor.putLong("LastRefreshPeopleTime", 0);
            this.activity.preferencesEditor.commit();
        }
        else
            this.activity.errorHandler.handleResult(resultCode);
    }
}
