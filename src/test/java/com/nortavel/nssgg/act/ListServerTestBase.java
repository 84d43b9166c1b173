package com.nortavel.nssgg.act;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortavel.nssgg.service.MediaPlayService;
import com.nortavel.stubs.AppHost;
import com.nortavel.stubs.ListServer;
import com.nortavel.stubs.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/**
 * Runs each test against a stand-in list server serving a fresh folder, with MediaPlayService
 * created and bound to whichever screen binds it (the test hands it the intents started at it).
 */
public abstract class ListServerTestBase {
    /**
     * The folder is new for each test and removed after it, so files served by one test never
     * reach the next.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    protected StandInServer server;
    protected ServiceController<MediaPlayService> playerController;
    protected MediaPlayService player;

    @Before
    public void startListServer() throws Exception {
        // Files written under the folder root are what the list server serves.
        server = new ListServer(folder.getRoot()).registerOn(new StandInServer()).start();
        // This makes code that checks the storage state find external storage usable.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        playerController = Robolectric.buildService(MediaPlayService.class).create();
        player = playerController.get();
        // Binding to MediaPlayService hands out this player's binder, so the screens and the test
        // work on one instance.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MediaPlayService.class),
                player.onBind(null));
    }

    @After
    public void stopListServer() {
        server.stop();
    }

    /** Puts a file on the list server, e.g. "203.0.113.10/lists/zuixin/index". */
    protected void serve(String path, String content) throws Exception {
        write(new File(folder.getRoot(), path), content);
    }

    protected static void write(File file, String content) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    /** Hands the player the intent the screen started at it last, as the system would. */
    protected Intent deliverToPlayer() {
        // This runs what the screen has posted, so its service starts are recorded before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        // Bind intents carry no action and start intents do. If no recorded intent has an action,
        // the queue runs dry, intent becomes null and the loop fails with a NullPointerException.
        do { // skipping the intents the screens bind the player with
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (intent.getAction() == null);
        // These are flags 0 and start id 1, as for a first start.
        player.onStartCommand(intent, 0, 1);
        // This runs what the player posted, so the caller's asserts see its effects.
        shadowOf(Looper.getMainLooper()).idle();
        return intent;
    }

    /** Opens a song list of the main page's first category page, as a tap on its row does. */
    protected static PlaylistActivity openList(String title) throws Exception {
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        // The panel fills asynchronously, and child 1 is tapped, so there must be more than one
        // child.
        AppHost.until(() -> main.navigationPanel.getChildCount() > 1);
        main.navigationPanel.getChildAt(1).performClick();
        // This is a one-slot array so the lambda can hand back the row it found.
        View[] row = new View[1];
        AppHost.until(() -> (row[0] = row(main.pageListView, title)) != null);
        row[0].performClick();
        PlaylistActivity list = Robolectric.buildActivity(PlaylistActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The list is loaded only once its loading dialog is gone.
        AppHost.until(() -> !list.loadingDialog.isShowing());
        return list;
    }

    /**
     * This is a depth-first search. The first TextView whose text equals the title exactly gives
     * its parent as the row. contentEquals compares styled text by its characters. Returns null
     * when nothing matches.
     */
    private static View row(View view, String title) {
        if (view instanceof TextView && title.contentEquals(((TextView) view).getText())) {
            return (View) view.getParent();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = row(((ViewGroup) view).getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (worker threads post to it). */
    protected static void idleUntil(Callable<Boolean> condition) throws Exception {
        // The wait gives up after 10 s. Each round sleeps 20 ms so worker threads can post, then
        // runs the main looper. The condition is checked once before any idling.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
