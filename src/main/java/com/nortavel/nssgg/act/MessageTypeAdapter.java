/*
 * Lists the kinds of new message the user can start, one row for each account bit set in
 * accountFlags: bit 1 gives a type-1 entry and bit 2 a type-2 entry, in that order. Each row's
 * holder records its type so a selection can be mapped back to it. The entries are rebuilt on
 * every notifyDataSetChanged, so a change in the flags shows after the next notify.
 */
package com.nortavel.nssgg.act;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortavel.social.R;

final class MessageTypeAdapter extends BaseAdapter {
    /*package*/ final MessageThreadPageActivity activity;
    
    private LayoutInflater inflater;
    private String[] labels;
    private int[] types;

    public MessageTypeAdapter(MessageThreadPageActivity activity, Context context) {
        super();
        
        this.activity = activity;
        
        inflater = LayoutInflater.from(context);
        
        rebuildEntries();
    }
    
    /**
     * Counts the set bits first so both arrays are exactly the right size, then fills them. The
     * index of the type-2 entry depends on whether type 1 was added: flags 2 give type 2 at index
     * 0, flags 3 give type 1 at 0 and type 2 at 1, and flags 0 give an empty list.
     */
    private void rebuildEntries() {
        int count = 0;
        if ((activity.accountFlags & 1) != 0) {
            count++;
        }
        if ((activity.accountFlags & 2) != 0) {
            count++;
        }
        
        labels = new String[count];
        types = new int[count];
        if ((activity.accountFlags & 1) != 0) {
            labels[0] = activity.resources.getString(R.string.message_dialog_new_facebook_message);
            types[0] = 1;
            
            // From here count is reused as the next free index.
            count = 1;
        }
        else {
            count = 0;
        }
        
        if ((activity.accountFlags & 2) != 0) {
            labels[count] = activity.resources.getString(R.string.message_dialog_new_twitter_message);
            types[count] = 2;
        }
    }
    
    public final int getCount() {
        return labels.length;
    }

    public final Object getItem(int position) {
        return labels[position];
    }

    public final long getItemId(int position) {
        return position;
    }
    
    public final View getView(int position, View convertView, ViewGroup parent) {
        TypeViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.popup_menu_list_item, null);
            holder = new TypeViewHolder(activity);
            
            holder.label = (TextView) convertView.findViewById(R.id.popup_menu_list_item_name);
            convertView.setTag(holder);
        }
        else {
            holder = (TypeViewHolder) convertView.getTag();
        }
        
        holder.type = types[position];
        
        holder.label.setText(labels[position]);
        
        return convertView;
    }
    
    /**
     * Rebuilding before the super call means the list already sees the new arrays when it asks
     * again for counts and views.
     */
    public final void notifyDataSetChanged() {
        rebuildEntries();
        
        super.notifyDataSetChanged();
    }
}
