/*
 * Feeds the uploader activity's current albumList to a list view, one row per album showing its
 * name and cover. Every read goes through that shared array on the activity, so whatever
 * AlbumFilter publishes there is what the rows show after the next notify call. Rows are recycled,
 * with an AlbumViewHolder kept in each view's tag.
 */
package com.nortavel.nssgg.act;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortavel.social.R;
import com.nortavel.nssgg.util.DisplayUtils;

public final class AlbumAdapter extends BaseAdapter {
    final PhotoUploaderActivity activity;
    private LayoutInflater inflater;

    public AlbumAdapter(PhotoUploaderActivity uploader, Context context) {
	activity = uploader;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * A null albumList counts as empty, so the list shows no rows instead of failing; getItem and
     * getItemId fall back to null and 0 the same way.
     */
    public final int getCount() {
        if(activity.albumList!=null)
            return activity.albumList.length;

        return 0;
    }

    public final Object getItem(int position) {
        if(activity.albumList!=null)
            return activity.albumList[position];

        return null;
    }

    public final long getItemId(int position) {
        if(activity.albumList!=null)
            return activity.albumList[position].getId();
        return 0;
    }

    /**
     * A recycled view already carries its holder in the tag, so the findViewById lookups run only
     * once per inflated row.
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        AlbumViewHolder holder;
        if( convertView == null )
        {
            convertView = inflater.inflate(R.layout.one_line_item, null);

            holder = new AlbumViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.row_txt_title);
            holder.coverView = (ImageView) convertView.findViewById(R.id.row_icon);

            convertView.setTag(holder);
        } else
        {
            holder = (AlbumViewHolder)convertView.getTag();
        }

        holder.titleView.setText(activity.albumList[position].getName());
        // Cover loading is handed to DisplayUtils with the activity's imageInfo, and empty_photo
        // is passed as the fallback drawable.
        DisplayUtils.loadImageWithFallback(activity.imageInfo, activity.albumList[position].getCoverIcon(), R.drawable.empty_photo, holder.coverView);

        return convertView;
    }
}
