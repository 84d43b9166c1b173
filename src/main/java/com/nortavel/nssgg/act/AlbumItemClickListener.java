/*
 * Handles taps in the uploader's album list. The album is read through albumAdapter, so the tapped
 * position indexes the filtered albumList.
 */
package com.nortavel.nssgg.act;

import android.view.View;
import android.widget.AdapterView;

import com.nortavel.nssgg.data.Album;

/**
 * Copies the tapped album's details into the uploader and closes the album list.
 */
final class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final PhotoUploaderActivity activity;

    AlbumItemClickListener(PhotoUploaderActivity uploader) {
	activity = uploader;
    }
	
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        Album album = (Album)activity.albumAdapter.getItem(i);
        String title = album.getName();
        // The album's location and description are passed as the latitude and longitude arguments,
        // in that order.
        String latitude = album.getLocation();
        String longitude = album.getDescription();
        activity.albumId = album.getServerId();
        PhotoUploaderActivity.showAlbumInfo(activity, title, latitude, longitude);
        activity.actionMenu.dismiss();
    }
	
}
