/*
 * Callback that picks the next comment load. Without a network it calls reloadComments; with one
 * it calls refreshComments, except for service type 2, which gets neither. Its own arguments are
 * not read.
 */
package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

final class ReloadCommentListener implements ResultCallback 
{
    final CommentDialogActivity activity;
    
    ReloadCommentListener(CommentDialogActivity inst)
    {
        activity = inst;
    }
    
    @Override
    public final void onResult(int serviceType, int jobCount, int resultCode)
    {
        if(!activity.networkMonitor.isNetworkAvailable())
        {
            CommentDialogActivity.reloadComments(
                    activity,
                    activity.itemId,
                    activity.serviceType);
        }
        else
        {
            if(activity.serviceType != 2)
            {
                CommentDialogActivity.refreshComments(
                        activity,
                        activity.itemId,
                        activity.serviceType);
            }
        }
    }
}
