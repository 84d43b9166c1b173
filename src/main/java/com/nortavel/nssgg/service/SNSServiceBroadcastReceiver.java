/*
 * Turns system and app broadcasts into action intents that start SNSService, which does the work.
 * Boot, account, timezone, locale and setting broadcasts map to service actions with no extras.
 * Broadcasts for refreshed posts, notifications, events and message threads are forwarded only
 * when the new-id extra is present. In that case the id and type are copied and the
 * SNSServiceNotificationType bit (1, 4, 2, 16) is added. Other actions are ignored.
 */
package com.nortavel.nssgg.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/*
 * Receiver that forwards app and system broadcasts to SNSService.
 */
public class SNSServiceBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		// Boot only asks the service to set its alarm again.
		if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
			context.startService(new Intent(
				"com.nortavel.nssgg.service.ACTION_BOOT_COMPLETED"));
		} else if (action.equals("com.nortavel.nssgg.ACTION_POSTS_REFRESHED")) {
			if (null != intent) {
				String lastPostsId = intent.getStringExtra("POSTS_ID_NEW");
				if (lastPostsId != null) {
					// The type defaults to -1 when absent, and the service skips lookups for a
					// negative type.
					int serviceType = intent.getIntExtra("POSTS_TYPE_NEW", -1);
					Intent serviceIntent = new Intent(
							"com.nortavel.nssgg.service.ACTION_SHOW_NOTIFICATION");
					serviceIntent
							.putExtra(
									"SNSServiceNotificationType",
									1);
					serviceIntent.putExtra("POSTS_ID_NEW", lastPostsId);
					serviceIntent.putExtra("POSTS_TYPE_NEW", serviceType);
					context.startService(serviceIntent);
				}
			}
		} else if (action.equals("com.nortavel.nssgg.ACTION_NOTIFICATION_REFRESHED")) {
			String lastNotificationId = intent
					.getStringExtra("NOTIFICATION_ID_NEW");
			if (lastNotificationId != null) {
				int serviceType = intent.getIntExtra("NOTIFICATION_TYPE_NEW",
						-1);
				Intent serviceIntent = new Intent(
						"com.nortavel.nssgg.service.ACTION_SHOW_NOTIFICATION");
				serviceIntent.putExtra(
						"SNSServiceNotificationType",
						4);
				serviceIntent
						.putExtra("NOTIFICATION_ID_NEW", lastNotificationId);
				serviceIntent.putExtra("NOTIFICATION_TYPE_NEW", serviceType);
				context.startService(serviceIntent);
			}
		} else if (action.equals("com.nortavel.nssgg.ACTION_FRIEND_REQUEST_REFRESHED")) {
			// Friend requests always forward with no id; the service compares its whole list
			// against the stored key.
			Intent serviceIntent = new Intent(
					"com.nortavel.nssgg.service.ACTION_SHOW_NOTIFICATION");
			serviceIntent.putExtra(
					"SNSServiceNotificationType",
					8);
			context.startService(serviceIntent);
		} else if (action.equals("com.nortavel.nssgg.ACTION_EVENT_REFRESHED")) {
			String lastEventId = intent.getStringExtra("EVENT_ID_NEW");
			if (lastEventId != null) {
				int serviceType = intent.getIntExtra("EVENT_TYPE_NEW",
						-1);
				Intent serviceIntent = new Intent(
						"com.nortavel.nssgg.service.ACTION_SHOW_NOTIFICATION");
				serviceIntent.putExtra(
						"SNSServiceNotificationType",
						2);
				serviceIntent
						.putExtra("EVENT_ID_NEW", lastEventId);
				serviceIntent.putExtra("EVENT_TYPE_NEW", serviceType);
				context.startService(serviceIntent);
			}
		} else if (action.equals("com.nortavel.nssgg.ACTION_MESSAGE_THREAD_REFRESHED")) {
			String lastThreadId = intent.getStringExtra("THREAD_ID_NEW");
			if (lastThreadId != null) {
				// The thread type travels as THREAD_TYPE_NEW and is -1 when absent.
				int threadId = intent.getIntExtra("THREAD_TYPE_NEW",
						-1);
				Intent serviceIntent = new Intent(
						"com.nortavel.nssgg.service.ACTION_SHOW_NOTIFICATION");
				serviceIntent.putExtra(
						"SNSServiceNotificationType",
						16);
				serviceIntent
						.putExtra("THREAD_ID_NEW", lastThreadId);
				serviceIntent.putExtra("THREAD_TYPE_NEW", threadId);
				context.startService(serviceIntent);
			}
		} else if (action.equals("com.nortavel.nssgg.ACTION_ACCOUNT_CHANGED")) {
			context.startService(new Intent(
					"com.nortavel.nssgg.service.ACTION_ACCOUNT_CHANGED"));
		} else if (action.equals(Intent.ACTION_TIMEZONE_CHANGED)) {
			context.startService(new Intent(
					"com.nortavel.nssgg.service.ACTION_TIMEZONE_REFRESHED"));
		} else if (action.equals(Intent.ACTION_LOCALE_CHANGED)) {
			context.startService(new Intent("com.nortavel.nssgg.service.ACTION_LOCALE_CHANGED"));
		} else if (action.equals("com.nortavel.nssgg.ACTION_SETTING_CHANGED")) {
			context.startService(new Intent(
					"com.nortavel.nssgg.service.ACTION_SETTING_CHANGED"));
		}
	}

}
