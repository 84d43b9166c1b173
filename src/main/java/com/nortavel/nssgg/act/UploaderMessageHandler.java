/*
 * Handler callback for the uploader that redraws the album list on message 100 and ignores every
 * other code.
 */
package com.nortavel.nssgg.act;

import android.os.Handler;
import android.os.Message;

final class UploaderMessageHandler implements Handler.Callback {
    final PhotoUploaderActivity activity;

    UploaderMessageHandler(PhotoUploaderActivity uploader)
    {
        activity = uploader;
    }

    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
        case 100:
            activity.albumAdapter.notifyDataSetChanged();

            break;

        default:
            break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }    
}
