/*
 * Drives MainPageActivity against a Facebook host seeded from facebook-seed.json. The tests cover
 * switching categories from the navigation panel, the menu key and search, and reloading pages on
 * a posts-refreshed broadcast. start gives each test a fresh host and activity. stop takes the
 * activity through pause, stop and destroy before the host stops. Results that arrive
 * asynchronously are awaited with until, which advances the main looper's clock between checks.
 */
package com.nortavel.nssgg.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nortavel.nssgg.ui.NavigationItemHolder;
import com.nortavel.social.R;
import com.nortavel.stubs.AppHost;
import com.nortavel.stubs.FacebookStandIn;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.Services.class)
public class MainPageActivityTest {
    private AppHost host;
    private ActivityController<MainPageActivity> controller;
    private MainPageActivity activity;

    @Before
    public void start() throws Exception {
        // The seed file is read from the test classpath as UTF-8 and handed to the Facebook host
        // as a string.
        host = AppHost.start(new FacebookStandIn(new String(Files.readAllBytes(Paths.get(
                getClass().getResource("/facebook-seed.json").toURI())), StandardCharsets.UTF_8)));
        controller = Robolectric.buildActivity(MainPageActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stop() {
        // The activity goes through its full teardown before the host it talks to is stopped.
        controller.pause().stop().destroy();
        host.stop();
    }

    /**
     * Makes up to 300 attempts, each advancing the main looper by 50 ms and sleeping 10 ms so
     * worker threads can post; that is at most 15 s of looper time and at least 3 s of sleep. The
     * final assert fails the test if the condition still does not hold.
     */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.titleView)).getText().toString();
    }

    /**
     * Collects the text of every TextView in the tree, depth first, one per line, so a test can
     * search everything a list shows.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(texts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }

    @Test
    public void tappingANavigationIconShowsThatCategoryFromTheListServer() throws Exception {
        // Waits for more than one page and more than one navigation item, because the test taps
        // the second item.
        until(() -> activity.pageAdapter.getCount() > 1 && activity.navigationPanel.getChildCount() > 1);
        assertEquals("Main page", title());
        assertTrue(texts(activity.pageListView).contains("Feedback"));

        View second = activity.navigationPanel.getChildAt(1);
        // The display name is read before the click, because the title is expected to change to
        // it.
        String name = ((NavigationItemHolder) second.getTag()).item.getDisplayName();
        second.performClick();
        until(() -> title().equals(name));
        // The tapped item's id becomes the panel's selected item id.
        assertEquals(((NavigationItemHolder) second.getTag()).item.getId(), activity.navigationPanel.getSelectedItemId());
        until(() -> texts(activity.pageListView).contains("The Teahouse"));
    }

    @Test
    public void menuKeyOpensTheOptionsMenuAndSearchOpensSearchPeople() throws Exception {
        // The key event is passed straight to onKeyDown rather than dispatched through the window.
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertNotNull(menu);
        assertTrue(menu.isShowing());
        ListView items = (ListView) menu.findViewById(R.id.menu_list_view);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Titles are joined with "|" so that a failure message lists every menu entry.
            titles.append(((android.view.MenuItem) items.getAdapter().getItem(i)).getTitle()).append('|');
        }
        assertTrue(titles.toString(), titles.toString().contains("Refresh"));

        // With one account, search goes straight to that service's people search.
        final boolean[] done = new boolean[1];
        // After this login, exactly one account exists, and with a single account search goes
        // straight to that service.
        activity.accountManager.login(1, "ann@example.com", "secret", (requestCode, count, resultCode) -> done[0] = true);
        until(() -> done[0] && activity.accountManager.getAccounts().length == 1);
        // With that one account, search starts SearchPeopleActivity directly, with SERVICE_TYPE 1.
        activity.onSearchRequested();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchPeopleActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("SERVICE_TYPE", -1));
    }

    @Test
    public void postsRefreshedBroadcastReloadsTheShownPages() throws Exception {
        until(() -> activity.pageListView.getChildCount() > 0);
        ListView page = (ListView) activity.pageListView.getChildAt(0).findViewById(R.id.post_list_view);
        final int[] changes = new int[1];
        // Counts onChanged calls on the first page's adapter; a reload after the broadcast makes
        // the count go above zero.
        page.getAdapter().registerDataSetObserver(new android.database.DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // The broadcast reaches the receivers the activity registered; until keeps running the
        // looper so that it is delivered.
        activity.sendBroadcast(new Intent("com.nortavel.nssgg.ACTION_POSTS_REFRESHED"));
        until(() -> changes[0] > 0);
    }
}
