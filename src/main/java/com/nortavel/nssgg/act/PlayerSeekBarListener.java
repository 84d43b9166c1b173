/*
 * Connects the playback seek bar to the media play service. Only drags by the user seek, so
 * progress set by code does not feed back into the service. Touch start and touch stop both call
 * resume, and every call is skipped while no service is bound.
 */
package com.nortavel.nssgg.act;

import android.os.RemoteException;
import android.util.Log;
import android.widget.SeekBar;

final class PlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final LcPlaylistActivity activity;

    PlayerSeekBarListener(LcPlaylistActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Log.d("dbgtag1", "progress, fromUser = " + progress + " , " + fromUser);
        if (fromUser && activity.playService != null) {
            // A failed remote call is printed and otherwise ignored.
            try {
                activity.playService.seekTo(progress);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        try {
            Log.d("dbgtag1", "onStartTrackingTouch");
            if (activity.playService != null) {
                activity.playService.resume();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        try {
            Log.d("dbgtag1", "onStopTrackingTouch");
            if (activity.playService != null) {
                activity.playService.resume();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
