/*
 * Handles the cancel button: the activity saves the message before it finishes, so the draft is
 * stored before the screen closes.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class CancelClickListener2 implements android.view.View.OnClickListener {

    CancelClickListener2(SendMessageActivity sendmessageactivity)
    {
        super();
        activity = sendmessageactivity;
    }

    public final void onClick(View view)
    {
        activity.saveMessage();
        activity.finish();
    }

    final SendMessageActivity activity;
}
