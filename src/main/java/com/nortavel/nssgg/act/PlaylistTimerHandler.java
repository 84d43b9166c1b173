/*
 * Refreshes the progress display once a second for as long as message 10 keeps arriving.
 */
package com.nortavel.nssgg.act;

import android.os.Handler;
import android.os.Message;

final class PlaylistTimerHandler extends Handler {
    final PlaylistActivity activity;

    PlaylistTimerHandler(PlaylistActivity playlistactivity) {
	activity = playlistactivity;
    }
	
    public final void handleMessage(Message message) {
	switch(message.what)
	{
	case 10:
	    // Pending 10 messages are removed before rescheduling, so repeated starts still leave a
	    // single 1000 ms update loop.
	    activity.progressHandler.removeMessages(10);
	    activity.updateProgress();
	    activity.progressHandler.sendEmptyMessageDelayed(10, 1000L);
	    break;
	}
    }
	
}
