/*
 * Holds a message-type row's label and the service type that row stands for; MessageTypeAdapter
 * sets both on each bind.
 */
package com.nortavel.nssgg.act;

import android.widget.TextView;

final class TypeViewHolder {
    final MessageThreadPageActivity activity;
    
    TypeViewHolder(MessageThreadPageActivity activity){
        this.activity = activity;
    }
    
    public int type;
    public TextView label;
}
