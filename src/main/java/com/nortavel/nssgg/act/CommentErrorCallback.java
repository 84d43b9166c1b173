/*
 * Image service callback that ignores its result code and URL and posts the activity's load
 * runnable to the UI thread.
 */
package com.nortavel.nssgg.act;

import com.nortavel.nssgg.service.IImageServiceCallbackStub;

final class CommentErrorCallback extends IImageServiceCallbackStub 
{
    final CommentDialogActivity activity;
    
    CommentErrorCallback(CommentDialogActivity inst)
    {
        activity = inst;
    }
    
    @Override
    public final void onResult(int resultCode, String url)
    {
        activity.runOnUiThread(activity.loadRunnable);
    }
}
