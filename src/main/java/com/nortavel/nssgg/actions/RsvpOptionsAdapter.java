/*
 * Supplies the rows of the RSVP menu from the manager's options, showing each label with a check
 * icon on the row that equals selectedIndex.
 */
package com.nortavel.nssgg.actions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortavel.social.R;

public final class RsvpOptionsAdapter extends BaseAdapter {
    final EventRsvpManager manager;
    private LayoutInflater inflater;

    public RsvpOptionsAdapter(EventRsvpManager manager, Context context) {
        this.manager = manager;
        this.inflater= LayoutInflater.from(context);
    }

    public final int getCount() {
        // The last option, not_replied, is left out, so only attending, unsure and declined can be
        // chosen. An event whose status is not_replied gets selectedIndex 3, and no row shows the
        // icon.
        return this.manager.options.length - 1;
    }

    public final Object getItem(int position) {
        return this.manager.options[position];
    }

    public final long getItemId(int position) {
        return (long) position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        OptionViewHolder holder;

        // Row views are recycled with their holder kept in the tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.rsvp_options_item, null);
            holder = new OptionViewHolder(this.manager, (byte)0);
            holder.titleView = (TextView)convertView.findViewById(R.id.view_option_title);
            holder.iconView = (ImageView)convertView.findViewById(R.id.view_option_icon);
            convertView.setTag(holder);
        } else {
            holder = (OptionViewHolder)convertView.getTag();
        }

        holder.titleView.setText(this.manager.context.getResources().getString(this.manager.options[position].labelResId));
        // INVISIBLE rather than GONE keeps the icon's space, so every row keeps the same layout.
        if (this.manager.selectedIndex == position) {
            holder.iconView.setVisibility(ImageView.VISIBLE);
        } else {
            holder.iconView.setVisibility(ImageView.INVISIBLE);
        }

        return convertView;
    }

}
