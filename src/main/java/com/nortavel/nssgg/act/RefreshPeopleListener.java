/*
 * Finishes a people refresh. It ends the refresh state first, then either stores the current time
 * under LastRefreshPeopleTime on success or reports the error. In both cases the tabs are updated
 * last.
 */
package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

final class RefreshPeopleListener
implements ResultCallback
{
    final FriendManagementActivity activity;

    RefreshPeopleListener(FriendManagementActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onResult(int callbackId, int resultSpace, int resultCode)
    {
        String logStr = new StringBuilder(
            "Refresh people complete [").append(callbackId).append(", ")
            .append(resultSpace).append(", ").append(resultCode).append(
                    "]").toString();
        FriendManagementActivity.finishPeopleRefresh(this.activity);
        if (resultCode >= 0)
        {
            // Only a success updates the time, so a failure keeps the previous value.
            // ConfirmRequestListener resets the same key to 0.
            this.activity.preferencesEditor.putLong("LastRefreshPeopleTime",
                    System.currentTimeMillis());
            this.activity.preferencesEditor.commit();
        }
        else
            this.activity.errorHandler.handleResult(resultCode);
        this.activity.updateTabs();
    }
}
