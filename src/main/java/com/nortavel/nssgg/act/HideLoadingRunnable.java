/*
 * Ends the loading state. It re-enables the refresh button when one exists and hides the loading
 * view, reversing ShowLoadingRunnable.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class HideLoadingRunnable
implements Runnable
{
    final FriendManagementActivity activity;

    HideLoadingRunnable(FriendManagementActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        if (this.activity.refreshButton != null)
            this.activity.refreshButton.setEnabled(true);
        this.activity.loadingView.setVisibility(View.GONE);
    }
}
