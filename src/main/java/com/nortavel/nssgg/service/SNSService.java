/*
 * Keeps scheduled refreshes and status-bar notifications in step with stored preferences, as a
 * started service. Every request arrives as an action on an intent passed to onStartCommand, which
 * dispatches to scheduling, notification or refresh code. The repeating alarm sends its own action
 * back to the same method. Notification state lives in the Preference shared-preferences file: for
 * each type, the last shown id and a Showed flag, written through one shared editor and committed
 * at once. One Notification object is reused for all types, so each show call overwrites its
 * fields before posting.
 */
package com.nortavel.nssgg.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.widget.RemoteViews;

import com.nortavel.social.R;
import com.nortavel.social.ResultCallback;
import com.nortavel.social.SNSManager;
import com.nortavel.social.SnsApi;
import com.nortavel.nssgg.act.EventDetailsPageActivity;
import com.nortavel.nssgg.act.FriendManagementActivity;
import com.nortavel.nssgg.act.MainPageActivity;
import com.nortavel.nssgg.act.MessagePageActivity;
import com.nortavel.nssgg.actions.AccountManager;
import com.nortavel.nssgg.data.Event;
import com.nortavel.nssgg.data.FriendRequest;
import com.nortavel.nssgg.data.MessageThread;
import com.nortavel.nssgg.data.Post;
import com.nortavel.nssgg.util.DisplayUtils;
import com.nortavel.nssgg.util.NetworkChecker;

public class SNSService extends Service {
	private NotificationManager notificationManager;
	private Notification notification;
	private SnsApi dataManager;
	/**
	 * Supplies the account type mask that decides which refresh calls run when the alarm fires.
	 */
	private AccountManager refreshStatusProvider;
	/**
	 * Static, so the alarm's PendingIntent outlives one service instance in the process;
	 * cancelAutoRefresh uses it to cancel the earlier alarm before a new one is set.
	 */
	private static PendingIntent refreshIntent;
	private NetworkChecker networkChecker;

	private Resources resources;
	/**
	 * Entries of R.array.refresh_duration_values, indexed by the AutoRefreshDuration preference
	 * and parsed as milliseconds.
	 */
	private CharSequence[] refreshDurationLabels;
	/**
	 * Index of the schedule now in force. It starts at 0, which means no alarm, so a positive
	 * preference counts as a change on the first scheduleAutoRefresh call.
	 */
	private int lastRefreshIndex;
	private long refreshIntervalMillis;

	private SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;
	/**
	 * Copied from ShowIconEnabled on every scheduleAutoRefresh call; when false,
	 * handleShowNotification drops its requests.
	 */
	private boolean iconEnabled;

	private AlarmManager alarmManager;
	
	/**
	 * Callbacks handed to dataManager from onStartCommand, each holding this service; the last one
	 * is used only on the timezone action.
	 */
	private ResultCallback postsListener = new NoOpRefreshListenerA(this);
	private ResultCallback refreshErrorListener = new PostsRefreshListener(this);
	private ResultCallback postsRefreshListener = new EventsRefreshListener(this);
	private ResultCallback eventsRefreshListener = new MessageThreadsRefreshListener(this);
	private ResultCallback friendRequestRefreshListener = new FriendRequestRefreshListener(
			this);
	private ResultCallback messageThreadRefreshListener = new NotificationsRefreshListener(
			this);
	private ResultCallback noticeRefreshListener = new FriendsRefreshListener(this);
	private ResultCallback timezoneRefreshListener = new FriendsSettingsFreeRefreshListener(
			this);

	// Object representing a binding between a context connected to a service
	// and that service
	private ServiceConnection imageServiceConnection = new SnsServiceConnection(
			this);
	/**
	 * Package-private; onDestroy deletes its photo and unbinds only when it is non-null.
	 */
	ImageInfo remoteBinding;

	/**
	 * Clears the static handle after cancelling, so a second call does nothing.
	 */
	void cancelAutoRefresh() {
		if (refreshIntent != null) {
			alarmManager.cancel(refreshIntent);
			refreshIntent = null;
		}
	}

