/*
 * Runnable that reloads the dialog's comments. It reads the item id and service type when it runs,
 * not when it is constructed.
 */
package com.nortavel.nssgg.act;

final class CommentReloadTask implements Runnable 
{
    final CommentDialogActivity activity;
    
    CommentReloadTask(CommentDialogActivity inst)
    {
        activity = inst;
    }
    
    @Override
    public final void run()
    {
        CommentDialogActivity.reloadComments(
                activity,
                activity.itemId,
                activity.serviceType);
    }
}
