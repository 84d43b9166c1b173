/*
 * Handles the call button on a friend row. The person comes from the tag the adapter set on the
 * button, and 102 is the same code the long-press menu uses for its call entry.
 */
package com.nortavel.nssgg.act;

import android.view.View;

import com.nortavel.nssgg.data.People;

final class FriendManagementActionClickListener
implements View.OnClickListener
{
    final FriendManagementActivity activity;

    FriendManagementActionClickListener(FriendManagementActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        People people = (People) view.getTag();
        String logStr = new StringBuilder(
                "FriendManagement action button clicked [").append(
                people.getName()).append("]").toString();
        FriendManagementActivity.performAction(this.activity,
                102, people);
    }
}
