/*
 * Starts one search from the activity's current keyword and searchType after advancing the request
 * number that ArtistSearchListener compares against reply ids. Type 1 filters locally, and types 2
 * and 3 ask the account manager with peopleListener as the reply target. Any other type only
 * advances the counter.
 */
package com.nortavel.nssgg.act;

final class ArtistSearchTask implements Runnable{
    final MusicAArtistActivity activity;
    
    ArtistSearchTask(MusicAArtistActivity activity){
        this.activity = activity;
    }
    
    public final void run() {
        String msg = "Start search [" + activity.searchKeyword + "]";
        
        // The counter wraps at 1000, so it cycles through 0..999; for example 999 becomes 1000,
        // which is reset to 0.
        activity.searchRequestNumber++;
        if (activity.searchRequestNumber == 1000){
            activity.searchRequestNumber = 0;
        }
        
        switch (activity.searchType) {
            case 1:{
                // Local search reloads the full list for serviceType and filters it on this
                // thread, without any request id.
                activity.allPeople = activity.accountManager.getPeople(activity.serviceType);
                activity.filterPeople(activity.searchKeyword);
                break;
            }
            case 2: {
                // The current request number travels as the reply's msgId, which lets the listener
                // drop results from earlier searches.
                activity.accountManager.searchPeople(
                        activity.searchRequestNumber, 
                        activity.serviceType, 
                        activity.searchKeyword, 
                        activity.peopleListener);
                break;
            }
            case 3: {
                activity.accountManager.searchPages(
                        activity.searchRequestNumber, 
                        activity.serviceType, 
                        activity.searchKeyword, 
                        activity.peopleListener);
                break;
            }
        }
    }
}
