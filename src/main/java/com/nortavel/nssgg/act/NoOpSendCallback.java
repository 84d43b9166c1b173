/*
 * A result callback for SendMessageActivity that ignores every result it receives and only keeps a
 * reference to the activity.
 */
package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

final class NoOpSendCallback implements ResultCallback {

    NoOpSendCallback(SendMessageActivity sendmessageactivity)
    {
        super();
        activity = sendmessageactivity;
    }

    public final void onResult(int i, int j, int k)
    {
    }

    final SendMessageActivity activity;
}
