/*
 * Runnable that reloads the large icon of each visible album list's person into the shared back
 * icon view, falling back to the bundled icon resource. Both lists are checked independently. If
 * both are visible, the second person's icon is loaded last and stays shown.
 */
package com.nortavel.nssgg.act;

import android.view.View;

import com.nortavel.social.R;
import com.nortavel.nssgg.util.DisplayUtils;

final class AlbumImageRefreshTask implements Runnable 
{
    final AlbumManagementActivity activity;
    
    AlbumImageRefreshTask(AlbumManagementActivity inst)
    {
        activity = inst;
    }
    
    @Override
    public final void run()
    {
        if(activity.phoneList.getVisibility() == View.VISIBLE)
        {
            // A visible list with no person loaded leaves the back icon unchanged.
            if(activity.phonePerson != null)
            {
                DisplayUtils.loadImageWithFallback(
                        activity.imageService, 
                        activity.phonePerson.getLargeIcon(),
                        R.drawable.icon,
                        activity.backIcon);
            }
        }
        if(activity.secondList.getVisibility() == View.VISIBLE)
        {
            if(activity.secondPerson != null)
            {
                DisplayUtils.loadImageWithFallback(
                        activity.imageService, 
                        activity.secondPerson.getLargeIcon(),
                        R.drawable.icon,
                        activity.backIcon);
            }
        }
    }
}
