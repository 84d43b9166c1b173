package com.nortavel.nssgg.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.nortavel.nssgg.data.Event;
import com.nortavel.nssgg.data.MessageThread;
import com.nortavel.social.SnsApi;

/**
 * Counts for the badges on the messages and events tabs.
 */
public final class NewMessageCounter {

	/**
	 * Unread text and multimedia messages in the phone's inbox; 0 when the phone has no messaging
	 * provider.
	 */
	public static int getNewPhoneMessageCount(Context context) {
		return countUnread(context, "content://sms/inbox") + countUnread(context, "content://mms/inbox");
	}

	private static int countUnread(Context context, String uri) {
		int count = 0;
		Cursor cursor = context.getContentResolver().query(Uri.parse(uri), new String[] { "_id" }, "read = 0", null, null);
		if (cursor != null) {
			count = cursor.getCount();
			cursor.close();
		}
		return count;
	}

	/**
	 * Message threads of the signed-in services not yet read.
	 */
	public static int getNewSocialMessageThreadCount(Context context, SnsApi api) {
		int count = 0;
		MessageThread[] threads = api.getMessageThreads(0);
		if (threads != null) {
			for (MessageThread thread : threads) {
				if (!thread.isRead()) {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * Events whose invitation has not been answered.
	 */
	public static int getNotRepliedEventCount(Context context, SnsApi api) {
		int count = 0;
		Event[] events = api.getEvents();
		if (events != null) {
			for (Event event : events) {
				if ("not_replied".equals(event.getRsvpStatus())) {
					count++;
				}
			}
		}
		return count;
	}
}
