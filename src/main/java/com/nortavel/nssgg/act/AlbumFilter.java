/*
 * Narrows the activity's full albums array to the albums whose name contains the typed text,
 * ignoring case. performFiltering builds the result from activity.albums. publishResults stores it
 * in activity.albumList, which AlbumAdapter reads, and then tells that adapter to redraw.
 */
package com.nortavel.nssgg.act;

import android.widget.Filter;

import com.nortavel.nssgg.data.Album;

import java.util.ArrayList;

final class AlbumFilter extends Filter {
    final PhotoUploaderActivity activity;

    AlbumFilter(PhotoUploaderActivity uploader) {
	activity = uploader;
    }
	
    protected FilterResults performFiltering(CharSequence prefix) {
        FilterResults results = new FilterResults();
        String debug="";

        debug = "performFiltering prefix: [" + prefix + "]";
        final Album[] albumList = activity.albums;
        String filterString = "";

        // A null or empty prefix and the single pattern "*" both return the full array unchanged.
        if (!(prefix == null) && !(prefix.length() == 0)) 
        {
            filterString = prefix.toString().toLowerCase();
            if(filterString.equals("*"))
            {
                results.count = albumList.length;
                results.values = albumList;
                return results;
            }
            final int count = albumList.length;
            final ArrayList<Album> newValues =
                new ArrayList<Album>(count);

            for (int i = 0; i < count; i++) {
                final Album h = albumList[i];
                final String valueText = h.getName().toString().toLowerCase();

                // Matching is a substring test on lowercased text, so the prefix "Sum" keeps both
                // "Summer" and "Late summer".
                if(valueText.indexOf(filterString) != -1)
                {
                    newValues.add(h);
                }
            }

            results.values = newValues.toArray(new Album[newValues.size()]);
            results.count = newValues.size();
        } 
        else 
        {
            results.count = albumList.length;
            results.values = albumList;
        }
        return results;
    }

    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results)
    {
        activity.albumList = (Album[])results.values;
        // Zero matches invalidate the adapter rather than just reporting a change.
        if (results.count > 0) {
            activity.albumAdapter.notifyDataSetChanged();
        } else {
            activity.albumAdapter.notifyDataSetInvalidated();
        }
    }
}
