/*
 * Click handler that opens the service menu anchored on the mode banner, not on the clicked view.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class ColorPopupClickListener implements View.OnClickListener
{
    final CommentDialogActivity activity;
    
    ColorPopupClickListener(CommentDialogActivity inst)
    {
        activity = inst;
    }
    
    @Override
    public final void onClick(View anchor)
    {
        int[] location = new int[2];
        activity.modeBanner.getLocationInWindow(location);
        
        // On-screen y minus in-window y is the window's vertical offset on screen, e.g. 600 minus
        // 100 gives 500. The menu receives that offset.
        int[] realLocation = new int[2];
        activity.modeBanner.getLocationOnScreen(realLocation);
        
        activity.commentSubmitter.showServiceMenu(
                activity.modeBanner, 
                activity.dismissClickListener,
                realLocation[1] - location[1]);
    }
}
