/*
 * Handles a tap on a friend row. It reads the person from the row's holder tag and runs action
 * 101, the same code the long-press menu labels as viewing details.
 */
package com.nortavel.nssgg.act;

import android.view.View;

import com.nortavel.nssgg.data.People;

final class FriendManagementItemClickListener
implements View.OnClickListener
{
    final FriendManagementActivity activity;

    FriendManagementItemClickListener(FriendManagementActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View clickView)
    {
        People people = ((FriendManagementHolder) clickView.getTag()).person;
        String logStr = new StringBuilder(
                "FriendManagement list item clicked [").append(
                people.getName()).append("]").toString();
        FriendManagementActivity.performAction(this.activity,
                101, people);
    }

}
