/*
 * Runs FlickrAddFriendActivity against a Flickr service that FlickrStandIn answers on a local
 * server. The test checks which relationship page the activity loads and that it finishes with
 * RESULT_OK once the contact is added. startFlickr gives each test a fresh server and stopFlickr
 * shuts it. The WebView is driven by hand: the loaded URL is read from its shadow, the form is
 * posted with HttpURLConnection, and the WebView callbacks are called with the results.
 */
package com.nortavel.nssgg.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.nortavel.nssgg.data.Account;
import com.nortavel.nssgg.data.People;
import com.nortavel.nssgg.webservice.FlickrManager;
import com.nortavel.social.R;
import com.nortavel.stubs.AppHost;
import com.nortavel.stubs.FlickrStandIn;
import com.nortavel.stubs.StandInServer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FlickrAddFriendActivityTest {
    private StandInServer server;
    private FlickrStandIn flickr;

    @Before
    public void startFlickr() throws Exception {
        server = new StandInServer();
        flickr = new FlickrStandIn().serveOn(server);
        server.start();
    }

    @After
    public void stopFlickr() {
        server.stop();
    }

    @Test
    public void addingTheContactFinishesWithResultOk() throws Exception {
        String alice = flickr.addUser("alice", "Alice", "alice@example.com", "secret");
        String bob = flickr.addUser("bob", "Bob Jones", "bob@example.com", "hunter2");
        // As the profile's and the search results' add-friend buttons start it.
        Intent intent = new Intent().putExtra("PEOPLE_ID", bob);
        ActivityController<FlickrAddFriendActivity> controller =
                Robolectric.buildActivity(FlickrAddFriendActivity.class, intent).setup();
        FlickrAddFriendActivity activity = controller.get();
        WebView webView = (WebView) activity.findViewById(R.id.flickr_add_friend_webview);
        AppHost.until(() -> shadowOf(webView).getLastLoadedUrl() != null);
        String page = shadowOf(webView).getLastLoadedUrl();
        // The activity takes the person from the PEOPLE_ID extra and loads that person's
        // relationship page under the server's base URL, with the Flickr host as a path segment.
        assertEquals(server.baseUrl() + "/www.flickr.com/people/" + bob + "/relationship/", page);

        // Full progress and a finished load of the same page must not finish the activity; only
        // the page reached after the form is sent counts.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, page);
        assertTrue(!activity.isFinishing());

        // The user sends the page's form, signed in as alice, as the WebView would.
        HttpURLConnection conn = (HttpURLConnection) new URL(page).openConnection();
        // Redirects are not followed, so the 302's Location can be handed to onPageFinished as the
        // page the WebView would land on.
        conn.setInstanceFollowRedirects(false);
        conn.setRequestProperty("Cookie", "nsid=" + alice);
        conn.setDoOutput(true);
        conn.getOutputStream().write("add=1".getBytes("UTF-8"));
        assertEquals(302, conn.getResponseCode());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, conn.getHeaderField("Location"));
        // Idling the main looper runs work the callback posted before the activity's finishing
        // state is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Account account = new Account();
        account.setPeopleId(alice);
        // The token the server issued is stored as the account's password, and a new FlickrManager
        // then reads the contact list back from the server.
        account.setPassword(flickr.tokenFor(alice));
        ArrayList contacts = new ArrayList();
        new FlickrManager(account).getAllPeople(contacts);
        // alice's own person, then her new contact.
        assertEquals(bob, ((People) contacts.get(1)).getPeopleId());
        // Destroying the controller ends the activity's lifecycle before stopFlickr stops the
        // server.
        controller.destroy();
    }
}
