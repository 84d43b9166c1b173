/*
 * Sends the comment input's text when the send button is tapped. It hides the keyboard, shows
 * progress, and submits through the API in a way chosen by service type, with completion reported
 * to the add-comment listener. Nothing is sent while the network is unavailable, though the
 * keyboard is hidden either way.
 */
package com.nortavel.nssgg.act;

import android.view.View;

import com.nortavel.nssgg.util.DisplayUtils;

final class SendCommentClickListener implements View.OnClickListener
{
    final CommentDialogActivity activity;
    
    SendCommentClickListener(CommentDialogActivity inst)
    {
        activity = inst;
    }

    @Override
    public final void onClick(View view)
    {
        activity.inputMethodManager.hideSoftInputFromWindow(
                activity.commentInput.getWindowToken(),
                0);
        if(activity.networkMonitor.isNetworkAvailable())
        {
            CommentDialogActivity.showProgressDialog(activity);
            
            String content = activity.commentInput.getText().toString();
            // Starts negative so a case that submits nothing is treated as a failure with code
            // -100. For example, a type other than 2 or 4 with neither post nor photo set.
            int jobCount = -100;
            if(activity.serviceType == 2)
            {
                // Type 2 publishes a new post that mentions the author: author name A and text
                // "thanks" become "@A thanks". This requires post to be non-null.
                content = "@" + activity.post.getPeopleName() + " " + content; 
                jobCount = activity.api.publishPostWithLink(
                        activity.serviceType,
                        null,
                        content,
                        null,
                        null,
                        null,
                        activity.addCommentListener);
            }
            else if(activity.serviceType == 4)
            {
                // Type 4 adds the verb for the selected display type as the action.
                String defaultAction = DisplayUtils.getVerb(activity.displayType);
                jobCount = activity.api.submitMediaAction(
                        activity.serviceType, 
                        0, 
                        activity.itemId,
                        content,
                        defaultAction,
                        activity.addCommentListener);
            }
            else
            {
                // Otherwise the target kind is 0 for a post and 1 for a photo, with the post
                // checked first.
                if(activity.post != null)
                {
                    jobCount = activity.api.submitMediaAction(
                            activity.serviceType, 
                            0, 
                            activity.itemId,
                            content,
                            null,
                            activity.addCommentListener);
                }
                else if(activity.photo != null)
                {
                    jobCount = activity.api.submitMediaAction(
                            activity.serviceType,
                            1,
                            activity.itemId,
                            content,
                            null,
                            activity.addCommentListener);
                }
            }
            // A negative job count is handled at once: progress is dismissed and the code goes to
            // the error handler.
            if(jobCount < 0)
            {
                activity.dismissProgressDialog();
                activity.errorHandler.handleResult(jobCount);
            }
        }
    }
}
