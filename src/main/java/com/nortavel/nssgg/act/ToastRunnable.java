package com.nortavel.nssgg.act;

import android.widget.Toast;

/**
 * Shows a long toast with the message string resource.
 */
final class ToastRunnable implements Runnable {

    ToastRunnable(SendMessageActivity sendmessageactivity)
    {
        super();
        activity = sendmessageactivity;
    }

    public final void run()
    {
        Toast.makeText(activity, 0x7f080104, Toast.LENGTH_LONG).show();
    }

    final SendMessageActivity activity;
}
