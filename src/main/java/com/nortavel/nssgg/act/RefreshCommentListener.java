/*
 * Completion callback for refreshing comments. On every result it schedules the progress dismissal
 * and posts the activity's refresh runnable. It then broadcasts a comment change on success, or
 * passes a negative code to the error handler.
 */
package com.nortavel.nssgg.act;

import android.content.Intent;

import com.nortavel.social.ResultCallback;

final class RefreshCommentListener implements ResultCallback
{
    final CommentDialogActivity activity;
    
    RefreshCommentListener(CommentDialogActivity inst)
    {
        activity = inst;
    }
    
    @Override
    public final void onResult(int requestCode, int total, int resultCode)
    {
        String msg = "Refresh comment complete [" 
            + requestCode + ", " + total + ", " + resultCode + "]";
        
        activity.postDismissProgress();
        activity.runOnUiThread(activity.refreshRunnable);
        
        if(resultCode >= 0)
        {
            activity.sendBroadcast(new Intent(
                    "com.nortavel.nssgg.ACTION_COMMENT_CHANGED"));
        }
        else
        {
            activity.errorHandler.handleResult(resultCode);
        }
    }
}
