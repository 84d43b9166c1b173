/*
 * Lists one person's albums on one service, fetched once in the constructor through
 * SnsApi.getAlbums, and fills each row with the cover, name, description and formatted update
 * time. Covers are requested only once setService supplies an ImageInfo: reload sends every cover
 * URL to the image service in one batch, and the callback given to the constructor is what hears
 * about the downloads. Rows are recycled through an AlbumViewHolder kept as the view's tag, and
 * one click listener serves every row.
 */
package com.nortavel.nssgg.ui;

import android.content.Context;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortavel.social.R;
import com.nortavel.social.SnsApi;
import com.nortavel.nssgg.data.Album;
import com.nortavel.nssgg.service.IImageServiceCallback;
import com.nortavel.nssgg.service.ImageInfo;
import com.nortavel.nssgg.util.DisplayUtils;

/**
 * Album list of one person on one service: cover, title, description and update time. A tap
 * opens the album (AlbumClickListener).
 */
public final class AlbumAdapter extends BaseAdapter {
	Context context;
	private IImageServiceCallback callback;
	private ImageInfo imageInfo;
	private LayoutInflater inflater;
	private Album[] albums;
	/**
	 * A single listener instance shared by all rows; each row's holder, set as its tag, carries
	 * the album that row shows.
	 */
	private View.OnClickListener clickListener = new AlbumClickListener(this);

	public AlbumAdapter(Context context, int serviceType, String peopleId, SnsApi api,
			IImageServiceCallback callback) {
		this.context = context;
		this.callback = callback;
		inflater = LayoutInflater.from(context);
		// The albums are fetched synchronously here, and a null result becomes an empty array
		// through setAlbums.
		setAlbums(api.getAlbums(peopleId, serviceType));
	}

	public final void setAlbums(Album[] albums) {
		// Null becomes an empty array so getCount, getView and reload never meet a null array; no
		// notifyDataSetChanged is sent here, so a caller replacing the albums must send it.
		this.albums = albums == null ? new Album[0] : albums;
	}

	public final void setService(ImageInfo imageInfo) {
		this.imageInfo = imageInfo;
		// Setting the service starts the cover batch at once; setting null makes later reloads
		// return without doing anything.
		reload();
	}

	/**
	 * Asks the image service for the covers; the callback redraws the list as they arrive.
	 */
	public final void reload() {
		// Nothing to fetch without a service or with no albums.
		if (imageInfo == null || albums.length <= 0) {
			return;
		}
		String[] covers = new String[albums.length];
		for (int i = 0; i < albums.length; i++) {
			covers[i] = albums[i].getCoverIcon();
		}
		try {
			// The string "AlbumAdapter" and the service's url go in as category and title, and 3
			// is the batch size; with 5 albums, covers holds their 5 URLs in list order. A
			// RemoteException is only logged.
			imageInfo.payload.uploadPhotoWithTags("AlbumAdapter", imageInfo.url, covers, 3, callback);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public final int getCount() {
		return albums.length;
	}

	public final Object getItem(int position) {
		return albums[position];
	}

	public final long getItemId(int position) {
		return albums[position].getId();
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		AlbumViewHolder holder;
		if (convertView == null) {
			// A new row gets its holder and the shared listener once; a recycled row keeps both
			// and is only rebound below.
			convertView = inflater.inflate(R.layout.album_list_item, null);
			holder = new AlbumViewHolder(this);
			holder.coverView = (ImageView) convertView.findViewById(R.id.album_list_item_photo);
			holder.titleView = (TextView) convertView.findViewById(R.id.album_list_item_title);
			holder.artistView = (TextView) convertView.findViewById(R.id.album_list_item_description);
			holder.countView = (TextView) convertView.findViewById(R.id.album_list_item_update_time);
			convertView.setTag(holder);
			convertView.setOnClickListener(clickListener);
		} else {
			holder = (AlbumViewHolder) convertView.getTag();
		}
		Album album = albums[position];
		// Rebinding the album on every call keeps a recycled row tied to the album it now shows.
		holder.album = album;
		// R.drawable.image_loading is passed as the fallback for a cover that may not be available
		// yet.
		holder.bitmap = DisplayUtils.loadImageWithFallback(imageInfo, album.getCoverIcon(), R.drawable.image_loading,
				holder.coverView);
		holder.titleView.setText(album.getName());
		holder.artistView.setText(album.getDescription());
		holder.countView.setText(DisplayUtils.formatTime(album.getUpdateTime()));
		return convertView;
	}
}
