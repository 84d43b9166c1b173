/*
 * Handles the result of declining a friend request. It always closes the progress indicator first,
 * then reloads the request list on success or passes the code to the error handler.
 */
package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

final class CancelRequestListener
implements ResultCallback
{
    final FriendManagementActivity activity;

    CancelRequestListener(FriendManagementActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onResult(int callbackId, int resultSpace, int resultCode)
    {
        String logStr = new StringBuilder("Cancel request complete [")
        .append(callbackId).append(", ").append(resultSpace)
        .append(", ").append(resultCode).append("]").toString();
        this.activity.dismissProgress();
        // Zero and positive codes count as success; only negative codes are treated as errors.
        if (resultCode >=0)
            FriendManagementActivity.reloadRequests(this.activity);
        else
            this.activity.errorHandler.handleResult(resultCode);
    }
}
