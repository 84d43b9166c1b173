/*
 * Dialog handler that downloads the playlist entry at the position captured when the dialog was
 * built.
 */
package com.nortavel.nssgg.act;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import com.nortavel.social.R;

final class PlaylistDownloadListener implements DialogInterface.OnClickListener {
    final PlaylistActivity activity;
    private final int position;

    PlaylistDownloadListener(PlaylistActivity playlistactivity, int position1) {
	activity = playlistactivity;
	position = position1;
    }
	
    public final void onClick(DialogInterface dialoginterface, int i) {
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        // When external storage is mounted, the entry's subtitle becomes baseUrl and
        // downloadFileTask runs on a new thread. Otherwise only a short toast is shown.
        if(sdCardExist) {
	  	activity.baseUrl = activity.playlistAdapter.getPlaylistItem(position).getSubtitle();
	  	Thread t = new Thread(activity.downloadFileTask);
	  	t.start();
        }
        else {
        Toast.makeText(activity.context, R.string.retretrieve_no_uri_msg, Toast.LENGTH_SHORT).show();
        }
    }
	
}
