package com.nortavel.nssgg.ui.widget;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;
import android.widget.RemoteViews;

import com.nortavel.social.R;
import com.nortavel.social.SNSManager;
import com.nortavel.social.SnsApi;
import com.nortavel.nssgg.actions.PostQueries;
import com.nortavel.nssgg.data.Group;
import com.nortavel.nssgg.data.Post;
import com.nortavel.nssgg.service.ImageInfo;
import com.nortavel.nssgg.util.DisplayUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Draws the group-posts widgets: each widget shows one post of the group WidgetDatabase holds
 * for it, newest first, and its left and right buttons step through the group's posts.
 */
public class WidgetUpdateService extends Service {
    ImageInfo imageService;
    /** widget id -> server id of the post it shows */
    Map<Integer, String> imageUrls = new HashMap<Integer, String>();
    /** widget id -> index of the shown post in its group's posts */
    private final Map<Integer, Integer> positions = new HashMap<Integer, Integer>();
    /** avatars asked of the image service since the last command; a failed one answers too, and is not asked again */
    private final Set<String> requestedImages = new HashSet<String>();
    private SnsApi session;
    private WidgetServiceConnection connection;

    @Override
    public void onCreate() {
        super.onCreate();
        DisplayUtils.init(getApplicationContext());
        session = new SNSManager(this);
        connection = new WidgetServiceConnection(this);
        bindService(new Intent("com.nortavel.nssgg.ImageService.INTENT_BIND_IMAGE_SERVICE").setPackage(getPackageName()), connection,
                BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        unbindService(connection);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        if (action == null) return START_STICKY;
        int[] ids = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
        int id = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        synchronized (this) {
            // A command may show new avatars again; only the image answers' redraws ask no more.
            requestedImages.clear();
            if (action.equals("com.nortavel.nssgg.ui.widget.servicecmd.ACTION_UPDATE_CACHE")) {
                for (int widgetId : ids) {
                    imageUrls.remove(widgetId);
                    positions.remove(widgetId);
                }
            } else if (action.equals("com.nortavel.nssgg.ui.widget.servicecmd.CREATE")) {
                positions.put(id, 0);
                updateWidget(this, id);
            } else if (action.equals("com.nortavel.nssgg.ui.widget.servicecmd.ACTION_UPDATE_CURRENT_POST_AGAIN")) {
                for (int widgetId : ids) updateWidget(this, widgetId);
            } else if (action.equals("com.nortavel.nssgg.ui.widget.servicecmd.NEXT")
                    || action.equals("com.nortavel.nssgg.ui.widget.servicecmd.PREVIOUS")) {
                Integer position = positions.get(id);
                int step = action.endsWith("NEXT") ? 1 : -1;
                positions.put(id, (position == null ? 0 : position) + step);
                updateWidget(this, id);
            } else if (ids != null) {
                // SYSTEM_UPDATE, ERROR_HANDLE_UPDATE, ALL_ACCOUNTS_REMOVED and AUTO_UPDATE show
                // the newest post again.
                for (int widgetId : ids) {
                    positions.put(widgetId, 0);
                    updateWidget(this, widgetId);
                }
            }
        }
        return START_STICKY;
    }

    void updateWidgetWithPendingObject(Context context, PendingUpdate pendingUpdate) {
        updateWidget(context, pendingUpdate.appWidgetId);
    }

    private PendingIntent command(Context context, String action, int widgetId, int request) {
        Intent intent = new Intent(context, WidgetUpdateService.class);
        intent.setAction(action);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        return PendingIntent.getService(context, widgetId * 4 + request, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private void updateWidget(Context context, int widgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_posts);
        if (session.getAccounts() == null) {
            // Without an account the widget asks the user to sign in.
            imageUrls.remove(widgetId);
            views.setViewVisibility(R.id.widget_post_wrapper, View.GONE);
            views.setViewVisibility(R.id.widget_no_post, View.GONE);
            views.setViewVisibility(R.id.widget_no_account_wrapper, View.VISIBLE);
            Intent login = new Intent();
            login.setClassName("com.nortavel.nssgg", "com.nortavel.nssgg.act.LoginActivity");
            login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            views.setOnClickPendingIntent(R.id.widget_no_account_request, PendingIntent.getActivity(context,
                    widgetId * 4 + 3, login, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            AppWidgetManager.getInstance(context).updateAppWidget(widgetId, views);
            return;
        }

        views.setViewVisibility(R.id.widget_no_account_wrapper, View.GONE);
        int groupId = WidgetDatabase.getWidgetGroupId(context, widgetId);
        Group group = groupId == -1 ? null : session.findItem(groupId);
        // Until WidgetConfigure saves its group, the widget shows no post.
        views.setTextViewText(R.id.widget_page_name, group == null ? "" : group.getDisplayName());
        Post[] posts = group == null ? new Post[0] : PostQueries.getPostsForFilter(session, groupId);
        if (posts.length == 0) {
            imageUrls.remove(widgetId);
            views.setViewVisibility(R.id.widget_post_wrapper, View.GONE);
            views.setViewVisibility(R.id.widget_no_post, View.VISIBLE);
        } else {
            // Stepping past either end wraps around.
            Integer position = positions.get(widgetId);
            int index = ((position == null ? 0 : position) % posts.length + posts.length) % posts.length;
            positions.put(widgetId, index);
            Post post = posts[index];
            imageUrls.put(widgetId, post.getServerId());

            views.setViewVisibility(R.id.widget_no_post, View.GONE);
            views.setViewVisibility(R.id.widget_post_wrapper, View.VISIBLE);
            views.setViewVisibility(R.id.widget_post_plurk_header, View.VISIBLE);
            DisplayUtils.bindPostTitle(views, post);
            DisplayUtils.bindPostContent(views, post);
            views.setTextViewText(R.id.widget_post_meta, DisplayUtils.formatDateTime(post.getCreateTime()));
            if (DisplayUtils.loadRemoteImage(imageService, post.getIcon(), views, R.id.widget_post_author_photo) == null
                    && imageService != null && post.getIcon() != null && requestedImages.add(post.getIcon())) {
                // The avatar is fetched; the callback redraws the widget if it still shows this post.
                try {
                    imageService.payload.uploadPhoto("WidgetUpdateService", imageService.url, post.getIcon(),
                            new WidgetResultCallback(this, context, new PendingUpdate(this, widgetId, groupId, post, null)));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
        views.setOnClickPendingIntent(R.id.widget_left_button,
                command(context, "com.nortavel.nssgg.ui.widget.servicecmd.PREVIOUS", widgetId, 0));
        views.setOnClickPendingIntent(R.id.widget_right_button,
                command(context, "com.nortavel.nssgg.ui.widget.servicecmd.NEXT", widgetId, 1));
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, views);
    }
}
