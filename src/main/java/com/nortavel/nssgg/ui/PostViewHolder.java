/*
 * Holder for one post row, with public references to its root view, its summary and title text
 * views, and the SummaryItem it shows.
 */
package com.nortavel.nssgg.ui;

import android.view.View;
import android.widget.TextView;

import com.nortavel.nssgg.data.SummaryItem;

public final class PostViewHolder
{
    
    protected PostViewHolder() {  }

    public View rootView;
    public SummaryItem item;
    public TextView summaryView;
    public TextView titleView;
    
    
}
