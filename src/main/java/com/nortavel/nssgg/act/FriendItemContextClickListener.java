/*
 * Opens the contact actions for the clicked view, using the tag on the view. The tag may be a
 * friend or a friend request; views with any other tag are ignored.
 */
package com.nortavel.nssgg.act;

import android.view.View;

import com.nortavel.nssgg.data.FriendRequest;
import com.nortavel.nssgg.data.People;

final class FriendItemContextClickListener
implements View.OnClickListener
{
    final FriendManagementActivity activity;

    FriendItemContextClickListener(FriendManagementActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        Object tag = view.getTag();
        // Both branches pass the same two values, the person id and the server type, which both
        // tag types provide.
        if (tag instanceof People)
        {
            People person = (People)tag;
            this.activity.contactActions.show(view, person.getPeopleId(), person.getServerType());
        }
        else if (tag instanceof FriendRequest)
        {
            FriendRequest request = (FriendRequest)tag;
            this.activity.contactActions.show(view, request.getPeopleId(), request.getServerType());
        }
    }

}
