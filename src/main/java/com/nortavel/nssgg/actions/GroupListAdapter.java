/*
 * Adapts the controller's GroupItem array for the group-selection ActionMenu, showing one text row
 * per item.
 */
package com.nortavel.nssgg.actions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortavel.social.R;

final class GroupListAdapter extends BaseAdapter {
    final ContactQuickActions controller;
    private LayoutInflater inflater;
    private GroupItem[] items;

    public GroupListAdapter(ContactQuickActions controller, Context context, GroupItem[] items) {
        this.controller = controller;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public final int getCount() {
        return this.items.length;
    }

    public final Object getItem(int position) {
        return this.items[position];
    }

    /**
     * Position doubles as the id. PageItemClickListener indexes controller.actions by the same
     * position, so the array passed here must be that array.
     */
    public final long getItemId(int position) {
        return (long) position;
    }

    /**
     * A recycled row keeps its TextView in the view tag, so findViewById runs only when a row is
     * first inflated. Only the label changes between uses.
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView label;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.action_controller_simple_item, null);
            label = (TextView) convertView.findViewById(R.id.action_controller_item_label);
            convertView.setTag(label);
        } else {
            label = (TextView) convertView.getTag();
        }
        label.setText(this.items[position].label);
        return convertView;
    }
}
