/*
 * Ends a refresh of the second person's albums. A negative arg goes to the error reporter, then on
 * every outcome the second person is marked missing and the loading state is recomputed.
 */
package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

final class AlbumRefreshListener2 implements ResultCallback{
    final AlbumManagementActivity activity;
    
    AlbumRefreshListener2(AlbumManagementActivity activity){
        this.activity = activity;
    }

    public final void onResult(int msgId, int flags, int arg) {
        String msg = "Refresh Flickr album complete [" + 
        msgId + ", " + flags + ", " + arg + "]";
        
        if (arg < 0) {
            activity.errorReporter.handleResult(arg);
        }
        
        AlbumManagementActivity.setSecondMissing(activity);
        activity.updateLoadingState();
    }
}
