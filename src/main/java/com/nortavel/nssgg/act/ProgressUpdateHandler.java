/*
 * Runs a once-per-second progress loop: each message 10 refreshes the playback progress and
 * schedules the next one a second later.
 */
package com.nortavel.nssgg.act;

import android.os.Handler;
import android.os.Message;

// UI线程hander，每秒刷新一次播放进度
final class ProgressUpdateHandler extends Handler {
    final LcPlaylistActivity activity;

    ProgressUpdateHandler(LcPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 10:
                // Pending 10 messages are dropped first, so repeated starts do not run two loops
                // at once.
                activity.progressHandler.removeMessages(10);
                activity.updateProgress();
                activity.progressHandler.sendEmptyMessageDelayed(10, 1000L);
                break;
            default:
                break;
        }
    }

}
