/*
 * Binds the playlist screen to the media play service. On connection it stores the service proxy
 * and shows the current play status. On disconnection it clears the reference, which the other
 * listeners check before calling the service.
 */
package com.nortavel.nssgg.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.nortavel.nssgg.service.IMediaPlayServiceStub;

final class PlaybackServiceConnection implements ServiceConnection {
    final LcPlaylistActivity activity;

    PlaybackServiceConnection(LcPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // The reference is set before showPlayStatus, which calls the service.
        activity.playService = IMediaPlayServiceStub.asInterface(service);

        LcPlaylistActivity.showPlayStatus(activity);
        Log.e("dbgtag1", "service connected = " + activity.playService.toString());
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        activity.playService = null;
    }
}
