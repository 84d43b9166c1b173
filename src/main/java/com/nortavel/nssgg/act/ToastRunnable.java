/*
 * Shows the long "message sent" toast over SendMessageActivity. It is a Runnable so it can be
 * posted to the UI thread.
 */
package com.nortavel.nssgg.act;

import android.widget.Toast;

import com.nortavel.social.R;

final class ToastRunnable implements Runnable {

    ToastRunnable(SendMessageActivity sendmessageactivity)
    {
        super();
        activity = sendmessageactivity;
    }

    public final void run()
    {
        Toast.makeText(activity, R.string.message_sent_notify, Toast.LENGTH_LONG).show();
    }

    final SendMessageActivity activity;
}
