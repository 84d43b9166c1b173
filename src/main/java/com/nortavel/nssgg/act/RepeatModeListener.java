/*
 * Switches the playlist's repeat mode between 1 and 2, updating the button icon, showing a toast
 * and saving the mode through RepeatModePrefs. When the play service is bound, it also sends the
 * mode to MediaPlayService as a REPEAT action intent with a repeat_mode extra.
 */
package com.nortavel.nssgg.act;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.nortavel.nssgg.service.MediaPlayService;
import com.nortavel.nssgg.util.RepeatModePrefs;
import com.nortavel.social.R;

final class RepeatModeListener implements View.OnClickListener {
    final PlaylistActivity activity;

    RepeatModeListener(PlaylistActivity playlistactivity) {
	activity = playlistactivity;
    }
	
    public final void onClick(View view) {
		// Icon and toast show the mode switched to (1 off, 2 repeat all).
		// Any mode other than 1 or 2 stays as it is but is still saved and sent.
		if(activity.repeatMode == 1)
		{
			activity.repeatButton.setImageResource(R.drawable.ic_mp_repeat_all_btn);
			Toast.makeText(activity, R.string.toast_replay_all, Toast.LENGTH_SHORT).show();
			activity.repeatMode = 2;
		} else
		if(activity.repeatMode == 2)
		{
			activity.repeatButton.setImageResource(R.drawable.ic_mp_repeat_off_btn);
			Toast.makeText(activity, R.string.toast_replay_off, Toast.LENGTH_SHORT).show();
			activity.repeatMode = 1;
		}
		// Saving happens before the service check, so the preference changes even while no service
		// is bound.
		RepeatModePrefs.setRepeatMode(activity, activity.repeatMode);
		if(activity.playService != null)
		{
			Intent intent = new Intent(activity, MediaPlayService.class);
			intent.setAction("com.nortavel.action.REPEAT");
			Bundle bundle = new Bundle();
			bundle.putInt("repeat_mode", activity.repeatMode);
			Log.d("devtag1", (new StringBuilder()).append("set mRepeatType= ").append(activity.repeatMode).toString());
			intent.putExtras(bundle);
			// startService delivers the intent to the running service's start-command path, not
			// through the bound interface.
			activity.startService(intent);
		}
    }
	
}
