/*
 * When the image service reports back, posts the activity's updateListRunnable to its handler,
 * whatever the code or reason.
 */
package com.nortavel.nssgg.act;

import com.nortavel.nssgg.service.IImageServiceCallbackStub;

final class PageUpdateCallback extends IImageServiceCallbackStub{
    final PageUpdateActivity activity; 
    
    PageUpdateCallback(PageUpdateActivity activity){
        this.activity = activity;
    }
    
    public final void onResult(int code, String reason) {
        activity.handler.post(activity.updateListRunnable);
    }
}
