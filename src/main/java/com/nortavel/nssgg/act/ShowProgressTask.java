/*
 * Runnable that makes the dialog's progress bar visible. It touches a view, so it must run on the
 * UI thread.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class ShowProgressTask implements Runnable 
{
    final CommentDialogActivity activity;
    
    ShowProgressTask(CommentDialogActivity inst)
    {
        activity = inst;
    }
    
    @Override
    public final void run()
    {
        activity.progressBar.setVisibility(View.VISIBLE);
    }
}