	/**
	 * Treats notificationType as a bit mask, clearing the Showed flag and the status-bar entry for
	 * each handled bit: 1 posts, 2 events, 8 friend requests, 16 message threads. Zero widens to
	 * 31, so every handled type is cleared; 10 (8 | 2) clears events and friend requests only. The
	 * last-id keys are kept, so an item already shown is not posted again after cancelling.
	 */
	private void cancelNotification(int notificationType) {
		if (0 == notificationType)
			notificationType = 31;

		if ((notificationType & 1) != 0L) {
			preferencesEditor.putBoolean(
					"SNSNotificationPostsShowed", false);
			preferencesEditor.commit();
			// Notification ids must match those passed to notify in showNotification, or the entry
			// stays on screen.
			notificationManager
					.cancel(500520);
		}

		if ((notificationType & 2) != 0L) {
			preferencesEditor.putBoolean(
					"SNSNotificationEventsShowed", false);
			preferencesEditor.commit();
			notificationManager
					.cancel(500521);
		}

		if ((notificationType & 8) != 0L) {
			preferencesEditor.putBoolean(
					"SNSNotificationFriendRequestShowed",
					false);
			preferencesEditor.commit();
			notificationManager
					.cancel(500523);
		}

		if ((notificationType & 0x10) != 0L) {
			preferencesEditor
					.putBoolean(
							"SNSNotificationMessageThreadShowed",
							false);
			preferencesEditor.commit();
			notificationManager
					.cancel(500524);
		}
	}

