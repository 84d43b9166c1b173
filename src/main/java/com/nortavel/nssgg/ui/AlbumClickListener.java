/*
 * Handles a tap on an album row. With AppConfig.isS300 set, it launches a fixed gallery activity
 * by explicit component, passing the album's server type and account extras; otherwise it opens
 * the album's link through UrlOpener. The row's AlbumViewHolder must be stored as the view's tag.
 */
package com.nortavel.nssgg.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.nortavel.social.AppConfig;
import com.nortavel.nssgg.util.UrlOpener;

final class AlbumClickListener implements View.OnClickListener {
	final AlbumAdapter owner;
	
	AlbumClickListener(AlbumAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		AlbumViewHolder viewHolder = (AlbumViewHolder)view.getTag();
        int type = viewHolder.album.getServerType();
        String account = viewHolder.album.getPeopleServerId();
        String albumId = viewHolder.album.getServerId();
        String log = "Album item clicked [" + type + ", " + account + ", " + albumId + "]";
        if(AppConfig.isS300)
        {
	        Intent intent = new Intent();
	        intent.setComponent(new ComponentName("com.cooliris.media", "com.cooliris.media.Gallery"));
	        intent.putExtra("type", type);
	        intent.putExtra("isPhoto", false);
	        // Type 16 and type 1 each fill their own pair of account and album keys; any other
	        // type gets only the type and isPhoto extras.
	        if (type == 16) {
	            intent.putExtra("flickrAccount", account);
	            intent.putExtra("FrAlbumID", albumId);
	        } else if (type == 1) {
	            intent.putExtra("fbAccount", account);
	            intent.putExtra("FBAlbumID", albumId);
	        }
	        intent.setAction("android.intent.action.VIEW");
	        owner.context.startActivity(intent);
        }
        else
        {
        	UrlOpener.openUrl(owner.context, viewHolder.album.getLink());
        }
	}
}
