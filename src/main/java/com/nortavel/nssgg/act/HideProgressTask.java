/*
 * Runnable that removes the dialog's progress bar from layout. It touches a view, so it must run
 * on the UI thread.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class HideProgressTask implements Runnable 
{
    final CommentDialogActivity activity;
    
    HideProgressTask(CommentDialogActivity inst)
    {
        activity = inst;
    }
    
    @Override
    public final void run()
    {
        activity.progressBar.setVisibility(View.GONE);
    }
}
