/*
 * Opens the activity for a tapped playlist row, choosing it from the item's type and its numeric
 * itemA1 and itemA2 values, and passes the title and address in a Bundle.
 */
package com.nortavel.nssgg.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.nortavel.nssgg.act.DirlistActivity;
import com.nortavel.nssgg.act.PlaylistActivity;

final class ItemOpenListener implements View.OnClickListener {
	final DefaultListAdapter adapter;
	
	ItemOpenListener(DefaultListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View view) {
		ItemViewHolder holder = (ItemViewHolder)view.getTag();
		
		int item_a1 = Integer.valueOf(holder.item.itemA1);
		int item_a2 = Integer.valueOf(holder.item.itemA2);
		// Series rows with a2 equal to 1 open PlaylistActivity with type 2, including rows where
		// a1 is 0; for example, a1 0, a2 1, type s lands here.
		if ((item_a1 >= 0) && (item_a2 == 1) && holder.item.type.equals("s")){
			Intent intent = new Intent();
			intent.setClass(adapter.context, PlaylistActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("Playlist_type", 2);
			bundle.putString("Playlist_address", holder.item.address);
			bundle.putString("Playlist_title", holder.item.title);
			intent.putExtras(bundle);
			adapter.context.startActivity(intent);
		} else if ((item_a1 > 0) && (item_a2 == 0)) {
			Intent intent = new Intent();
			intent.setClass(adapter.context, PlaylistActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("Playlist_type", 1);
			bundle.putInt("item_a1", item_a1);
			bundle.putInt("groupid", holder.item.groupId);
	        Log.d("dev", "NortavelListAdapter groupid = "+ holder.item.groupId);
			bundle.putString("Playlist_address", holder.item.address);
			bundle.putString("Playlist_title", holder.item.title);
			intent.putExtras(bundle);
			adapter.context.startActivity(intent);
		} else {
			Intent intent = new Intent();
			intent.setClass(adapter.context, DirlistActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("Playlist_title", holder.item.title);
			bundle.putInt("Playlist_type", 2);
			bundle.putInt("item_a1", item_a1);
			bundle.putInt("item_a2", item_a2);
			bundle.putString("Playlist_address", holder.item.address);
			intent.putExtras(bundle);
			adapter.context.startActivity(intent);
		}
	
	}
}
