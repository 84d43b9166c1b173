/*
 * Keeps the activity's playService in step with the binding. On connect it wraps the binder as the
 * play service interface and refreshes the play status; on disconnect it clears the field, so null
 * checks elsewhere see the service as gone.
 */
package com.nortavel.nssgg.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.nortavel.nssgg.service.IMediaPlayServiceStub;

final class PlaylistServiceConnection implements ServiceConnection {
    final PlaylistActivity activity;

    PlaylistServiceConnection(PlaylistActivity playlistactivity) {
	activity = playlistactivity;
    }
	
    public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
	activity.playService = IMediaPlayServiceStub.asInterface(ibinder);
	PlaylistActivity.refreshPlayStatus(activity);
    }


    public void onServiceDisconnected(ComponentName componentname) {
	activity.playService = null;
    }
	
}
