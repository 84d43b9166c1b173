/*
 * Starts the loading state. It disables the refresh button when one exists, so no second refresh
 * can be pressed, and shows the loading view. HideLoadingRunnable reverses this.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class ShowLoadingRunnable
implements Runnable
{
    final FriendManagementActivity activity;

    ShowLoadingRunnable(FriendManagementActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        if (this.activity.refreshButton != null)
            this.activity.refreshButton.setEnabled(false);
        this.activity.loadingView.setVisibility(View.VISIBLE);
    }
}
