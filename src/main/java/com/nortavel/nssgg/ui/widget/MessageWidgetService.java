package com.nortavel.nssgg.ui.widget;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;
import android.widget.RemoteViews;

import com.nortavel.social.R;
import com.nortavel.social.SNSManager;
import com.nortavel.social.SnsApi;
import com.nortavel.nssgg.data.MessageThread;
import com.nortavel.nssgg.service.ImageInfo;
import com.nortavel.nssgg.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Draws the message widgets: the unread phone messages (SMS, MMS) or the unread social message
 * threads, one at a time, newest first; left and right page through them, the phone and social
 * buttons switch between the two lists, refresh syncs the social threads, and tapping the message
 * opens it.
 */
public class MessageWidgetService extends Service {
    static int[] widgetIds;
    Cursor smsCursor;
    Cursor mmsCursor;
    ImageInfo imageService;
    RequestState threadCache;
    SharedPreferences.Editor prefsEditor;

    private SnsApi session;
    private MessageServiceConnection connection;
    private MessageObserver observer;
    private ArrayList<MessageItem> phoneMessages = new ArrayList<MessageItem>();
    private ArrayList<MessageItem> socialMessages = new ArrayList<MessageItem>();
    /** widget id -> true while it shows the social list */
    private final Map<Integer, Boolean> social = new HashMap<Integer, Boolean>();
    /** widget id -> index of the shown message */
    private final Map<Integer, Integer> positions = new HashMap<Integer, Integer>();
    /** avatars asked of the image service since the last command; a failed one answers too, and is not asked again */
    private final Set<String> requestedImages = new HashSet<String>();

