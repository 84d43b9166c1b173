/*
 * Handles the accept and decline buttons on a friend request row. Both buttons share this listener
 * and carry the row holder as their tag. The clicked view is compared with the holder's accept
 * button to decide which action to take. Nothing happens unless the network check passes.
 */
package com.nortavel.nssgg.act;

import android.view.View;

import com.nortavel.nssgg.data.FriendRequest;

final class FriendRequestClickListener
implements View.OnClickListener
{
    final FriendManagementActivity activity;

    FriendRequestClickListener(FriendManagementActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View clickView)
    {
        int statusCode;
        FriendRequestHolder holder = (FriendRequestHolder) clickView.getTag();
        boolean accept = true;
        // Any view other than the accept button counts as a decline.
        if (clickView != holder.acceptButton)
            accept = false;
        if (this.activity.session.checkNetworkAndToast())
        {
            FriendRequest request = holder.request;
            FriendManagementActivity.prepareRequestAction(this.activity);
            // Accept sends true with confirmCallback; decline sends false with cancelCallback.
            // Each of those listeners dismisses the progress and reloads the requests on success.
            if (accept)
                statusCode = this.activity.peopleStore.updateProfileAddress(
                        request.getServerType(), request.getPeopleId(), true,
                        this.activity.confirmCallback);
            else
                statusCode = this.activity.peopleStore.updateProfileAddress(
                        request.getServerType(), request.getPeopleId(), false,
                        this.activity.cancelCallback);
            // A negative return means the request did not start, so the progress is closed and the
            // code is reported here rather than in a callback.
            if (statusCode < 0)
            {
                this.activity.dismissProgress();
                this.activity.errorHandler.handleResult(statusCode);
            }
        }
    }

}
