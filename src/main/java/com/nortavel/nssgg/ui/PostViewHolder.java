package com.nortavel.nssgg.ui;

import android.view.View;
import android.widget.TextView;

import com.nortavel.nssgg.data.MenuItem2;

/**
 * Holds a list item's views and its post. Every field starts null, and only code in this package
 * can create one.
 */
public final class PostViewHolder
{
    
    protected PostViewHolder() {  }

    public View view;
    public MenuItem2 post;
    public TextView timeView;
    public TextView titleView;
    
    
}