	/* Shows a notification in the status bar with the item's title and text */
	private void showNotification(int notificationType, Intent argIntent) {
		// For each type, builds one notification from fresh data and posts it only when the item
		// id differs from the stored last id. It then records the new id and sets the Showed flag.
		// A type with no case does nothing.
		switch (notificationType) {
		case 1: {
			String postId = null;
			String logMessage = null;
			String message = null;
			// With no intent (the locale path) the newest post on page 1 is used; otherwise the
			// post named by the intent's id and type extras.
			if (null == argIntent) {
				Post[] list = dataManager
						.getPostsByPage(1);
				if (null != list && list.length > 0) {
					int index = 0;
					list[index].getCreateTime();
					postId = list[index].getServerId();
					// Title is the author, then " -> target" and the header when present: author
					// A, target B and header H give "A -> B H".
					logMessage = list[index].getPeopleName();
					String target = list[index].getTargetName();
					if (target != null)
						logMessage += " -> " + target;
					String mood = list[index].getMessageHeader();
					if (mood != null)
						logMessage += " " + mood;
					// Body falls back from message to description to caption and may still be
					// null.
					message = list[index].getMessage();
					if (message == null)
						message = list[index].getDescription();
					if (message == null)
						message = list[index].getCaption();
				}
			} else {
				postId = argIntent.getStringExtra("POSTS_ID_NEW");
				int serviceType = argIntent.getIntExtra("POSTS_TYPE_NEW", -1);
				if (postId != null && serviceType >= 0) {
					Post post = dataManager.getPost(serviceType, postId);
					if (post != null) {
						logMessage = post.getPeopleName();
						String target = post.getTargetName();
						if (target != null)
							logMessage += " -> " + target;
						String mood = post.getMessageHeader();
						if (mood != null)
							logMessage += " " + mood;
						message = post.getMessage();
						if (message == null)
							message = post.getDescription();
						if (message == null)
							message = post.getCaption();
					}
				}
			}
			String lastPostId = preferences.getString(
					"SNSNotificationLastPostId", null);
			// Shown only with a title and an id that differs from SNSNotificationLastPostId, so a
			// repeated refresh of the same newest post does not sound again.
			if (postId != null && !postId.equals(lastPostId) && logMessage != null) {
				Intent intent = new Intent(this,
						MainPageActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// These extras ask MainPageActivity to open page 1 at this post.
				intent.putExtra("OpenWithSpecificPage",
						1);
				intent.putExtra("OpenWithSpecificPost",
						postId);

				RemoteViews contentView = new RemoteViews(getPackageName(),
						R.layout.sns_notification);
				contentView.setImageViewResource(R.id.image,
						R.drawable.icon);
				contentView.setTextViewText(R.id.title, logMessage);
				contentView.setTextViewText(R.id.text, message);

				// The request code is the type, so each type keeps its own PendingIntent, and
				// FLAG_UPDATE_CURRENT replaces the extras of an earlier one of that type.
				PendingIntent pIntent = PendingIntent.getActivity(this,
						notificationType, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				notification.setLatestEventInfo(this,
						logMessage, message, pIntent);
				// The shared Notification is reused, so time, view, sound and ticker are all reset
				// here.
				notification.when = System.currentTimeMillis();
				notification.contentView = contentView;
				notification.defaults = Notification.DEFAULT_SOUND;
				// Ticker is capped at 100 characters: a 150-character message shows characters 0
				// to 99.
				if (message != null && message.length() > 100)
					notification.tickerText = message.substring(0,
							100);
				else
					notification.tickerText = message;

				// Id and flag are committed before notify, so a later locale change knows this
				// type is showing.
				preferencesEditor.putString(
						"SNSNotificationLastPostId", postId);
				preferencesEditor
						.putBoolean(
								"SNSNotificationPostsShowed",
								true);
				preferencesEditor.commit();

				notificationManager.notify(
						500520, notification);
			}
			break;
		}
		case 2: {
			String eventId = null;
			String logMessage = null;
			String message = null;
			if (null != argIntent) {
				eventId = argIntent.getStringExtra("EVENT_ID_NEW");
				int serviceType = argIntent.getIntExtra("EVENT_TYPE_NEW", -1);
				// A negative type means the extra was absent (default -1), so no lookup is made.
				if (eventId != null && serviceType >= 0) {
					Event event = dataManager.getEvent(serviceType, eventId);
					if (event != null) {
						logMessage = resources
								.getString(R.string.event_from)
								+ " " + event.getTitle();
						message = event.getDescription();
					}
				}
			}
			String lastEventsId = preferences.getString(
					"SNSNotificationLastEventId", null);
			// Deduplicated against SNSNotificationLastEventId in the same way as posts.
			if (eventId != null && !eventId.equals(lastEventsId)) {
				Intent intent = new Intent(this,
						EventDetailsPageActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("EVENT_ID", eventId);

				RemoteViews contentView = new RemoteViews(getPackageName(),
						R.layout.sns_notification);
				contentView.setImageViewResource(R.id.image,
						R.drawable.icon);
				contentView.setTextViewText(R.id.title, logMessage);
				contentView.setTextViewText(R.id.text, message);

				PendingIntent pIntent = PendingIntent.getActivity(this,
						notificationType, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				notification.setLatestEventInfo(this,
						logMessage, message, pIntent);
				notification.when = System.currentTimeMillis();
				notification.contentView = contentView;
				notification.defaults = Notification.DEFAULT_SOUND;
				if (message != null && message.length() > 100)
					notification.tickerText = message.substring(0,
							100);
				else
					notification.tickerText = message;

				preferencesEditor.putString(
						"SNSNotificationLastEventId",
						eventId);
				preferencesEditor.putBoolean(
						"SNSNotificationEventsShowed", true);
				preferencesEditor.commit();

				notificationManager.notify(
						500521, notification);
			}
			break;
		}
		case 8: {
			// Friend requests ignore the intent and read the whole current list.
			FriendRequest[] list = dataManager.getFriendRequests();
			if (null != list && list.length > 0) {
				// The stored key is every id followed by a space, so ids 7 and 9 give "7 9 ". Any
				// change in the set or the order counts as new.
				String lastId = "";
				for (FriendRequest friendRequest : list) {
					lastId += friendRequest.getId() + " ";
				}
				String lastFriendRequestIds = preferences.getString(
						"SNSNotificationLastFriendRequestId",
						null);
				if (!lastId.equals(lastFriendRequestIds)) {
					Intent intent = new Intent(this,
							FriendManagementActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("DEFAULT_TAB",
							"FRIEND_REQUEST");
					intent.putExtra(
							"StartRefreshRequest",
							false);

					String title = resources.getString(R.string.friend_request);
					String message = null;
					// One request uses a fixed string; more build "you_have N friend_requests"
					// from three resources, so 3 requests give you_have + " 3 " + friend_requests.
					if (list.length == 1)
						message = resources.getString(R.string.you_have_friend_request);
					else
						message = resources.getString(R.string.you_have) + " "
								+ list.length + " "
								+ resources.getString(R.string.friend_requests);
					RemoteViews contentView = new RemoteViews(getPackageName(),
							R.layout.sns_notification);
					contentView.setImageViewResource(R.id.image,
							R.drawable.icon);
					contentView.setTextViewText(R.id.title, title);
					contentView.setTextViewText(R.id.text, message);

					PendingIntent pIntent = PendingIntent.getActivity(this,
							notificationType, intent,
							PendingIntent.FLAG_UPDATE_CURRENT);
					notification.setLatestEventInfo(this,
							title, message, pIntent);
					notification.when = System.currentTimeMillis();
					notification.contentView = contentView;
					notification.defaults = Notification.DEFAULT_SOUND;
					// message is never null here, so the cap needs no null check.
					if (message.length() > 100)
						notification.tickerText = message.substring(0,
								100);
					else
						notification.tickerText = message;

					preferencesEditor
							.putString(
									"SNSNotificationLastFriendRequestId",
									lastId);
					preferencesEditor
							.putBoolean(
									"SNSNotificationFriendRequestShowed",
									true);
					preferencesEditor.commit();

					notificationManager
							.notify(500523,
									notification);
				}
			}
			break;
		}
		case 16: {
			String threadId = null;
			int threadType = -1;
			String logMessage = null;
			String message = null;
			if (null != argIntent) {
				threadId = argIntent.getStringExtra("THREAD_ID_NEW");
				threadType = argIntent.getIntExtra("THREAD_TYPE_NEW", -1);
				if (threadId != null && threadType >= 0) {
					MessageThread thread = dataManager.getThread(threadType,
							threadId);
					if (thread != null) {
						String subject = thread.getSubject();
						// Title is the author alone when there is no subject and "subject
						// (author)" when the subject has text. It stays null for an empty subject.
						if (subject == null) {
							logMessage = thread.getSnippetAuthorName();
						} else if (subject.length() > 0) {
							logMessage = subject + " ("
									+ thread.getSnippetAuthorName() + ")";
						}
						message = thread.getSnippet();
					}
				}
			}
			String lastMessageThreadId = preferences
					.getString(
							"SNSNotificationLastMessageThreadId",
							null);
			if (threadId != null && !threadId.equals(lastMessageThreadId)) {
				Intent intent = new Intent(this,
						MessagePageActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The thread's service type and id let MessagePageActivity open this thread.
				intent.putExtra("SERVICE_TYPE", threadType);
				intent.putExtra(
						"MESSAGE_THREAD_ID",
						threadId);

				RemoteViews contentView = new RemoteViews(getPackageName(),
						R.layout.sns_notification);
				contentView.setImageViewResource(R.id.image,
						R.drawable.messaging_apicon);
				contentView.setTextViewText(R.id.title, logMessage);
				contentView.setTextViewText(R.id.text, message);

				PendingIntent pIntent = PendingIntent.getActivity(this,
						notificationType, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				notification.setLatestEventInfo(this,
						logMessage, message, pIntent);
				notification.when = System.currentTimeMillis();
				notification.contentView = contentView;
				notification.defaults = Notification.DEFAULT_SOUND;
				if (message != null && message.length() > 100)
					notification.tickerText = message.substring(0,
							100);
				else
					notification.tickerText = message;

				preferencesEditor
						.putString(
								"SNSNotificationLastMessageThreadId",
								threadId);
				preferencesEditor
						.putBoolean(
								"SNSNotificationMessageThreadShowed",
								true);
				preferencesEditor.commit();

				notificationManager.notify(
						500524, notification);
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Shows only when ShowIconEnabled was true at the last scheduleAutoRefresh. The type comes
	 * from the intent's SNSServiceNotificationType extra, and 0 matches no case.
	 */
	private void handleShowNotification(Intent intent) {
		if (iconEnabled) {
			showNotification(intent.getIntExtra(
					"SNSServiceNotificationType", 0), intent);
		}
	}

	/**
	 * Re-reads both preferences, then reschedules only when forced or when the chosen index
	 * changed. An index of 0 or less cancels. A positive index selects a label parsed as
	 * milliseconds: an entry "900000" would repeat every 15 minutes, first firing one interval
	 * from now. With the default index 2 and lastRefreshIndex starting at 0, the first call from
	 * onCreate schedules.
	 */
	private void scheduleAutoRefresh(boolean forceAlarm) {
		int refreshIndex = preferences.getInt("AutoRefreshDuration",
				2);
		iconEnabled = preferences.getBoolean("ShowIconEnabled",
				false);
		if (forceAlarm || lastRefreshIndex != refreshIndex) {
			lastRefreshIndex = refreshIndex;
			if (lastRefreshIndex > 0) {
				refreshIntervalMillis = Long
						.parseLong(refreshDurationLabels[lastRefreshIndex]
								.toString());
				// The old alarm is cancelled first so only one repeating alarm is pending.
				cancelAutoRefresh();
				
				Intent autoRefreshIntent = new Intent(
						"com.nortavel.nssgg.service.ACTION_AUTO_REFRESH_TRIGGERED");
				// The alarm starts this service with the auto-refresh action; FLAG_CANCEL_CURRENT
				// drops any earlier matching PendingIntent.
				refreshIntent = PendingIntent.getService(this, 0,
						autoRefreshIntent, PendingIntent.FLAG_CANCEL_CURRENT);
				// ELAPSED_REALTIME does not wake the device, so a tick during sleep is delivered
				// on wake.
				alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
						SystemClock.elapsedRealtime() + refreshIntervalMillis,
						refreshIntervalMillis, refreshIntent);
			} else {
				cancelAutoRefresh();
			}
		}
	}

	/**
	 * Binding is not offered; callers only start the service with action intents.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		// Create the data manager
		dataManager = new SNSManager(this);
		// Starts a refresh at once, with a callback that holds this service.
		dataManager.refresh(new NoOpRefreshListenerB(this));
		
		// Binds by action to the image service; the connection object handles the binding that
		// onDestroy later releases.
		Intent i = new Intent("com.nortavel.nssgg.ImageService.INTENT_BIND_IMAGE_SERVICE");
		bindService(i, imageServiceConnection, Context.BIND_AUTO_CREATE);

		alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		networkChecker = new NetworkChecker(this);
		// AccountManager needs the dataManager created above.
		refreshStatusProvider = new AccountManager(this, dataManager);

		resources = this.getResources();
		preferences = getSharedPreferences("Preference",
				Context.MODE_PRIVATE);
		preferencesEditor = preferences.edit();

		refreshDurationLabels = resources
				.getTextArray(R.array.refresh_duration_values);

		notification = new Notification();
		notification.icon = R.drawable.statusicon_msgexpress;

		// Must run last, since it reads preferences and refreshDurationLabels set above.
		scheduleAutoRefresh(false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		dataManager.clearCache();
		
		// Cleanup runs only when a binding is held. The photo at its url is deleted first, and a
		// RemoteException is only logged, so unbinding still happens.
		if (remoteBinding != null) {
			try {
				remoteBinding.payload.deletePhoto(remoteBinding.url);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			unbindService(imageServiceConnection);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		
		// A null intent returns START_NOT_STICKY; any action intent keeps the service sticky.
		if (intent != null) {
			String action = intent.getAction();
			if (action.equals("com.nortavel.nssgg.service.ACTION_BOOT_COMPLETED")) {
				// Alarms do not survive a reboot, so boot forces a reschedule.
				scheduleAutoRefresh(true);
			} else if (action.equals("com.nortavel.nssgg.service.ACTION_SHOW_NOTIFICATION")) {
				handleShowNotification(intent);
			} else if (action.equals("com.nortavel.nssgg.service.ACTION_CANCEL_NOTIFICATION")) {
				cancelNotification(intent.getIntExtra(
						"SNSServiceNotificationType", 0));
			} else if (action.equals("com.nortavel.nssgg.service.ACTION_ACCOUNT_CHANGED")) {
				// Account change clears every handled notification (0 widens to 31) and forces a
				// new alarm.
				cancelNotification(0);
				scheduleAutoRefresh(true);
			} else if (action.equals("com.nortavel.nssgg.service.ACTION_SETTING_CHANGED")) {
				// Reschedules only if the index changed, but ShowIconEnabled is re-read either
				// way.
				scheduleAutoRefresh(false);
			} else if (action.equals("com.nortavel.nssgg.service.ACTION_AUTO_REFRESH_TRIGGERED")) { 
				// Skipped without a network or when the mask is not positive. Bit 1 enables
				// updateCounter and logout, bits 1 or 2 enable deleteById, and the other three
				// calls run for any positive mask. Mask 2 runs refreshWithCallbacks, deleteById,
				// reportById and refreshPeople.
				if (networkChecker.isNetworkAvailable()) { 
					int refreshTypes = refreshStatusProvider.getAccountTypeMask();
					if (refreshTypes > 0) { 
						dataManager.refreshWithCallbacks(postsListener, refreshErrorListener);
						if ((refreshTypes & 1) > 0) {
							dataManager.updateCounter(1, 0, postsRefreshListener);
						}
						if ((refreshTypes & 3) > 0) {
							dataManager.deleteById(2, eventsRefreshListener);
						}
						dataManager.reportById(3, friendRequestRefreshListener);
						if ((refreshTypes & 1) > 0) {
							dataManager.logout(messageThreadRefreshListener);
						}
						dataManager.refreshPeople(5, 0, noticeRefreshListener);
					}
				}
			} else if (action.equals("com.nortavel.nssgg.service.ACTION_LOCALE_CHANGED")) {
				// Resources are fetched again so the strings and language reflect the new locale
				// before anything is redrawn.
				resources = this.getResources();
				String languageKey = resources.getConfiguration().locale
						.getLanguage();
				DisplayUtils.loadLocalizedStrings(resources);
				if (null != dataManager) {
					dataManager.signIn(languageKey);
				}
				// Each type still marked as showing is rebuilt; showNotification still skips ids
				// equal to the stored last id.
				if (preferences.getBoolean(
						"SNSNotificationPostsShowed", false)) {
					showNotification(1, null);
				}
				if (preferences.getBoolean(
						"SNSNotificationEventsShowed", false)) {
					showNotification(2, null);
				}
				if (preferences.getBoolean(
						"SNSNotificationNotificationShowed",
						false)) {
					showNotification(4, null);
				}
				if (preferences.getBoolean(
						"SNSNotificationFriendRequestShowed",
						false)) {
					showNotification(
							8, null);
				}
				if (preferences
						.getBoolean(
								"SNSNotificationMessageThreadShowed",
								false)) {
					showNotification(
							16, null);
				}
			} else if (action.equals("com.nortavel.nssgg.service.ACTION_TIMEZONE_REFRESHED")) {
				// Runs the notification path with this intent's type extra, then a people refresh.
				handleShowNotification(intent);
				dataManager.refreshPeople(5, 0, timezoneRefreshListener);
			}
			return START_STICKY;
		}
		return START_NOT_STICKY;
	}

}
