/*
 * Removes the person whose list position is stored on the clicked remove button, then refreshes
 * the adapter, which re-sorts it and redraws the rows with fresh position tags.
 */
package com.nortavel.nssgg.act;

import android.view.View;

final class RemoveImageClickListener implements android.view.View.OnClickListener {
	RemoveImageClickListener(FriendsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		String message = (new StringBuilder())
				.append("FriendsPageActivity OnRemoveImageClick onClick[")
				.append(Integer.parseInt(v.getTag().toString()))
				.append("]").toString();
		// The tag must read as a decimal integer, or parseInt throws NumberFormatException.
		adapter.removeFriendAt(Integer.parseInt(v.getTag().toString()));
		adapter.notifyDataSetChanged();
	}

	final FriendsAdapter adapter;
}
