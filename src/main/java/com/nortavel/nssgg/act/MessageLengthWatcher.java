/*
 * Watches the message body. After each edit it updates the character counter for service type 2
 * and refreshes the send button; nothing is done before or during the change.
 */
package com.nortavel.nssgg.act;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

final class MessageLengthWatcher implements TextWatcher {

    MessageLengthWatcher(SendMessageActivity sendmessageactivity)
    {
        super();
        activity = sendmessageactivity;
    }

    public final void afterTextChanged(Editable editable)
    {
        int i = editable.length();
        // Only service type 2 shows a counter. At 141 or more characters it turns red, otherwise
        // white.
        if(activity.serviceType == 2)
        {
            // For example, 150 characters shows "150/140" in red, and 140 shows "140/140" in
            // white.
            activity.charCounter.setText((new StringBuilder(String.valueOf(i))).append("/140").toString());
            if(i > 140)
                activity.charCounter.setTextColor(Color.RED);
            else
                activity.charCounter.setTextColor(Color.WHITE);
        }
        // Runs for every service type, so the button follows the body's content.
        activity.updateSendButton();
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    final SendMessageActivity activity;
}