    static int[] getWidgetIds(Context context) {
        return AppWidgetManager.getInstance(context).getAppWidgetIds(
                new ComponentName(context, MessageWidgetProvider.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DisplayUtils.init(getApplicationContext());
        session = new SNSManager(this);
        session.refresh(new MessageRefreshListener(this));
        threadCache = new RequestState(this);
        prefsEditor = getSharedPreferences("Preference", Context.MODE_PRIVATE).edit();
        smsCursor = getContentResolver().query(Uri.parse("content://sms/inbox"),
                new String[] { "thread_id", "date", "body" }, "read = 0", null, "date DESC");
        mmsCursor = getContentResolver().query(Uri.parse("content://mms/inbox"),
                new String[] { "thread_id", "date", "sub", "m_type", "_id" }, "read = 0", null, "date DESC");
        loadSmsMessages();
        loadMmsMessages();
        if (smsCursor != null && mmsCursor != null) {
            observer = new MessageObserver(this, new Handler());
            getContentResolver().registerContentObserver(Uri.parse("content://mms-sms/"), true, observer);
        }
        connection = new MessageServiceConnection(this);
        bindService(new Intent("com.nortavel.nssgg.ImageService.INTENT_BIND_IMAGE_SERVICE").setPackage(getPackageName()), connection,
                BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        if (observer != null) getContentResolver().unregisterContentObserver(observer);
        if (smsCursor != null) smsCursor.close();
        if (mmsCursor != null) mmsCursor.close();
        unbindService(connection);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    void loadSmsMessages() {
        ArrayList<MessageItem> items = new ArrayList<MessageItem>();
        if (smsCursor != null && smsCursor.moveToFirst()) {
            do {
                MessageItem item = new MessageItem(this, (byte) 0);
                item.initSimple(smsCursor.getString(0), smsCursor.getString(1), smsCursor.getString(2),
                        smsCursor.getPosition());
                items.add(item);
            } while (smsCursor.moveToNext());
        }
        synchronized (this) {
            phoneMessages.removeIf(item -> item.getType() == 1);
            phoneMessages.addAll(items);
            Collections.sort(phoneMessages);
        }
    }

    void loadMmsMessages() {
        ArrayList<MessageItem> items = new ArrayList<MessageItem>();
        if (mmsCursor != null && mmsCursor.moveToFirst()) {
            do {
                // MMS dates are in seconds.
                MessageItem item = new MessageItem(this, (byte) 0);
                item.initDetailed(mmsCursor.getString(0), mmsCursor.getString(2),
                        String.valueOf(mmsCursor.getLong(1) * 1000L), mmsCursor.getString(3),
                        mmsCursor.getString(4), mmsCursor.getPosition());
                items.add(item);
            } while (mmsCursor.moveToNext());
        }
        synchronized (this) {
            phoneMessages.removeIf(item -> item.getType() == 2);
            phoneMessages.addAll(items);
            Collections.sort(phoneMessages);
        }
    }

    /** The unread social threads, newest first; extra is the service type, attachment the author's picture. */
    private void loadSocialMessages() {
        ArrayList<MessageItem> items = new ArrayList<MessageItem>();
        MessageThread[] threads = session.getMessageThreads(0);
        if (threads != null) {
            for (int i = 0; i < threads.length; i++) {
                if (threads[i].isRead() || threads[i].isDraft()) continue;
                MessageItem item = new MessageItem(this, (byte) 0);
                item.initDetailed(threads[i].getThreadId(), threads[i].getSnippet(),
                        String.valueOf(threads[i].getUpdateTime()), String.valueOf(threads[i].getServiceType()),
                        threads[i].getSnippetAuthorPic(), i);
                items.add(item);
            }
        }
        Collections.sort(items);
        socialMessages = items;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // onEnabled starts the service with no action.
        String action = intent == null ? null : intent.getAction();
        if (action == null) return START_STICKY;
        int[] ids = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
        int id = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        synchronized (this) {
            // A command may show new avatars again; only the image answers' redraws ask no more.
            requestedImages.clear();
            if (action.equals("com.nortavel.nssgg.widget.servicecmd.UPDATE")
                    || action.equals("com.nortavel.nssgg.widget.servicecmd.POST_AGAIN")) {
                loadSocialMessages();
                if (ids != null) for (int widgetId : ids) updateWidget(widgetId);
            } else if (action.equals("com.nortavel.nssgg.widget.servicecmd.DELETE")) {
                for (int widgetId : ids) {
                    social.remove(widgetId);
                    positions.remove(widgetId);
                }
            } else if (action.equals("com.nortavel.nssgg.widget.servicecmd.LEFT")
                    || action.equals("com.nortavel.nssgg.widget.servicecmd.RIGHT")) {
                Integer position = positions.get(id);
                positions.put(id, (position == null ? 0 : position) + (action.endsWith("RIGHT") ? 1 : -1));
                updateWidget(id);
            } else if (action.equals("com.nortavel.nssgg.widget.servicecmd.PHONE_MESSAGE")
                    || action.equals("com.nortavel.nssgg.widget.servicecmd.SOCIAL_MESSAGE")) {
                social.put(id, action.endsWith("SOCIAL_MESSAGE"));
                positions.put(id, 0);
                updateWidget(id);
            } else if (action.equals("com.nortavel.nssgg.widget.servicecmd.REFRESH")) {
                threadCache.pendingCount++;
                refreshWidget();
                int request = session.deleteById(0, new ThreadRefreshListener(this));
                if (request < 0) {
                    threadCache.setError(request);
                    onRefreshFailed();
                }
            } else if (action.equals("com.nortavel.nssgg.widget.servicecmd.CONTENT")) {
                openMessage(id);
            } else if (action.equals("com.nortavel.nssgg.widget.servicecmd.NO_MESSAGE")) {
                Intent list = new Intent();
                if (isSocial(id)) {
                    list.setClassName("com.nortavel.nssgg", "com.nortavel.nssgg.act.MessageThreadPageActivity");
                } else {
                    list.setAction(Intent.ACTION_VIEW);
                    list.setData(Uri.parse("content://mms-sms/conversations"));
                }
                list.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(list);
            }
        }
        return START_STICKY;
    }

    private boolean isSocial(int widgetId) {
        Boolean b = social.get(widgetId);
        return b != null && b;
    }

    private MessageItem shownItem(int widgetId) {
        ArrayList<MessageItem> items = isSocial(widgetId) ? socialMessages : phoneMessages;
        if (items.isEmpty()) return null;
        // Paging past either end wraps around.
        Integer position = positions.get(widgetId);
        int index = ((position == null ? 0 : position) % items.size() + items.size()) % items.size();
        positions.put(widgetId, index);
        return items.get(index);
    }

    private void openMessage(int widgetId) {
        MessageItem item = shownItem(widgetId);
        if (item == null) return;
        Intent open = new Intent();
        if (isSocial(widgetId)) {
            MessageThread thread = session.getThread(Integer.parseInt(item.getExtra()), item.getThreadId());
            // MessagePageActivity, by name: the conversation screen.
            open.setClassName("com.nortavel.nssgg", "com.nortavel.nssgg.act.MessagePageActivity");
            open.putExtra("extra_message_messageThead", thread);
        } else {
            open.setAction(Intent.ACTION_VIEW);
            open.setData(Uri.parse("content://mms-sms/conversations/" + item.getThreadId()));
        }
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(open);
    }

    void refreshWidget() {
        synchronized (this) {
            loadSocialMessages();
            widgetIds = getWidgetIds(this);
            for (int widgetId : widgetIds) updateWidget(widgetId);
        }
    }

    void onImageLoaded() {
        refreshWidget();
    }

    void onRefreshFailed() {
        threadCache.pendingCount = 0;
        refreshWidget();
    }

    void onRefreshSucceeded() {
        threadCache.pendingCount = 0;
        refreshWidget();
    }

    private PendingIntent button(String action, int widgetId, int request) {
        Intent intent = new Intent(this, MessageWidgetProvider.class);
        intent.setAction(action);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        return PendingIntent.getBroadcast(this, widgetId * 8 + request, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private void updateWidget(int widgetId) {
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.widget_message);
        boolean socialShown = isSocial(widgetId);
        views.setTextViewText(R.id.message_widget_title, getString(R.string.widget_name_message));
        views.setTextViewText(R.id.message_widget_phone_message_unread, String.valueOf(phoneMessages.size()));
        views.setTextViewText(R.id.message_widget_social_message_unread, String.valueOf(socialMessages.size()));
        views.setViewVisibility(R.id.message_widget_refresh, threadCache.pendingCount > 0 ? View.GONE : View.VISIBLE);
        views.setViewVisibility(R.id.message_widget_refresh_progress,
                threadCache.pendingCount > 0 ? View.VISIBLE : View.GONE);

        MessageItem item = shownItem(widgetId);
        if (item == null) {
            views.setViewVisibility(R.id.message_widget_info, View.GONE);
            views.setViewVisibility(R.id.message_widget_contents, View.GONE);
            views.setViewVisibility(R.id.message_widget_no_message, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.message_widget_no_message, View.GONE);
            views.setViewVisibility(R.id.message_widget_info, View.VISIBLE);
            views.setViewVisibility(R.id.message_widget_contents, View.VISIBLE);
            views.setTextViewText(R.id.message_widget_contents, item.getContent());
            views.setTextViewText(R.id.message_widget_author_time, DisplayUtils.formatDateTime(item.getTimestamp()));
            if (socialShown) {
                MessageThread thread = session.getThread(Integer.parseInt(item.getExtra()), item.getThreadId());
                views.setTextViewText(R.id.message_widget_author_name,
                        thread == null ? "" : thread.getSnippetAuthorName());
                views.setTextViewText(R.id.message_widget_describe, thread == null ? "" : thread.getSubject());
                String picture = item.getAttachment();
                if (DisplayUtils.loadRemoteImage(imageService, picture, views, R.id.message_widget_author_icon) == null
                        && imageService != null && picture != null && requestedImages.add(picture)) {
                    try {
                        imageService.payload.uploadPhoto("MessageWidgetService", imageService.url, picture,
                                new MessageServiceCallback(this));
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                views.setTextViewText(R.id.message_widget_author_name, "");
                views.setTextViewText(R.id.message_widget_describe, "");
                views.setImageViewResource(R.id.message_widget_author_icon, R.drawable.defaultcontacts);
            }
        }

        views.setOnClickPendingIntent(R.id.message_widget_arrow_left, button("WIDGET_LEFT", widgetId, 0));
        views.setOnClickPendingIntent(R.id.message_widget_arrow_right, button("WIDGET_RIGHT", widgetId, 1));
        views.setOnClickPendingIntent(R.id.message_widget_phone_message_btn, button("WIDGET_PHONE_MESSAGE", widgetId, 2));
        views.setOnClickPendingIntent(R.id.message_widget_social_message_btn, button("WIDGET_SOCIAL_MESSAGE", widgetId, 3));
        views.setOnClickPendingIntent(R.id.message_widget_refresh, button("WIDGET_REFRESH", widgetId, 4));
        views.setOnClickPendingIntent(R.id.message_widget_contents, button("WIDGET_CONTENT", widgetId, 5));
        views.setOnClickPendingIntent(R.id.message_widget_no_message, button("WIDGET_NO_MESSAGE", widgetId, 6));
        AppWidgetManager.getInstance(this).updateAppWidget(widgetId, views);
    }
}
