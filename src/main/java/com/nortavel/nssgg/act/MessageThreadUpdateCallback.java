/*
 * Receives the image service's reply to a thread-picture request and, whatever the code or reason,
 * runs the adapter's refresh task on the activity's UI thread so the list update happens there.
 */
package com.nortavel.nssgg.act;

import com.nortavel.nssgg.service.IImageServiceCallbackStub;

final class MessageThreadUpdateCallback extends IImageServiceCallbackStub{
    final MessageThreadListAdapter adapter;
    
    MessageThreadUpdateCallback(MessageThreadListAdapter adapter){
        this.adapter = adapter;
    }
    
    public final void onResult(int code, String reason) {
        adapter.activity.runOnUiThread(adapter.refreshTask);
    }
}
