/*
 * Drives SNSService end to end. Each test signs in through SNSManager against a FacebookStandIn
 * host and turns on status-bar notices. It then fakes a boot so the service sets its repeating
 * alarm, fires that alarm and waits for both the posts and friend-request notices. Afterwards the
 * tests read stored posts or cancel one notice type by intent.
 */
package com.nortavel.nssgg.service;

import static com.nortavel.stubs.AppHost.until;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.nortavel.nssgg.data.Post;
import com.nortavel.social.SNSManager;
import com.nortavel.social.SnsApi;
import com.nortavel.stubs.AppHost;
import com.nortavel.stubs.FacebookStandIn;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.Services.class)
public class SNSServiceTest {
    /**
     * The ids the service posts its notices under, read back through the shadow
     * NotificationManager.
     */
    private static final int POSTS = 500520;
    private static final int FRIEND_REQUESTS = 500523;

    private AppHost host;
    private SnsApi api;
    private NotificationManager notifications;

    /**
     * Returns the notice currently posted under id, or null if it was cancelled or never shown.
     */
    private Notification shown(int id) {
        return shadowOf(notifications).getNotification(id);
    }

    /** Ann is signed in to the stand-in Facebook, with status-bar notices on in the settings. */
    @Before
    public void signInAnn() throws Exception {
        // The seed JSON from test resources fills the host's data. refresh runs before login, and
        // await blocks on each callback, so setup ends signed in.
        Application app = RuntimeEnvironment.getApplication();
        FacebookStandIn facebook = new FacebookStandIn(new String(Files.readAllBytes(Paths.get(
                getClass().getResource("/facebook-seed.json").toURI())), StandardCharsets.UTF_8));
        host = AppHost.start(facebook);
        api = new SNSManager(app);
        AppHost.await(cb -> api.refresh(cb));
        AppHost.await(cb -> api.login(1, "ann@example.com", "secret", cb));
        // commit() writes synchronously, so the setting is in place before any refresh reads it.
        app.getSharedPreferences("Preference", Context.MODE_PRIVATE).edit().putBoolean("ShowIconEnabled", true).commit();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void stop() {
        // Clears cached data and stops the host so the next test starts from its own setup.
        api.clearCache();
        host.stop();
    }

    /**
     * After boot SNSService sets its refresh alarm; when it goes off the service refreshes, and the
     * refreshed broadcasts come back to it as notices.
     */
    private void autoRefresh() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The boot broadcast is what makes the service schedule the alarm, and until polls until
        // the alarm shows up.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        until(() -> shadowOf(alarms).peekNextScheduledAlarm() != null);
        // it goes off again after each interval, not only once
        assertTrue(shadowOf(alarms).peekNextScheduledAlarm().interval > 0);
        // Sending the alarm's PendingIntent by hand runs the refresh without waiting out the
        // interval, and the wait then needs both notices.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        until(() -> shown(POSTS) != null && shown(FRIEND_REQUESTS) != null);
    }

    @Test
    public void aPeriodicRefreshStoresNewPostsAndNotifiesOfThemAndOfFriendRequests() throws Exception {
        autoRefresh();
        // Posts fetched by the refresh are readable through the API's first page.
        Post[] posts = api.getPostsByPage(1);
        assertNotNull(posts);
        assertTrue(posts.length > 0);
        // both notices are up (the service reuses one Notification object, so only the last one's
        // text can be read here)
        assertNotNull(shown(FRIEND_REQUESTS));
        assertNotNull(shown(POSTS));
    }

    @Test
    public void cancellingANotificationTypeRemovesOnlyThatNotice() throws Exception {
        autoRefresh();
        // The test expects type 8 to name the friend-request notice. Starting the service with the
        // cancel action removes only that notice, while the posts notice stays.
        Intent cancel = new Intent("com.nortavel.nssgg.service.ACTION_CANCEL_NOTIFICATION");
        cancel.putExtra("SNSServiceNotificationType", 8);
        RuntimeEnvironment.getApplication().startService(cancel);
        until(() -> shown(FRIEND_REQUESTS) == null);
        assertNotNull(shown(POSTS));
    }
}
