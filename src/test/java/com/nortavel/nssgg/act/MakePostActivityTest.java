package com.nortavel.nssgg.act;

import static com.nortavel.stubs.AppHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.nortavel.nssgg.data.Account;
import com.nortavel.nssgg.data.Post;
import com.nortavel.nssgg.db.LocalDataStore;
import com.nortavel.nssgg.webservice.FacebookClient2;
import com.nortavel.social.R;
import com.nortavel.stubs.AppHost;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.Services.class)
public class MakePostActivityTest extends PeopleTestBase {

    /**
     * Builds and sets up the activity with the given intent (null for a fresh post), then idles
     * the main looper so tasks posted during setup have run before the caller inspects any view.
     */
    static MakePostActivity open(Intent intent) {
        MakePostActivity activity = Robolectric.buildActivity(MakePostActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Serves a page with a picture at www.lake.example on the stand-in host; returns its address. */
    static String servePage(AppHost host, String name, String head) {
        // One handler answers every path on this host: a path ending in .png gets a freshly
        // encoded 4x4 RGB image, and any other path gets the HTML page whose head holds the title
        // and description the preview test expects, plus the caller's extra head markup.
        host.server.serve("www.lake.example", exchange -> {
            byte[] body;
            if (exchange.getRequestURI().getPath().endsWith(".png")) {
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
                body = png.toByteArray();
            } else {
                body = ("<html><head><title>The lake</title><meta name=\"description\" content=\"Boats and sun\">"
                        + head + "</head><body><img src=\"http://www.lake.example/lake.png\"></body></html>")
                        .getBytes(StandardCharsets.UTF_8);
            }
            // The length is the exact byte count of the body, and close ends the exchange so the
            // client's read completes.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        return host.server.baseUrl() + "/www.lake.example/" + name;
    }

    /** The stored post with this message, as the main page reads posts. */
    Post storedPost(String message) {
        // Reads one page of up to 50 posts; a null array means no posts, so the loop is skipped
        // and null is returned.
        Post[] posts = api.getPostsByPage(50);
        for (int i = 0; posts != null && i < posts.length; i++) {
            if (message.equals(posts[i].getMessage())) {
                return posts[i];
            }
        }
        return null;
    }

    /** The newest post on Ann's Facebook wall. */
    Post newestOnTheWall() {
        Account account = new Account();
        // The sign-in result is stored in the account's password field before verifyAccount is
        // called with that account.
        account.setPassword(facebook.signIn("ann@example.com", "secret"));
        FacebookClient2 client = new FacebookClient2();
        client.verifyAccount(account);
        ArrayList posts = new ArrayList();
        // getPosts must return 0 here and fill the list; element 0 is taken as the newest, so an
        // empty list makes get(0) throw IndexOutOfBoundsException.
        assertEquals(0, client.getPosts("me", posts, new ArrayList(), 25, 0, 0));
        return (Post) posts.get(0);
    }

    /**
     * Returns exactly length 'a' characters for the counter checks; zero or a negative length
     * gives an empty string.
     */
    static String text(int length) {
        StringBuilder text = new StringBuilder();
        while (text.length() < length) {
            text.append('a');
        }
        return text.toString();
    }

    /** An account of Twitter, which the app has no client for. */
    static void addTwitterAccount() {
        // Stored straight into LocalDataStore with server type 2 so the compose screen lists a
        // second service; insertAccount must return a non-negative value.
        Account account = new Account();
        account.setServerType(2);
        account.setAccountName("ann_lee");
        account.setPeopleId("t1");
        account.setPassword("token");
        assertTrue(LocalDataStore.insertAccount(account) >= 0);
    }

    @Test
    public void aPostToFacebookIsOnTheWallAndInTheStore() throws Exception {
        MakePostActivity activity = open(null);
        activity.contentEdit.setText("Hello from the lake");
        activity.submitButton.performClick();

        // The store and the wall are read only once the activity is finishing, which the test
        // treats as the end of the send.
        until(activity::isFinishing);
        assertNotNull(storedPost("Hello from the lake"));
        assertEquals("Hello from the lake", newestOnTheWall().getMessage());
    }

    @Test
    public void aPostToTwoServicesGoesToEachInTurn() throws Exception {
        addTwitterAccount();
        MakePostActivity activity = open(null);
        activity.contentEdit.setText("Off to the lake");
        activity.submitButton.performClick();

        // Finishing alone is not waited on here, because the second service's error toast is what
        // the assertion reads.
        until(() -> activity.isFinishing() && ShadowToast.getLatestToast() != null);
        assertNotNull(storedPost("Off to the lake"));
        // Twitter's turn comes after Facebook's; with no Twitter client it ends in this error.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_handler_remote_process_exception),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCounterShowsTheLimitOfTheSelectedServices() {
        addTwitterAccount();
        MakePostActivity activity = open(null);
        TextView counter = (TextView) activity.findViewById(R.id.post_content_counter);
        View twitter = activity.findViewById(R.id.post_to_twitter_toggle);
        // Each service row shows its own limit: 400 for the first, 140 for the second.
        assertEquals("400", ((TextView) activity.findViewById(R.id.post_to_dna_text_limit)).getText().toString());
        assertEquals("140", ((TextView) activity.findViewById(R.id.post_to_twitter_text_limit)).getText().toString());

        // With both services selected the counter measures against the smaller limit, so 100
        // characters show as 100/140.
        activity.contentEdit.setText(text(100));
        assertEquals("100/140", counter.getText().toString());
        // Past 140 Twitter is off and Facebook's 400 applies.
        activity.contentEdit.setText(text(141));
        assertEquals("141/400", counter.getText().toString());
        assertFalse(twitter.isEnabled());
        // Submit stays enabled at 141 because one selected service still accepts that length.
        assertTrue(activity.submitButton.isEnabled());
        // Past 400 no service takes it.
        activity.contentEdit.setText(text(401));
        assertEquals(Color.RED, counter.getCurrentTextColor());
        assertFalse(activity.submitButton.isEnabled());
        // With Twitter unticked, Facebook's limit is shown.
        activity.contentEdit.setText(text(100));
        // The text is brought back under 140 first, so the change of the counter to 400 comes from
        // unticking the toggle alone.
        twitter.performClick();
        assertEquals("100/400", counter.getText().toString());
    }

    @Test
    public void aTypedLinkGetsAPreviewAndIsPosted() throws Exception {
        // No extra head markup: the page carries only the title and the description meta tag.
        String link = servePage(host, "day.html", "");
        MakePostActivity activity = open(null);
        activity.contentEdit.setText("Look " + link);
        // A link in the text is looked up once it has stood for two seconds.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // Both conditions are awaited because the link lookup completes later, and the preview
        // object can exist before its text views are filled.
        until(() -> activity.linkPreview != null && activity.previewDescription.length() > 0);
        assertEquals("The lake", activity.previewDescription.getText().toString());
        assertEquals("Boats and sun", activity.previewTitle.getText().toString());
        assertEquals(link, activity.linkText.getText().toString());
        // The picture comes through the image service; until then the view is hidden and empty.
        until(() -> activity.previewImage.getVisibility() == View.VISIBLE);
        // The cast requires a BitmapDrawable, so a decoded bitmap from the served 4x4 PNG must
        // have been set.
        assertNotNull(((BitmapDrawable) activity.previewImage.getDrawable()).getBitmap());
        activity.submitButton.performClick();
        until(activity::isFinishing);
        // The wall post carries the link on its own, not just inside the message text.
        assertEquals(link, newestOnTheWall().getLink());
    }

    @Test
    public void aSharedPostIsQuotedWithItsLink() throws Exception {
        String link = servePage(host, "day.html", "");
        // The extras the share action of a post's row sends.
        Intent share = new Intent().setType("text/plain").putExtra("DEFAULT_TEXT", "Back from the lake")
                .putExtra("LINK", new String[] {link}).putExtra("AUTHOR_SERVICE_TYPE", 1)
                .putExtra("AUTHOR_NAME", "Ben Cole");
        // The intent carries the text, a one-element link array, author service type 1 and the
        // author name, from which the activity builds the quoted text.
        MakePostActivity activity = open(share);

        // The text is RT, the author name and a colon, a newline, then the shared text.
        assertEquals("RT Ben Cole:\nBack from the lake", activity.contentEdit.getText().toString());
        assertEquals(link, activity.linkText.getText().toString());
        // The link that is not in the text counts too.
        TextView counter = (TextView) activity.findViewById(R.id.post_content_counter);
        // Worked count: the 12-character first line, the newline and the 18-character text make
        // 31; one more for a separator plus the link length is added, and no second account was
        // added, so the limit is 400.
        assertEquals((31 + 1 + link.length()) + "/400", counter.getText().toString());
        // Submitting only after the preview exists keeps the test from racing the link lookup.
        until(() -> activity.linkPreview != null);
        activity.submitButton.performClick();
        until(activity::isFinishing);
        assertNotNull(storedPost("RT Ben Cole:\nBack from the lake"));
        assertEquals(link, newestOnTheWall().getLink());
    }
}
