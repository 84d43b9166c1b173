/*
 * Reacts to a finished request by reloading albums for whichever of the activity's two people is
 * set, but only when the network check passes; otherwise it marks both as missing.
 */
package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

final class AlbumCompleteListener implements ResultCallback{
    final AlbumManagementActivity activity;
    
    AlbumCompleteListener(AlbumManagementActivity activity){
        this.activity = activity;
    }
    
    public final void onResult(int msgId, int flags, int arg) {
        if (activity.networkChecker.isNetworkAvailable()) {
            if (activity.phonePerson != null) {
                activity.loadAlbums(1);
            }
            
            if (activity.secondPerson != null) {
                // phonePerson loads with 1 and secondPerson with 16; both checks run, so both may
                // load.
                activity.loadAlbums(16);
            }
        }
        else {
            AlbumManagementActivity.setPhoneMissing(activity);
            AlbumManagementActivity.setSecondMissing(activity);
        }
        
        // Runs on both paths so the loading state reflects the loads just started or the entries
        // just marked missing.
        activity.updateLoadingState();
    }
}
