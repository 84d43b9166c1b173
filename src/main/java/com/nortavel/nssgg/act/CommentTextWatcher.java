/*
 * Keeps the send button in step with the comment input as the user types; only onTextChanged does
 * any work.
 */
package com.nortavel.nssgg.act;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

final class CommentTextWatcher implements TextWatcher 
{
    final CommentDialogActivity activity;
    
    CommentTextWatcher(CommentDialogActivity inst)
    {
        activity = inst;
    }

    @Override
    public final void afterTextChanged(Editable s)
    {
    }
    
    @Override
    public final void beforeTextChanged(
            CharSequence s,
            int start, 
            int count, 
            int after)
    {
    }

    @Override
    public final void onTextChanged(
            CharSequence s,
            int start, 
            int before, 
            int count)
    {
        String msg = s.toString();
        // Types 1 and 16 have no length limit here, so the button is enabled for any non-empty
        // text.
        if(activity.serviceType == 1
                || activity.serviceType == 16)
        {
            if(msg.equals(""))
            {
                activity.submitButton.setEnabled(false);
            }
            else
            {
                activity.submitButton.setEnabled(true);
            }
        }
        else
        {
            // Other types show a counter and a 140-character limit. For example, 141 characters
            // shows "141/140" in red and disables sending, while 140 shows "140/140" in light gray
            // and allows it.
            int size = msg.length();
            activity.counterText.setText(new StringBuilder(String.valueOf(size))
                    .append("/140").toString());
            if(size > 140)
            {
                activity.counterText.setTextColor(Color.RED);
                activity.submitButton.setEnabled(false);
            }
            else
            {
                activity.counterText.setTextColor(Color.LTGRAY);
                // Even under the limit, empty text keeps the button disabled, so "0/140" never
                // allows sending.
                if(msg.equals(""))
                {
                    activity.submitButton.setEnabled(false);
                }
                else
                {
                    activity.submitButton.setEnabled(true);
                }
            }
        }
    }
}
