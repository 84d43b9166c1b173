/*
 * Shows the search action panel if it exists. The friend adapter posts it whenever updatePeople
 * receives a non-null array, undoing HidePanelRunnable.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class ShowPanelRunnable
implements Runnable
{
    final FriendManagementActivity activity;

    ShowPanelRunnable(FriendManagementActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        if (this.activity.actionPanel != null)
            this.activity.actionPanel.setVisibility(View.VISIBLE);
    }
}
