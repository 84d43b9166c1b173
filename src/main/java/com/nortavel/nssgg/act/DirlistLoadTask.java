/*
 * Fills the directory list. It first copies any playlists the activity already holds into
 * playlistAdapter, then loads channels from playlistAddress through ChannelListLoader and appends
 * them. The progress dialog is dismissed on both exits.
 */
package com.nortavel.nssgg.act;

import com.nortavel.nssgg.data.PlaylistItem;
import com.nortavel.nssgg.util.ChannelListLoader;

final class DirlistLoadTask implements Runnable {
	final DirlistActivity activity;

	DirlistLoadTask(DirlistActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// A null or empty playlists list skips the copy.
		if (this.activity.playlists != null
				&& this.activity.playlists.size() > 0) {
			for (int i = 0; i < this.activity.playlists.size(); i++) {
				this.activity.playlistAdapter
						.add((PlaylistItem) this.activity.playlists.get(i));
			}
		}
		new ChannelListLoader();
		// loadPending and getPending are called on the class, so the channels come from the
		// loader's shared state rather than from the instance created above. loadPending must run
		// before getPending.
		ChannelListLoader.loadPending(this.activity.playlistAddress);
		PlaylistItem[] channels = ChannelListLoader.getPending();
		// If nothing was loaded, it closes the progress dialog and returns early.
		if (channels == null || channels.length == 0) {
			this.activity.progressDialog.dismiss();
			return;
		}
		for (int i = 0; i < channels.length; i++) {
			this.activity.playlistAdapter.add(channels[i]);
		}
		// Otherwise the dialog is dismissed after channels were added.
		this.activity.progressDialog.dismiss();
		// Only the path where channels load calls notifyDataSetChanged explicitly.
		this.activity.playlistAdapter.notifyDataSetChanged();
	}
}
