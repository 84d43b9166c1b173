/*
 * Click handler that only shows the thread deletion page's confirmation dialog.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class DeleteThreadClickListener implements View.OnClickListener 
{
    final DeleteMessageThreadPageActivity activity;
    
    DeleteThreadClickListener(DeleteMessageThreadPageActivity inst)
    {
        activity = inst;
    }
    
    @Override
    public final void onClick(View view)
    {
        activity.confirmDialog.show();
    }
}
