/*
 * Receives search replies for MusicAArtistActivity and copies an accepted result list into its
 * filteredPeople, passing negative outcomes to the activity's error handler.
 */
package com.nortavel.nssgg.act;

import com.nortavel.social.ListResultCallback;
import com.nortavel.nssgg.data.People;

import java.util.List;

/**
 * Handles search replies. Replies whose msgId differs from the current searchRequestNumber are
 * ignored, so stale searches cannot overwrite newer results.
 */
final class ArtistSearchListener implements ListResultCallback {
    final MusicAArtistActivity activity;
    
    ArtistSearchListener(MusicAArtistActivity activity){
        this.activity = activity;
    }
    
    public final void onResult(int msgId, int total, int reason) {
        String msg = "SearchPeopleActivity search complete [" + msgId + 
        ", " + total + ", " + reason + "]";
        
        // Without a list, only a negative msgId leads to error handling, and the reason value is
        // what gets reported.
        if (msgId < 0) {
            activity.errorHandler.handleResult(reason);
        }
    }

    public final void onListResult(int msgId, int total, int reason, List result) {
        if (activity.searchRequestNumber == msgId) {
            String msg = "SearchPeopleActivity search complete (with list) [" + msgId + 
            ", " + total + ", " + reason + "]";
            
            // A non-negative reason means success. A null list on success leaves filteredPeople
            // untouched instead of clearing it.
            if (reason >= 0){
                if (result != null){
                    // The list is copied into a People array before filteredPeople is cleared, so
                    // the old contents are replaced in full; a 3-item result leaves exactly those
                    // 3 entries.
                    People[] peoples = new People[result.size()];
                    result.toArray(peoples);
                    
                    activity.filteredPeople.clear();
                    
                    int length = peoples.length;
                    for (int i = 0; i < length; i++) {
                        activity.filteredPeople.add(peoples[i]);
                    }
                }
            }else{
                activity.errorHandler.handleResult(reason);
            }
        }
    }
}
