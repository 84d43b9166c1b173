/*
 * Posted by SnsCallbackHandler.showNotice; shows the ten_friends_page string as a long toast,
 * ignoring resultCode.
 */
package com.nortavel.social;

import android.widget.Toast;

final class ShowNoticeTask implements Runnable {
   
    final SnsCallbackHandler owner;

    ShowNoticeTask(SnsCallbackHandler owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        Toast.makeText(owner.context, R.string.ten_friends_page, Toast.LENGTH_LONG).show();
    }
    
}
