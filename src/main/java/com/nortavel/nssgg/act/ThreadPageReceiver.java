/*
 * Keeps the thread page in step with broadcasts. A thread refresh or database update posts
 * reloadRunnable to the UI thread. An account change reloads the account flags, redraws
 * searchFilterHelper, posts the reload and starts refreshThreads(true). A time zone change
 * refreshes the DisplayUtils time zone before posting the reload, so the reloaded rows are
 * formatted in the new zone.
 */
package com.nortavel.nssgg.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nortavel.nssgg.util.DisplayUtils;

final class ThreadPageReceiver extends BroadcastReceiver {

	ThreadPageReceiver(MessageThreadPageActivity messageThreadPageActivity) {
		activity = messageThreadPageActivity;
	}
	
	final MessageThreadPageActivity activity;

	@Override
	public final void onReceive(Context context, Intent intent) 
	{
		String action = intent.getAction();
        String message = "MessageThreadPageActivity receive " + action;
        if(action.equals("com.nortavel.nssgg.ACTION_MESSAGE_THREAD_REFRESHED") || action.equals("com.nortavel.nssgg.ACTION_MESSAGE_THREAD_DB_UPDATED"))
            activity.runOnUiThread(activity.reloadRunnable);
        else
        if(action.equals("com.nortavel.nssgg.ACTION_ACCOUNT_CHANGED"))
        {
            activity.loadAccountFlags();
            activity.searchFilterHelper.notifyDataSetChanged();
            activity.runOnUiThread(activity.reloadRunnable);
            activity.refreshThreads(true);
        } else
        if(action.equals("android.intent.action.TIMEZONE_CHANGED"))
        {
            DisplayUtils.refreshTimeZone();
            activity.runOnUiThread(activity.reloadRunnable);
        }
	}

}
