/*
 * Provides a fixed three-entry popup menu for one message thread: view thread, delete threads and
 * view profile, loaded from string resources in that order. thread holds the thread the menu was
 * opened for and can be read from within the package.
 */
package com.nortavel.nssgg.act;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortavel.social.R;
import com.nortavel.nssgg.data.MessageThread;

public final class MessageThreadTabAdapter extends BaseAdapter {
    /*package*/ final MessageThreadPageActivity activity;
    
	private LayoutInflater inflater;
    private String[] labels;
    
    /*package*/ MessageThread thread;

    public MessageThreadTabAdapter(MessageThreadPageActivity activity, 
            Context context, MessageThread thread) {
        super();
        
        this.activity = activity;
        
        inflater = LayoutInflater.from(context);
        this.thread = thread;
        
        // This order fixes which label each position shows. getItemId returns the position itself,
        // so the ids are 0, 1 and 2.
        labels = new String[3];
        labels[0] = activity.resources.getString(R.string.message_context_menu_view_thread);
        labels[1] = activity.resources.getString(R.string.message_menu_delete_threads);
        labels[2] = activity.resources.getString(R.string.view_profile);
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
    
    /**
     * A recycled row keeps its TextView as tag, so only a new row pays for inflate and
     * findViewById.
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView labelText;
        
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.popup_menu_list_item, null);
            labelText = (TextView) convertView.findViewById(R.id.popup_menu_list_item_name);
            convertView.setTag(labelText);
        }
        else {
            labelText = (TextView) convertView.getTag();
        }
        
        labelText.setText(labels[position]);
        
        return convertView;
    }
}
