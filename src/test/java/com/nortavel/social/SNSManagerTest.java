/*
 * Drives SNSManager the way the app's screens do. Each request returns an immediate code and later
 * reports (requestCode, total, error) to a ResultCallback. AppHost.Services lets Robolectric start
 * and bind the app's own service, and AppHost.start points the app at a local StandInServer
 * serving the seeded FacebookStandIn. A test binds the service with refresh and adds Ann's account
 * with login, waiting on a Listener while the main looper runs. It then reads the stored results
 * back through SNSManager's getters.
 */
package com.nortavel.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.nortavel.nssgg.data.People;
import com.nortavel.nssgg.data.Post;
import com.nortavel.stubs.AppHost;
import com.nortavel.stubs.FacebookStandIn;
import com.nortavel.stubs.StandInServer;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The web-service jobs through SNSManager, as the screens call it, against the stand-in Facebook. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.Services.class)
public class SNSManagerTest {
    private StandInServer server;
    private FacebookStandIn facebook;
    private SNSManager api;

    /** A screen's listener: keeps each (requestCode, total, error) it is told. */
    static final class Listener implements ResultCallback {
        /**
         * Callbacks add to this list while the test thread polls it, so add and size are
         * synchronized.
         */
        final List<int[]> results = new ArrayList<int[]>();

        @Override
        public synchronized void onResult(int requestCode, int total, int error) {
            results.add(new int[] {requestCode, total, error});
        }

        synchronized int calls() {
            return results.size();
        }

        /** Waits for the first result, running the main looper meanwhile, and returns its error. */
        int error() throws InterruptedException {
            // Up to 1000 rounds of 10 ms each, about 10 s in all. Idling the looper lets callbacks
            // posted to the main thread run.
            for (int i = 0; i < 1000 && calls() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue("no result", calls() > 0);
            // Only the first result counts, and index 2 of its array holds the error.
            return results.get(0)[2];
        }
    }

    @Before
    public void setUp() throws Exception {
        try (InputStream in = getClass().getResourceAsStream("/facebook-seed.json")) {
            // Each test builds a new FacebookStandIn from the seed. No server starts here, so a
            // test can make a request before any service is bound.
            facebook = new FacebookStandIn(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        api = new SNSManager(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        api.clearCache();
        // server stays null in a test that never added an account, and then there is nothing to
        // stop.
        if (server != null) {
            server.stop();
        }
    }

    /** Binds the service and adds Ann's Facebook account with the token the login dialog gets. */
    private void addFacebookAccount() throws Exception {
        // The gate test starts its own server first, so AppHost starts one only when none is
        // running.
        if (server == null) {
            server = AppHost.start(facebook).server;
        }
        Listener bound = new Listener();
        // refresh binds the service; 0 means accepted, and the bind's own outcome arrives through
        // the listener.
        assertEquals(0, api.refresh(bound));
        assertEquals(0, bound.error());
        Listener added = new Listener();
        assertEquals(0, api.login(1, "ann@example.com", "secret", added));
        assertEquals(0, added.error());
    }

    private static List<String> messages(Post[] posts) {
        List<String> texts = new ArrayList<String>();
        for (Post post : posts) {
            texts.add(post.getMessage());
        }
        return texts;
    }

    @Test
    public void addFacebookAccountAndRefreshFriends() throws Exception {
        addFacebookAccount();
        assertEquals(1, api.getAccounts().length);
        assertEquals("100", api.getAccounts()[0].getPeopleId());

        Listener friends = new Listener();
        assertEquals(0, api.refreshPeople(0, 1, friends));
        assertEquals(0, friends.error());
        List<String> names = new ArrayList<String>();
        for (People people : api.getFriends(1)) {
            names.add(people.getName());
        }
        assertTrue(names.toString(), names.contains("Ben Cole") && names.contains("Dan Ellis"));
    }

    @Test
    public void newsFeedIsStoredAndReadBack() throws Exception {
        addFacebookAccount();
        Listener progress = new Listener();
        Listener done = new Listener();
        assertEquals(0, api.refreshWithCallbacks(progress, done));
        assertEquals(0, done.error());
        assertTrue(messages(api.getPostsByPage(450)).contains("Back from the lake"));
    }

    @Test
    public void postedStatusShowsInTheNextRefresh() throws Exception {
        addFacebookAccount();
        // The post is made under the user's own person, which the sign-in's people refresh stores.
        Listener people = new Listener();
        assertEquals(0, api.refreshPeople(0, 1, people));
        assertEquals(0, people.error());
        Listener posted = new Listener();
        assertEquals(0, api.publishPostWithLink(1, null, "Off to the lake", null, null, null, posted));
        assertEquals(0, posted.error());
        Listener done = new Listener();
        assertEquals(0, api.refreshWithCallbacks(new Listener(), done));
        assertEquals(0, done.error());
        assertTrue(messages(api.getPostsByPage(450)).contains("Off to the lake"));
    }

    @Test
    public void requestsNeedTheServiceAndTheNetwork() throws Exception {
        Listener listener = new Listener();
        // Before addFacebookAccount, no service is bound, so the request is refused at once with
        // -101.
        assertEquals(-101, api.refreshPeople(0, 1, listener));
        addFacebookAccount();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the request is refused with -1006, and the listener is never
        // called.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(-1006, api.refreshPeople(0, 1, listener));
        assertEquals(0, listener.calls());
    }

    @Test
    public void secondRequestOnASlotReplacesTheFirstListener() throws Exception {
        // Graph answers wait at a gate, so both requests are made before the first can reply.
        final CountDownLatch[] gate = {new CountDownLatch(0)};
        server = new StandInServer().serve("graph.facebook.com", exchange -> {
            try {
                // Every Graph request blocks here until the current latch is released.
                gate[0].await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            facebook.handle(exchange);
        }).start();
        addFacebookAccount();

        // From here on, Graph replies wait for countDown, so both requests below are pending
        // together.
        gate[0] = new CountDownLatch(1);
        Listener first = new Listener();
        Listener second = new Listener();
        assertEquals(0, api.requestPage("101", 1, 0, first));
        // The same page (101, 1, 0) is asked for again while the first request is still pending.
        assertEquals(0, api.requestPage("101", 1, 0, second));
        gate[0].countDown();
        assertEquals(0, second.error());
        // The first listener never hears back, because the second request took its place.
        assertEquals(0, first.calls());
        // The page's data is stored all the same, and is read back as Ben Cole.
        assertEquals("Ben Cole", api.getPerson("101", 1).getName());
    }
}
