/*
 * Stops the media play service with a STOP action intent and closes the playlist screen. While no
 * service is bound, the click does nothing.
 */
package com.nortavel.nssgg.act;

import android.content.Intent;
import android.view.View;

import com.nortavel.nssgg.service.MediaPlayService;

final class StopServiceClickListener implements View.OnClickListener {
    final LcPlaylistActivity activity;

    StopServiceClickListener(LcPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.playService != null) {
            Intent i = new Intent(activity, MediaPlayService.class);
            i.setAction("com.nortavel.action.STOP");
            activity.stopService(i);
            activity.finish();
        }
    }
}
