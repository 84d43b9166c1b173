/*
 * Holds one album row's title and cover views, so AlbumAdapter can rebind a recycled row without
 * looking the views up again.
 */
package com.nortavel.nssgg.act;

import android.widget.ImageView;
import android.widget.TextView;

final class AlbumViewHolder {
    final AlbumAdapter adapter;

    ImageView coverView;
    public TextView titleView;

    AlbumViewHolder(AlbumAdapter albumadapter) {
	adapter = albumadapter;
    }
	
}
