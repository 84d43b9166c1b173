/*
 * Callback that ignores every result it receives; it never reads the stored activity reference.
 */
package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

final class NoOpArtistSearchListener implements ResultCallback{
    final MusicAArtistActivity activity;
    
    NoOpArtistSearchListener(MusicAArtistActivity activity){
        this.activity = activity;
    }
    
    public final void onResult(int msgId, int requestId, int reason) {
        //Do nothing
    }
}
