/*
 * Runs the action chosen in the long-press menu. The clicked position indexes the shared menuItems
 * list, and the stored action code and person go to performAction.
 */
package com.nortavel.nssgg.act;

import android.view.View;
import android.widget.AdapterView;

final class FriendManagementMenuItemClickListener
implements AdapterView.OnItemClickListener
{
    final FriendManagementActivity activity;

    FriendManagementMenuItemClickListener(FriendManagementActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View clickView,
            int position, long id)
    {
        // The position refers to the list built by the most recent long press, in the same order.
        FriendListItem listItem = (FriendListItem) this.activity.menuItems.get(position);
        String logStr = new StringBuilder(
                "FriendManagement long click menu item clicked [").append(
                listItem.id).append("]").toString();
        FriendManagementActivity.performAction(this.activity, listItem.id,
                listItem.person);
    }
}
