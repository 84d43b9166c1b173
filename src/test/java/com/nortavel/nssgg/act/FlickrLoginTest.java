/*
 * Signs in to Flickr through the WebView in FlickrLoginActivity, in two cases: from the login
 * screen, and when a people refresh meets a stored account whose token has expired.
 * signInOnThePage posts the credentials straight to the URL the WebView last loaded. It then hands
 * the redirect target to the WebView's clients, as a finished page load would. Both tests then
 * read the account stored under service type 16.
 */
package com.nortavel.nssgg.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;

import com.nortavel.nssgg.data.Account;
import com.nortavel.nssgg.db.LocalDataStore;
import com.nortavel.social.R;
import com.nortavel.social.SNSManager;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import com.nortavel.stubs.AppHost;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.Services.class)
public class FlickrLoginTest extends AccountTestBase {

    /** Fills in the sign-in page the WebView shows and brings it to the callback URL. */
    static void signInOnThePage(WebView webView, String user, String password) throws Exception {
        // The activity loads the sign-in URL only after setup, so this waits until a URL has been
        // loaded.
        idleUntil(() -> shadowOf(webView).getLastLoadedUrl() != null);
        HttpURLConnection conn = (HttpURLConnection) new URL(shadowOf(webView).getLastLoadedUrl()).openConnection();
        // Redirects are not followed, so the Location header, which holds the callback URL, can be
        // read from this response.
        conn.setInstanceFollowRedirects(false);
        conn.setDoOutput(true);
        // Writing a body turns the request into a POST; user and password are sent as given, with
        // no URL encoding, so they must not contain & or =.
        conn.getOutputStream().write(("username=" + user + "&password=" + password).getBytes("UTF-8"));
        // Reporting full progress and then onPageFinished with the callback URL plays the finished
        // redirect to the activity's clients, which is what completes the sign-in.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, conn.getHeaderField("Location"));
    }

    @Test
    public void signsInToFlickrFromTheLoginScreen() throws Exception {
        // addUser returns the new user's id, which serves both as the owner of Bob's contact and
        // as the people id expected on the stored account.
        String nsid = host.flickr.addUser("alice", "Alice", "alice@example.com", "secret");
        host.flickr.addContact(nsid, host.flickr.addUser("bob", "Bob Roe", "bob@example.com", "pw"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Button flickrButton = (Button) login.findViewById(R.id.login_button_flickr);
        // The button shows the not-yet label before sign-in and the done label afterwards.
        assertEquals(login.getString(R.string.app_not_yet), flickrButton.getText().toString());

        flickrButton.performClick();
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(FlickrLoginActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<FlickrLoginActivity> controller = Robolectric.buildActivity(FlickrLoginActivity.class, started).setup();
        FlickrLoginActivity flickrLogin = controller.get();
        signInOnThePage((WebView) flickrLogin.findViewById(R.id.flickr_login_webview), "alice", "secret");

        idleUntil(flickrLogin::isFinishing);
        assertEquals(nsid, account(16).getPeopleId());
        assertEquals("alice", account(16).getAccountName());
        assertEquals("Bob Roe", flickrLogin.loginService.getFriends(16)[0].getName());
        idleUntil(() -> flickrButton.getText().toString().equals(login.getString(R.string.app_done)));
        controller.destroy();
    }

    @Test
    public void signsInAgainWhenTheSessionHasExpired() throws Exception {
        String nsid = host.flickr.addUser("alice", "Alice", "alice@example.com", "secret");
        host.flickr.addContact(nsid, host.flickr.addUser("bob", "Bob Roe", "bob@example.com", "pw"));
        Account stale = new Account();
        stale.setServerType(16);
        stale.setAccountName("alice");
        stale.setPeopleId(nsid);
        stale.setPassword("expired-token");
        // The constructed store is discarded at once; the store is constructed before the static
        // insertAccount call is used.
        new LocalDataStore(RuntimeEnvironment.getApplication());
        int id = LocalDataStore.insertAccount(stale);
        SNSManager api = new SNSManager(RuntimeEnvironment.getApplication());
        api.refresh(null);
        shadowOf(Looper.getMainLooper()).idle();

        // With the expired token stored, refreshing people leads to FlickrLoginActivity being
        // started from the application context, so the started intent is polled on the application
        // rather than on an activity.
        api.refreshPeople(0, 16, null);
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled, so it can be used after
        // the wait.
        idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(FlickrLoginActivity.class.getName(), started[0].getComponent().getClassName());
        FlickrLoginActivity flickrLogin = Robolectric.buildActivity(FlickrLoginActivity.class, started[0]).setup().get();
        signInOnThePage((WebView) flickrLogin.findViewById(R.id.flickr_login_webview), "alice", "secret");

        idleUntil(flickrLogin::isFinishing);
        // Signing in again updates the same account row, keeping its id and replacing its token.
        assertEquals(id, account(16).getId());
        assertNotEquals("expired-token", account(16).getPassword());
    }
}
