/*
 * Routes broadcasts for the album management screen to that activity by their action string. An
 * album refresh reloads the albums. An account change reloads the accounts, reattaches the
 * adapters, picks a tab, updates the header, refreshes the albums and then syncs. A new-album
 * broadcast syncs the current view, and any other action is ignored.
 */
package com.nortavel.nssgg.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AlbumReceiver extends BroadcastReceiver {

	AlbumReceiver(AlbumManagementActivity albumManagementActivity) {
		activity = albumManagementActivity;
	}
	
	final AlbumManagementActivity activity;

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
        String message = "AlbumManagementActivity receive " + action;
        if(action.equals("com.nortavel.nssgg.ACTION_ALBUM_REFRESHED"))
            activity.refreshAlbums();
        else
        if(action.equals("com.nortavel.nssgg.ACTION_ACCOUNT_CHANGED"))
        {
        	activity.loadAccounts();
        	activity.attachAdapters();
        	if (activity.secondTab.isEnabled()) {
        		activity.showPhoneTab();
            } else {
            	activity.showSecondTab();
            }
        	activity.updateHeader();
            activity.refreshAlbums();
            activity.syncCurrent();
        } else
        if(action.equals("com.nortavel.nssgg.ACTION_NEW_ALBUM"))
        {
            int albumTitleHashCode = intent.getIntExtra("albumName", 0);
            String message1 = "albumTitleHashCode = " + albumTitleHashCode;
            // The extra is read as an int that defaults to 0, so a broadcast without it, or with a
            // zero value, starts no sync.
            if(albumTitleHashCode != 0)
            {
                activity.syncCurrent();
            }
        }
	}

}
