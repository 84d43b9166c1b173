/*
 * Callback that ignores every result it receives; it never reads the stored PageUpdateActivity
 * reference.
 */
package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

final class NoOpPageUpdateListener implements ResultCallback{
    final PageUpdateActivity activity;
    
    NoOpPageUpdateListener(PageUpdateActivity activity){
        this.activity = activity;
    }
    
    public final void onResult(int msgId, int requestId, int reason) {
        //Do nothing
    }
}
