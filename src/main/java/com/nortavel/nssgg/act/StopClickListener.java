/*
 * Stops MediaPlayService and closes the screen, but only while playService is bound; otherwise the
 * click does nothing.
 */
package com.nortavel.nssgg.act;

import android.content.Intent;
import android.view.View;

import com.nortavel.nssgg.service.MediaPlayService;

final class StopClickListener implements View.OnClickListener {
    final PlaylistActivity activity;

    StopClickListener(PlaylistActivity playlistactivity) {
	activity = playlistactivity;
    }
	
    public final void onClick(View view) {
	if(activity.playService != null){
		Intent intent = new Intent(activity, MediaPlayService.class);
		intent.setAction("com.nortavel.action.STOP");
			
	   		// stopService stops the service named by the intent's class; the STOP action is not
	   		// delivered to it.
	   		activity.stopService(intent);
	   	
	    	activity.finish();

	}
    }
	
}
