/*
 * Callback for an album refresh. Negative result codes go to the activity's error reporter.
 * setPhoneMissing and updateLoadingState run on every result, success or failure, so the loading
 * state is updated even after an error.
 */
package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

final class AlbumRefreshListener implements ResultCallback
{
    final AlbumManagementActivity activity;
    
    AlbumRefreshListener(AlbumManagementActivity inst)
    {
        activity = inst;
    }

    @Override
    public final void onResult(int serviceType, int ownerType, int resultCode)
    {
        String msg = "Refresh Facebook album complete [" 
            + serviceType + ", " + ownerType + ", " + resultCode + "]";
        if(resultCode < 0)
        {
            activity.errorReporter.handleResult(resultCode);
        }
        AlbumManagementActivity.setPhoneMissing(activity);
        activity.updateLoadingState();
    }
}
