/*
 * Runnable that empties and unfocuses the comment input after a successful send, then restores its
 * hint.
 */
package com.nortavel.nssgg.act;

import com.nortavel.social.R;

final class ClearInputTask implements Runnable 
{
    final CommentDialogActivity activity;
    
    ClearInputTask(CommentDialogActivity inst)
    {
        activity = inst;
    }
    
    @Override
    public final void run()
    {
        activity.commentInput.setText("");
        activity.commentInput.clearFocus();
        // Type 2 only resets the hint to the reply-to-author text. Other types also reload
        // comments and scroll to the last row, at position count minus one.
        if(activity.serviceType == 2)
        {
            activity.commentInput.setHint(
                    R.string.post_comment_reply_author);
        }
        else
        {
            activity.commentInput.setHint(
                    R.string.post_comment);
            CommentDialogActivity.reloadComments(
                    activity,
                    activity.itemId,
                    activity.serviceType);
            activity.commentList.setSelection(
                    activity.commentList.getCount() - 1);
        }
    }
}
