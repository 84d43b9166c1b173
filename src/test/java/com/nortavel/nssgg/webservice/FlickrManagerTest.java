/*
 * Exercises FlickrManager against a Flickr service that FlickrStandIn serves from a local server.
 * The tests cover sign-in through the authorization page, contacts, albums, comments, tags,
 * uploads, user search and a bad token. startFlickr starts a fresh server and adds two users
 * before every test, the first with an empty display name. signedIn builds a manager from an
 * Account holding a user's id and the token the server issued. Each manager call here returns 0 on
 * success and fills the list or object passed to it, which the test then reads.
 */
package com.nortavel.nssgg.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.nortavel.nssgg.data.Account;
import com.nortavel.nssgg.data.Album;
import com.nortavel.nssgg.data.Comment;
import com.nortavel.nssgg.data.People;
import com.nortavel.nssgg.data.Photo;
import com.nortavel.nssgg.data.Tag;
import com.nortavel.stubs.AppHost;
import com.nortavel.stubs.FlickrStandIn;
import com.nortavel.stubs.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlickrManagerTest {
    private StandInServer server;
    private FlickrStandIn flickr;
    private String alice;
    private String bob;

    @Before
    public void startFlickr() throws Exception {
        server = new StandInServer();
        flickr = new FlickrStandIn().serveOn(server);
        server.start();
        // The first user gets an empty display name, yet its account name after sign-in is still
        // expected to be the username.
        alice = flickr.addUser("alice", "", "alice@example.com", "secret");
        bob = flickr.addUser("bob", "Bob Jones", "bob@example.com", "hunter2");
    }

    @After
    public void stopFlickr() {
        server.stop();
    }

    /**
     * The token is stored as the account's password.
     */
    private FlickrManager signedIn(String nsid, String token) {
        Account account = new Account();
        account.setPeopleId(nsid);
        account.setPassword(token);
        return new FlickrManager(account);
    }

    @Test
    public void signInThroughTheAuthPageAndLogin() throws Exception {
        FlickrManager manager = new FlickrManager();
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        // One-element arrays let the lambdas record values, since a lambda cannot assign a
        // captured local variable.
        int[] progress = {0};
        manager.startAuthorization(webView, p -> progress[0] = p, false,
                RuntimeEnvironment.getApplication());
        AppHost.until(() -> shadowOf(webView).getLastLoadedUrl() != null);
        // The page's form, filled in and sent as the WebView would.
        String authUrl = shadowOf(webView).getLastLoadedUrl();
        // The auth page sits under the server's base URL with the Flickr host as a path segment.
        assertTrue(authUrl.startsWith(server.baseUrl() + "/www.flickr.com/auth-"));
        HttpURLConnection conn = (HttpURLConnection) new URL(authUrl).openConnection();
        // Redirects are not followed, so the 302's Location can be handed to onPageFinished as the
        // page the WebView reached.
        conn.setInstanceFollowRedirects(false);
        conn.setDoOutput(true);
        conn.getOutputStream().write("username=alice&password=secret".getBytes("UTF-8"));
        assertEquals(302, conn.getResponseCode());

        shadowOf(webView).getWebViewClient().onPageFinished(webView,
                conn.getHeaderField("Location"));
        shadowOf(Looper.getMainLooper()).idle();
        // Once the redirect is reported and the looper idled, the WebView must be hidden and
        // progress must have reached 100.
        assertEquals(View.GONE, webView.getVisibility());
        assertEquals(100, progress[0]);

        Account account = new Account();
        // signIn uses the frob the manager kept from startAuthorization, so it only works after
        // that step. It fills the account's id, name and a server type asserted as 16, and
        // setAccount then lets the same manager make signed calls.
        assertEquals(0, manager.signIn("alice", manager.frob, account));
        assertEquals(alice, account.getPeopleId());
        assertEquals("alice", account.getAccountName());
        assertEquals(16, account.getServerType());
        manager.setAccount(account);
        assertEquals(0, manager.getAlbums(alice, new ArrayList()));
    }

    @Test
    public void contacts() {
        flickr.addContact(alice, bob);
        ArrayList people = new ArrayList();
        assertEquals(0, signedIn(alice, flickr.tokenFor(alice)).getAllPeople(people));
        // alice's own person, not a contact, then her contact.
        assertEquals(2, people.size());
        assertEquals(alice, ((People) people.get(0)).getPeopleId());
        assertFalse(((People) people.get(0)).isFriend());
        assertEquals(bob, ((People) people.get(1)).getPeopleId());
        assertEquals("Bob Jones", ((People) people.get(1)).getName());
    }

    @Test
    public void albumsAndTheirPhotos() {
        // addPhoto returns each photo's id and addPhotoset the set's id, which comes back as the
        // album's server id. The photos keep their given order, so index 1 is the second photo.
        String set = flickr.addPhotoset(alice, "Trip", flickr.addPhoto(alice, "Harbour"),
                flickr.addPhoto(alice, "Lighthouse"));
        FlickrManager manager = signedIn(alice, flickr.tokenFor(alice));
        ArrayList albums = new ArrayList();
        assertEquals(0, manager.getAlbums(alice, albums));
        Album album = (Album) albums.get(0);
        assertEquals(set, album.getServerId());
        assertEquals("Trip", album.getName());
        assertEquals(2, album.getCount());

        ArrayList photos = new ArrayList();
        // A null third argument still returns the set's photos; the upload test passes the owner's
        // id there instead.
        assertEquals(0, manager.getAlbumPhotos(album.getServerId(), photos, null));
        assertEquals(2, photos.size());
        assertEquals("Lighthouse", ((Photo) photos.get(1)).getName());
        assertEquals(set, ((Photo) photos.get(1)).getAlbumServerId());
    }

    @Test
    public void commentOnAPhotoAndReadTheComments() {
        String photo = flickr.addPhoto(bob, "Sunset");
        FlickrManager manager = signedIn(alice, flickr.tokenFor(alice));
        Comment posted = new Comment();
        // The comment is posted as one user on the other user's photo, and posted receives the
        // server's id for it.
        assertEquals(0, manager.postPhotoComment(photo, "Lovely light", posted));
        assertNotNull(posted.getServerId());

        ArrayList comments = new ArrayList();
        // refreshPhoto fills the comment list alongside the Photo, and each comment is tied back
        // to the photo through its belong id.
        assertEquals(0, manager.refreshPhoto(photo, new Photo(), comments));
        Comment read = (Comment) comments.get(0);
        assertEquals(posted.getServerId(), read.getServerId());
        assertEquals("Lovely light", read.getMessage());
        assertEquals(alice, read.getPeopleId());
        assertEquals(photo, read.getBelongId());
    }

    @Test
    public void tagPeopleInAPhoto() {
        String photo = flickr.addPhoto(alice, "Picnic");
        FlickrManager manager = signedIn(alice, flickr.tokenFor(alice));
        ArrayList added = new ArrayList();
        // The Tag is built from a person id alone; the person's name is expected to come back when
        // the tags are read.
        added.add(new Tag(bob));
        assertEquals(0, manager.addPhotoTags(photo, added));

        ArrayList tags = new ArrayList();
        assertEquals(0, manager.getPhotoTags(photo, tags));
        Tag tag = (Tag) tags.get(0);
        assertEquals(bob, tag.getPeopleId());
        assertEquals("Bob Jones", tag.getPeopleName());
        assertEquals(photo, tag.getPhotoId());
    }

    @Test
    public void uploadAPhotoIntoAnAlbum() throws Exception {
        String set = flickr.addPhotoset(alice, "Trip", flickr.addPhoto(alice, "Harbour"));
        File file = File.createTempFile("beach", ".jpg");
        file.deleteOnExit();
        OutputStream out = new FileOutputStream(file);
        // The upload's content is 50000 zero bytes and is never checked.
        out.write(new byte[50000]);
        out.close();
        FlickrManager manager = signedIn(alice, flickr.tokenFor(alice));
        Photo photo = new Photo();
        float[] done = {0};
        assertEquals(0, manager.uploadPhoto(file.getPath(), "Beach", "Sand", set, photo,
                f -> done[0] = f));
        // The progress callback must end at exactly 1.
        assertEquals(1f, done[0], 0f);

        ArrayList photos = new ArrayList();
        assertEquals(0, manager.getAlbumPhotos(set, photos, alice));
        // The uploaded photo follows the set's existing photo, so it sits at index 1.
        assertEquals(photo.getServerId(), ((Photo) photos.get(1)).getServerId());
        assertEquals("Beach", ((Photo) photos.get(1)).getName());
        assertEquals("Sand", ((Photo) photos.get(1)).getDescription());
    }

    @Test
    public void findAUserByEmailAndByName() {
        FlickrManager manager = signedIn(alice, flickr.tokenFor(alice));
        ArrayList byEmail = new ArrayList();
        // The same search call matches both by email and by username, and the two zero arguments
        // are the same in both calls.
        assertEquals(0, manager.searchUsers("bob@example.com", byEmail, 0, 0));
        assertEquals(bob, ((People) byEmail.get(0)).getPeopleId());

        ArrayList byName = new ArrayList();
        assertEquals(0, manager.searchUsers("bob", byName, 0, 0));
        assertEquals(bob, ((People) byName.get(0)).getPeopleId());
    }

    @Test
    public void aBadTokenGivesTheExpiredSessionCode() {
        // A token the server never issued makes getAlbums return -1010 instead of 0.
        assertEquals(-1010, signedIn(alice, "no-such-token").getAlbums(alice, new ArrayList()));
    }
}
