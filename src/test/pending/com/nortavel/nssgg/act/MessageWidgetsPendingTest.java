package com.nortavel.nssgg.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nortavel.nssgg.data.Group;
import com.nortavel.nssgg.data.MessageThread;
import com.nortavel.nssgg.data.Post;
import com.nortavel.nssgg.ui.widget.MessageWidgetProvider;
import com.nortavel.nssgg.ui.widget.WidgetConfigure;
import com.nortavel.nssgg.ui.widget.WidgetProvider;
import com.nortavel.social.R;
import com.nortavel.social.ResultCallback;
import com.nortavel.stubs.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The home-screen widgets as the launcher hosts them, with Ann signed in to the stand-in Facebook. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.Services.class)
public class MessageWidgetsPendingTest extends PeopleTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    /**
     * The manifest's widget receivers, registered with their manifest filters as the system does
     * (this Robolectric setup does not register the manifest's receivers itself).
     */
    @org.junit.Before
    public void registerReceivers() {
        register(new MessageWidgetProvider(), "WIDGET_LEFT", "WIDGET_RIGHT", "WIDGET_PHONE_MESSAGE",
                "WIDGET_SOCIAL_MESSAGE", "WIDGET_REFRESH", "WIDGET_CONTENT", "WIDGET_NO_MESSAGE");
        register(new com.nortavel.nssgg.ui.widget.WidgetReceiver(), "com.nortavel.nssgg.ACTION_GROUP_CHANGED",
                "com.nortavel.nssgg.ACTION_ACCOUNT_CHANGED", "com.nortavel.nssgg.ACTION_POSTS_REFRESHED",
                "com.nortavel.nssgg.ACTION_COMMENT_CHANGED", "com.nortavel.nssgg.ACTION_NOTIFICATION_REFRESHED",
                Intent.ACTION_TIMEZONE_CHANGED);
        register(new com.nortavel.nssgg.ui.widget.MessageWidgetReceiver(), "com.nortavel.nssgg.ACTION_ACCOUNT_CHANGED",
                "com.nortavel.nssgg.ACTION_MESSAGE_THREAD_REFRESHED", Intent.ACTION_TIMEZONE_CHANGED);
    }

    private void register(android.content.BroadcastReceiver receiver, String... actions) {
        android.content.IntentFilter filter = new android.content.IntentFilter();
        for (String action : actions) filter.addAction(action);
        app.registerReceiver(receiver, filter);
    }

    private void sync(java.util.function.ToIntFunction<ResultCallback> request) throws InterruptedException {
        Result result = new Result();
        assertTrue(request.applyAsInt(result) >= 0);
        until(() -> result.done);
    }

    private String text(int widgetId, int viewId) {
        View view = widgets.getViewFor(widgetId).findViewById(viewId);
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : null;
    }

    /** The launcher adds the posts widget, then runs its configure screen, where Ann picks the first group. */
    private int addPostsWidget() throws InterruptedException {
        int id = widgets.createWidget(WidgetProvider.class, R.layout.widget_posts);
        WidgetConfigure configure = Robolectric.buildActivity(WidgetConfigure.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        ListView list = (ListView) configure.findViewById(R.id.widget_configure_list);
        assertEquals(1, ((Group) list.getAdapter().getItem(0)).getId());
        list.performItemClick(null, 0, 0);
        assertTrue(configure.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(configure).getResultCode());
        return id;
    }

    private void click(int widgetId, int viewId) {
        widgets.getViewFor(widgetId).findViewById(viewId).performClick();
    }

    @Test
    public void postsWidgetShowsTheLatestPostOfTheChosenGroupAndPages() throws Exception {
        sync(cb -> api.refreshWithCallbacks(cb, null));
        Post[] posts = api.getPostsByPage(450);
        assertTrue(posts.length >= 2);
        int id = addPostsWidget();
        until(() -> posts[0].getMessage().equals(text(id, R.id.widget_post_message)));
        assertEquals(posts[0].getPeopleName(), text(id, R.id.widget_post_author_name));

        click(id, R.id.widget_right_button);
        until(() -> posts[1].getMessage().equals(text(id, R.id.widget_post_message)));
        click(id, R.id.widget_left_button);
        until(() -> posts[0].getMessage().equals(text(id, R.id.widget_post_message)));
        // Back past the newest wraps to the oldest.
        click(id, R.id.widget_left_button);
        until(() -> posts[posts.length - 1].getMessage().equals(text(id, R.id.widget_post_message)));
    }

    @Test
    public void messageWidgetShowsUnreadThreadAndOpensIt() throws Exception {
        sync(cb -> api.deleteById(0, cb));
        int id = widgets.createWidget(MessageWidgetProvider.class, R.layout.widget_message);
        // No phone messages here: the phone list is empty.
        until(() -> text(id, R.id.message_widget_no_message) != null);

        click(id, R.id.message_widget_social_message_btn);
        until(() -> "Lunch tomorrow?".equals(text(id, R.id.message_widget_contents)));
        assertEquals("1", text(id, R.id.message_widget_social_message_unread));
        assertEquals("Lunch", text(id, R.id.message_widget_describe));

        click(id, R.id.message_widget_contents);
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("com.nortavel.nssgg.act.MessagePageActivity", open.getComponent().getClassName());
        MessageThread thread = open.getParcelableExtra("extra_message_messageThead");
        assertEquals("600", thread.getThreadId());
    }

    @Test
    public void refreshBroadcastsUpdateBothWidgets() throws Exception {
        int posts = addPostsWidget();
        int messages = widgets.createWidget(MessageWidgetProvider.class, R.layout.widget_message);
        click(messages, R.id.message_widget_social_message_btn);
        until(() -> text(posts, R.id.widget_no_post) != null && text(messages, R.id.message_widget_no_message) != null);

        // The syncs broadcast ACTION_POSTS_REFRESHED and ACTION_MESSAGE_THREAD_REFRESHED.
        sync(cb -> api.refreshWithCallbacks(cb, null));
        sync(cb -> api.deleteById(0, cb));
        String newest = api.getPostsByPage(450)[0].getMessage();
        until(() -> newest.equals(text(posts, R.id.widget_post_message))
                && "Lunch tomorrow?".equals(text(messages, R.id.message_widget_contents)));
    }
}
