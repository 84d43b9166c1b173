/*
 * Applies the sort chosen in the sort menu. The selected type must be stored as the activity's
 * sort mode before applySort runs, because applySort is called without arguments. The menu is
 * dismissed afterwards.
 */
package com.nortavel.nssgg.act;

import com.nortavel.nssgg.ui.OnTypeSelectedListener;

final class FriendManagementSortListener
implements OnTypeSelectedListener
{
    final FriendManagementActivity activity;

    FriendManagementSortListener(FriendManagementActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onTypeSelected(int typeId)
    {
        this.activity.sortMode = typeId;
        this.activity.applySort();
        this.activity.sortMenu.dismiss();
    }

}
