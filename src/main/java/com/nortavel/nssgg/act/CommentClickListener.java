/*
 * Click handler for a comment avatar. The view's tag is the Comment bound by the list adapter, and
 * its author id and service type are passed to the profile loader anchored at that view.
 */
package com.nortavel.nssgg.act;

import android.view.View;

import com.nortavel.nssgg.data.Comment;

final class CommentClickListener implements View.OnClickListener
{
    final CommentDialogActivity activity;
    
    CommentClickListener(CommentDialogActivity inst)
    {
        activity = inst;
    }

    @Override
    public final void onClick(View view)
    {
        Comment comment = (Comment) view.getTag();
        String peopleId = comment.getPeopleId();
        int serviceType = comment.getServerType();
        
        activity.profileLoader.show(
                view,
                peopleId,
                serviceType);
    }
}
