/*
 * Adapts the playlist's ArrayList of ListRowHolder entries to rows that show a title, a subtitle
 * and a download image. ArrayAdapter keeps the constructor's list as its backing list. getView
 * reads that same list through the items field, while getItem goes through ArrayAdapter.
 */
package com.nortavel.nssgg.act;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortavel.nssgg.data.ListRowHolder;
import com.nortavel.social.R;

import java.util.ArrayList;

final class PlaylistAdapter2 extends ArrayAdapter {
    final PlaylistActivity activity;
    private ArrayList  items;

    public PlaylistAdapter2(PlaylistActivity playlistactivity, Context context,ArrayList intems) {
	super(context, R.layout.playlist_item, intems);
	activity = playlistactivity;
	items = intems;

    }

    public ListRowHolder getPlaylistItem(int i)
    {
        // The ArrayAdapter element is cast, so every entry must be a ListRowHolder.
        return (ListRowHolder)super.getItem(i);
    }

    public Object getItem(int i)
    {
        return getPlaylistItem(i);
    }

    public long getItemId(int i)
    {
        return super.getItemId(i);
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
		// A new row is inflated only when no recycled view is given; a recycled row is simply
		// refilled.
		if(view == null)
		{
			LayoutInflater layoutinflater = (LayoutInflater)activity.context.getSystemService("layout_inflater");
			view = layoutinflater.inflate(R.layout.playlist_item, null);
		}
		ListRowHolder item= (ListRowHolder)items.get(i);
		Resources resources;
		TextView title;
		TextView subtitle;
		ImageView image;
		String s = null;
		if(item != null)
		{
		    resources = activity.context.getResources();
		    title = (TextView)view.findViewById(R.id.toptext);
		    subtitle = (TextView)view.findViewById(R.id.bottomtext);
		    image = (ImageView)view.findViewById(R.id.download);
		    s = item.getTitle(); 
		    String s2 = item.getSubtitle();       
		    // Each child view is null-checked, so a layout missing one of these ids still binds
		    // the rest.
		    if(title != null)
		        title.setText(s);
		    if(subtitle != null)
		        subtitle.setText(s2);
		    if(image != null)
		   		 {	
		   		      String s1 = title.getText().toString();
		            image.setTag(item.getImageView());
		    }
		}
        return view;
    }
}
