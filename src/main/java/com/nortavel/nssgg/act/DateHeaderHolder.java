/*
 * View holder for a date header row, kept as the row's tag and holding its label; the byte
 * argument is ignored.
 */
package com.nortavel.nssgg.act;

import android.widget.TextView;

final class DateHeaderHolder
{

    private DateHeaderHolder(MessagePageActivity activity)
    {
    	this.activity = activity;
    }

    DateHeaderHolder(MessagePageActivity activity, byte ignored)
    {
    	this(activity);
    }

    TextView label;
    
    final MessagePageActivity activity;
}
