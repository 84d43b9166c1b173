/*
 * Runnable that tells the comment dialog's adapter its data changed, which also restamps the
 * adapter's refresh time.
 */
package com.nortavel.nssgg.act;

final class AdapterRefreshTask implements Runnable 
{
    final CommentDialogActivity activity;
    
    AdapterRefreshTask(CommentDialogActivity inst)
    {
        activity = inst;
    }
    
    @Override
    public final void run()
    {
        activity.commentAdapter.notifyDataSetChanged();
    }
}
