/*
 * Drives the posts widget and the message widget through Robolectric's ShadowAppWidgetManager,
 * which creates widget instances and keeps the views their providers push. Tests read a widget's
 * views with text(), click them with click(), and wait with AppHost.until, because providers
 * update their views asynchronously. Data comes from PeopleTestBase's api and is awaited through
 * AppHost.await. After each test, removeWidgets() deletes every stored widget id.
 */
package com.nortavel.nssgg.act;

import static com.nortavel.stubs.AppHost.until;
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
import com.nortavel.stubs.AppHost;

import org.junit.After;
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
public class WidgetsTest extends PeopleTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Robolectric's shadow of the app's AppWidgetManager; createWidget and getViewFor both go
     * through it.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    /** The launcher removes the widgets, so the next test's app (same process) finds none stored. */
    @After
    public void removeWidgets() {
        int[] ids = com.nortavel.nssgg.ui.widget.WidgetDatabase.getAllWidgetIds(app);
        // A null result means nothing is stored, and then onDeleted is not called.
        if (ids != null) {
            new WidgetProvider().onDeleted(app, ids);
        }
    }

    private String text(int widgetId, int viewId) {
        View view = widgets.getViewFor(widgetId).findViewById(viewId);
        // Returns null for a view that is not visible, so the waits can tell a hidden text apart
        // from an empty one.
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : null;
    }

    /** The launcher adds the posts widget, then runs its configure screen, where Ann picks the first group. */
    private int addPostsWidget() throws InterruptedException {
        int id = widgets.createWidget(WidgetProvider.class, R.layout.widget_posts);
        WidgetConfigure configure = Robolectric.buildActivity(WidgetConfigure.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        ListView list = (ListView) configure.findViewById(R.id.widget_configure_list);
        // The configure list must offer group 1 first; clicking position 0 picks that group.
        assertEquals(1, ((Group) list.getAdapter().getItem(0)).getId());
        // A null view still runs the list's item click listener for position 0.
        list.performItemClick(null, 0, 0);
        assertTrue(configure.isFinishing());
        // The configure screen must end with RESULT_OK.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(configure).getResultCode());
        return id;
    }

    private void click(int widgetId, int viewId) {
        widgets.getViewFor(widgetId).findViewById(viewId).performClick();
    }

    @Test
    public void postsWidgetShowsTheLatestPostOfTheChosenGroupAndPages() throws Exception {
        // The refresh is awaited first, so posts are stored before getPostsByPage(450) reads them.
        AppHost.await(cb -> api.refreshWithCallbacks(cb, null));
        Post[] posts = api.getPostsByPage(450);
        // Paging in both directions needs at least two posts.
        assertTrue(posts.length >= 2);
        int id = addPostsWidget();
        // The widget must first show posts[0], along with that post's author name.
        until(() -> posts[0].getMessage().equals(text(id, R.id.widget_post_message)));
        assertEquals(posts[0].getPeopleName(), text(id, R.id.widget_post_author_name));

        click(id, R.id.widget_right_button);
        // Right moves on to posts[1], and left then returns to posts[0].
        until(() -> posts[1].getMessage().equals(text(id, R.id.widget_post_message)));
        click(id, R.id.widget_left_button);
        until(() -> posts[0].getMessage().equals(text(id, R.id.widget_post_message)));
        // Back past the newest wraps to the oldest.
        click(id, R.id.widget_left_button);
        // For example, with three posts, left from index 0 shows posts[2].
        until(() -> posts[posts.length - 1].getMessage().equals(text(id, R.id.widget_post_message)));
    }

    /** The thread list's refresh stores Ben's unread thread 600; the widget shows it and opens its conversation. */
    @Test
    public void messageWidgetShowsTheUnreadThreadAndOpensIt() throws Exception {
        AppHost.await(cb -> api.deleteById(0, cb));
        int id = widgets.createWidget(MessageWidgetProvider.class, R.layout.widget_message);
        // Waits until the provider has pushed the widget's first views.
        until(() -> widgets.getViewFor(id) != null);
        click(id, R.id.message_widget_social_message_btn);
        // The thread's text appears only after the message button has been clicked.
        until(() -> "Lunch tomorrow?".equals(text(id, R.id.message_widget_contents)));
        // The unread counter must read "1".
        assertEquals("1", text(id, R.id.message_widget_social_message_unread));
        click(id, R.id.message_widget_contents);
        Intent[] open = new Intent[1];
        // The short-circuit keeps the first intent found: getNextStartedActivity consumes what it
        // returns, so a later poll cannot replace it.
        until(() -> open[0] != null || (open[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MessagePageActivity.class.getName(), open[0].getComponent().getClassName());
        // The thread travels as a parcelable under the "extra_message_messageThead" key, and its
        // id must be "600".
        assertEquals("600", ((MessageThread) open[0].getParcelableExtra("extra_message_messageThead")).getThreadId());
    }

    /** Signing out sends the account broadcast (as the accounts screen does); it redraws both widgets. */
    @Test
    public void accountBroadcastRedrawsBothWidgets() throws Exception {
        AppHost.await(cb -> api.refreshWithCallbacks(cb, null));
        AppHost.await(cb -> api.deleteById(0, cb));
        int posts = addPostsWidget();
        int messages = widgets.createWidget(MessageWidgetProvider.class, R.layout.widget_message);
        click(messages, R.id.message_widget_social_message_btn);
        // Both widgets must show their signed-in state before the account is removed, so the later
        // checks can only pass through a redraw.
        until(() -> "1".equals(text(messages, R.id.message_widget_social_message_unread))
                && text(posts, R.id.widget_post_message) != null);

        AppHost.await(cb -> api.removeAccount(1, cb));
        // Removing the account through the api is followed by the broadcast, which is what the
        // widgets react to here.
        app.sendBroadcast(new Intent("com.nortavel.nssgg.ACTION_ACCOUNT_CHANGED"));
        // After the broadcast, the unread count must read "0" and the posts widget must show its
        // no-account view.
        until(() -> "0".equals(text(messages, R.id.message_widget_social_message_unread))
                && widgets.getViewFor(posts).findViewById(R.id.widget_no_account_wrapper).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, widgets.getViewFor(messages).findViewById(R.id.message_widget_no_message).getVisibility());
    }
}
