package com.nortavel.nssgg.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortavel.nssgg.data.Album;

/**
 * Row holder for an album, keeping the bound album, its cover bitmap and the row's views.
 */
final class AlbumViewHolder
{
	final AlbumAdapter outer;
	
	AlbumViewHolder(AlbumAdapter outer) {
		this.outer = outer;
	}
	
	/** 所关联的专辑. */
	public Album album;
	/** Cover bitmap of this album. */
	public Bitmap bitmap;
	/** Cover view. */
	public ImageView coverView;
	/** Text to display the title of album. */
	public TextView titleView;
	/** Text to display artist. */
	public TextView artistView;
	/** Text to display album count. */
	public TextView countView;
}
