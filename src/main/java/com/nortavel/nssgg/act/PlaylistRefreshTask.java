/*
 * Runnable that calls PlaylistActivity.postLoadDone for its activity, on whatever thread runs it.
 */
package com.nortavel.nssgg.act;

final class PlaylistRefreshTask implements Runnable {
    final PlaylistActivity activity;

    PlaylistRefreshTask(PlaylistActivity playlistactivity) {
	activity = playlistactivity;
    }
	
    public final void run() {
	PlaylistActivity.postLoadDone(activity);
    }
	
}
