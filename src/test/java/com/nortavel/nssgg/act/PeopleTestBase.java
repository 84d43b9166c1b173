package com.nortavel.nssgg.act;

import static com.nortavel.stubs.AppHost.until;
import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.nortavel.social.SNSManager;
import com.nortavel.social.SnsApi;
import com.nortavel.stubs.AppHost;
import com.nortavel.stubs.FacebookStandIn;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * Ann is signed in to the stand-in Facebook (the seed's network) and her friends are stored, as
 * after signing in through the app.
 */
public abstract class PeopleTestBase {
    AppHost host;
    FacebookStandIn facebook;
    SnsApi api;

    /** The stand-in's network; a test may add to it. */
    String seed(String json) throws Exception {
        return json;
    }

    @Before
    public void signInAnn() throws Exception {
        // The seed is read from the test resources as UTF-8.
        facebook = new FacebookStandIn(seed(new String(Files.readAllBytes(Paths.get(
                getClass().getResource("/facebook-seed.json").toURI())), StandardCharsets.UTF_8)));
        host = AppHost.start(facebook);
        api = new SNSManager(RuntimeEnvironment.getApplication());
        // In order: refresh, sign in to service 1, then fetch her friends. Friends need the
        // sign-in first, and each step must return 0.
        assertEquals(0, AppHost.await(cb -> api.refresh(cb)));
        assertEquals(0, AppHost.await(cb -> api.login(1, "ann@example.com", "secret", cb)));
        assertEquals(0, AppHost.await(cb -> api.refreshPeople(0, 1, cb)));
        // The image service runs already, as it does once the main page has shown.
        boolean[] bound = {false};
        // BIND_AUTO_CREATE starts the service; the test waits until it connects.
        RuntimeEnvironment.getApplication().bindService(
                new Intent("com.nortavel.nssgg.ImageService.INTENT_BIND_IMAGE_SERVICE"), new ServiceConnection() {
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        bound[0] = true;
                    }

                    public void onServiceDisconnected(ComponentName name) {
                    }
                }, Context.BIND_AUTO_CREATE);
        until(() -> bound[0]);
    }

    @After
    public void stop() {
        // Cleared before the host stops, so the next test starts with an empty cache.
        api.clearCache();
        host.stop();
    }

}
