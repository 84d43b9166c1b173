package com.nortavel.nssgg.act;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.nortavel.nssgg.service.MediaPlayService;
import com.nortavel.nssgg.util.PairList;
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
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    protected StandInServer server;
    protected ServiceController<MediaPlayService> playerController;
    protected MediaPlayService player;

    @Before
    public void startListServer() throws Exception {
        server = new ListServer(folder.getRoot()).registerOn(new StandInServer()).start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PairList.getPairs().clear();
        playerController = Robolectric.buildService(MediaPlayService.class).create();
        player = playerController.get();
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
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        do { // skipping the intents the screens bind the player with
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (intent.getAction() == null);
        player.onStartCommand(intent, 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return intent;
    }

    /** Runs the main looper until the condition holds (worker threads post to it). */
    protected static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
