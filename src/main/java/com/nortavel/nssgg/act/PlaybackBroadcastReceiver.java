/*
 * Reacts to broadcasts from the media play service, choosing by an integer status in the extras. A
 * status of 100 restarts progress updates and stores the song duration. A status of 104 does the
 * same, then shows the playlist title and refreshes progress at once.
 */
package com.nortavel.nssgg.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

final class PlaybackBroadcastReceiver extends BroadcastReceiver {
    final LcPlaylistActivity activity;

    PlaybackBroadcastReceiver(LcPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Any exception, such as missing extras, is caught and printed, so the receiver does not
        // throw.
        try {
            Bundle bundle = intent.getExtras();

            // getInt gives 0 when the key is absent, which matches no branch.
            int para1 = bundle.getInt("MediaplayService_download_para");
            Log.d("dbgtag", "para1=" + para1);
            if (para1 == 100){
                LcPlaylistActivity.restartProgressUpdates(activity);
                long duration = bundle.getLong("SONG_DURATION");
                activity.duration = duration;
            } else if (para1 == 102){
                bundle.getInt("songe_play_status");
            } else if (para1 == 104){
                LcPlaylistActivity.restartProgressUpdates(activity);
                long duration = bundle.getLong("SONG_DURATION");
                activity.duration = duration;
                activity.playlistTitle = bundle.getString("Playlist_title");
                activity.titleText.setText(activity.playlistTitle);
                activity.updateProgress();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
