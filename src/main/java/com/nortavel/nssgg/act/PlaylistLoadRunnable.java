/*
 * Downloads the file at the activity's current URL through the shared Downloader when run.
 * currentUrl is read at run time, and any exception is printed.
 */
package com.nortavel.nssgg.act;

import com.nortavel.nssgg.util.Downloader;

// 下载歌曲文件的任务
final class PlaylistLoadRunnable implements Runnable {
    final LcPlaylistActivity activity;

    PlaylistLoadRunnable(LcPlaylistActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        try {
            Downloader downloader = Downloader.getInstance();
            downloader.downloadFile(activity.currentUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
