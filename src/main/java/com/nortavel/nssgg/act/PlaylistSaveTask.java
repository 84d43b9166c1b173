/*
 * Downloads the URL held in the activity's baseUrl through the shared Downloader. Any exception is
 * printed instead of ending the thread.
 */
package com.nortavel.nssgg.act;

import com.nortavel.nssgg.util.Downloader;

final class PlaylistSaveTask implements Runnable {
    final PlaylistActivity activity;

    PlaylistSaveTask(PlaylistActivity playlistactivity) {
	activity = playlistactivity;
    }
	
    public final void run() {
        try {
                Downloader.getInstance().downloadFile(activity.baseUrl);        
        } catch (Exception e) {
                e.printStackTrace();
        }
    }
	
}
