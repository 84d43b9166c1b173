/*
 * Hides the search action panel if it exists. It is posted by the friend adapter when there are no
 * friends, and ShowPanelRunnable undoes it.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class HidePanelRunnable
implements Runnable
{
    final FriendManagementActivity activity;

    HidePanelRunnable(FriendManagementActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        if (this.activity.actionPanel != null)
            this.activity.actionPanel.setVisibility(View.GONE);
    }
}
