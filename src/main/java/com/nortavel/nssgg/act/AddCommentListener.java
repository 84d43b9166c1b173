/*
 * Completion callback for sending a comment or reply. It dismisses the progress dialog first. A
 * non-negative result clears the input on the UI thread and broadcasts a change; a negative result
 * goes to the error handler.
 */
package com.nortavel.nssgg.act;

import android.content.Intent;

import com.nortavel.social.ResultCallback;

final class AddCommentListener implements ResultCallback
{
    final CommentDialogActivity activity;
    
    AddCommentListener(CommentDialogActivity inst)
    {
        activity = inst;
    }
    
    @Override
    public final void onResult(int requestCode, int total, int resultCode)
    {
        String msg = "Add comment complete [" 
            + requestCode + ", " + total + ", " + resultCode + "]";
        
        activity.dismissProgressDialog();
        
        if(resultCode >= 0)
        {
            activity.runOnUiThread(activity.clearInputRunnable);
            
            // For service type 2 the send published a post rather than a comment. So it announces
            // a posts refresh and closes the dialog, while other types only announce a comment
            // change.
            if(activity.serviceType == 2)
            {
                activity.sendBroadcast(new Intent(
                        "com.nortavel.nssgg.ACTION_POSTS_REFRESHED"));
                activity.finish();
            }
            else
            {
                activity.sendBroadcast(new Intent(
                        "com.nortavel.nssgg.ACTION_COMMENT_CHANGED"));
            }
        }
        else
        {
            activity.errorHandler.handleResult(resultCode);
        }
    }
}
