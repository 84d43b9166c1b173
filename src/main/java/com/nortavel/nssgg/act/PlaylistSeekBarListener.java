package com.nortavel.nssgg.act;

import android.os.RemoteException;
import android.widget.SeekBar;

/**
 * Sends seek bar input to the play service.
 */
final class PlaylistSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PlaylistActivity activity;

    PlaylistSeekBarListener(PlaylistActivity playlistactivity) {
	activity = playlistactivity;
    }
	
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
		// Only moves made by the user seek, while changes made in code are ignored.
		// Touches before the service is bound, or after it drops, are ignored.
		if(flag && activity.playService != null)
		    try {
		    activity.playService.seekTo(i);
		    } catch (RemoteException remoteexception) {
				remoteexception.printStackTrace();
		    }
    }
	
    public final void onStartTrackingTouch(SeekBar seekbar) {
		try {
		    if (activity.playService != null)
			activity.playService.resume();
		} catch (RemoteException remoteexception) {
			remoteexception.printStackTrace();
		}
    }
	
    public final void onStopTrackingTouch(SeekBar seekbar) {
		try {
	    if (activity.playService != null)
		activity.playService.resume();
		} catch (RemoteException remoteexception) {
			remoteexception.printStackTrace();
		}
    }
}
