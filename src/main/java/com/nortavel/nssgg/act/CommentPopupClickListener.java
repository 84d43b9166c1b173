/*
 * Click handler that opens the list menu at the clicked view. It passes the window's on-screen
 * offset so the menu can be placed in screen coordinates.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class CommentPopupClickListener implements View.OnClickListener
{
    final CommentDialogActivity activity;
    
    CommentPopupClickListener(CommentDialogActivity inst)
    {
        activity = inst;
    }
    
    @Override
    public final void onClick(View anchor)
    {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        
        // Both offsets are screen minus window coordinates, e.g. screen (40, 600) and window (40,
        // 100) give (0, 500).
        int[] realLocation = new int[2];
        anchor.getLocationOnScreen(realLocation);
        
        activity.commentSubmitter.showListMenu(
                anchor, 
                activity.optionClickListener,
                realLocation[0] - location[0],
                realLocation[1] - location[1]);
    }
}
