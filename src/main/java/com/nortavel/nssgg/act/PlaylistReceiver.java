/*
 * Applies playback broadcasts to the playlist screen, branching on the
 * MediaplayService_download_para extra. Codes 100 and 104 restart progress updates and store
 * SONG_DURATION. Code 104 also sets playlistTitle and the title text, and code 102 stores
 * songe_play_status as currentIndex.
 */
package com.nortavel.nssgg.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class PlaylistReceiver extends BroadcastReceiver {
    final PlaylistActivity activity;

    PlaylistReceiver(PlaylistActivity playlistactivity) {
	activity = playlistactivity;
    }
	
    public final void onReceive(Context context, Intent intent) {
       // Failures, such as an intent without extras, are caught below and printed, so no exception
       // leaves onReceive.
       try
            {

      Bundle bundle;
	int mServiceParaType = 0;
	long duration = 0;
        String songTitle = null;

	bundle = intent.getExtras();
	mServiceParaType = bundle.getInt("MediaplayService_download_para");
	// Any other code changes nothing.
	if(mServiceParaType == 100)
	{	
		PlaylistActivity.restartProgressUpdates(activity);
              duration = bundle.getLong("SONG_DURATION");
	        activity.duration = duration;
      	} else
	if(mServiceParaType == 102)
	{
	    mServiceParaType = bundle.getInt("songe_play_status");
	    activity.currentIndex = mServiceParaType;
	} else
	if(mServiceParaType == 104)
	{
		PlaylistActivity.restartProgressUpdates(activity);
	        duration = bundle.getLong("SONG_DURATION");
	        activity.duration = duration;

	        songTitle = bundle.getString("Playlist_title");
		activity.playlistTitle = songTitle;
		activity.titleText.setText(activity.playlistTitle);

	}			       
	} catch(Exception exception) 
		{
	exception.printStackTrace();
	}
	
    }
	
}
