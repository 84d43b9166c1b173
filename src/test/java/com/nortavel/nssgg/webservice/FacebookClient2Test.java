package com.nortavel.nssgg.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nortavel.nssgg.data.Account;
import com.nortavel.nssgg.data.Album;
import com.nortavel.nssgg.data.Comment;
import com.nortavel.nssgg.data.Event;
import com.nortavel.nssgg.data.EventGuest;
import com.nortavel.nssgg.data.FriendRequest;
import com.nortavel.nssgg.data.Message;
import com.nortavel.nssgg.data.MessageThread;
import com.nortavel.nssgg.data.People;
import com.nortavel.nssgg.data.Photo;
import com.nortavel.nssgg.data.Post;
import com.nortavel.nssgg.data.Tag;
import com.nortavel.stubs.FacebookStandIn;
import com.nortavel.stubs.StandInServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FacebookClient2Test {
    private StandInServer server;
    private FacebookStandIn facebook;
    private FacebookClient2 client;
    private Account account;

    /**
     * Runs before each test. It registers the seeded network on a new server, starts it and signs
     * in. signIn fills account, which anExpiredSessionGivesSessionExpired later reuses for a
     * second client.
     */
    @Before
    public void signInAsAnn() throws Exception {
        server = new StandInServer();
        facebook = new FacebookStandIn(new String(Files.readAllBytes(Paths.get(
                getClass().getResource("/facebook-seed.json").toURI())), StandardCharsets.UTF_8)).register(server);
        server.start();
        account = new Account();
        client = new FacebookClient2();
        // A non-zero code here fails every test before its body runs, so a broken sign-in shows up
        // as the whole class failing.
        assertEquals(0, client.signIn("ann@example.com", "secret", account));
    }

    @After
    public void stop() {
        // Stopping the server after each test lets the next setUp start a new one from the same
        // seed.
        server.stop();
    }

    /**
     * A linear search of an untyped list by server id. It returns null when no post matches, which
     * the news-feed test uses to assert that a post is absent. Every element is cast to Post, so a
     * list holding anything else throws ClassCastException.
     */
    private static Post find(ArrayList posts, String id) {
        for (Object post : posts) {
            if (((Post) post).getServerId().equals(id)) {
                return (Post) post;
            }
        }
        return null;
    }

    @Test
    public void signsInThroughTheDialogAndVerifiesTheAccount() throws Exception {
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals; it carries the completed Bundle back out.
        final Bundle[] values = new Bundle[1];
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The listener records only the completed Bundle and ignores cancel and both error
        // callbacks. A refused or failed sign-in therefore shows up as values[0] staying null.
        new FacebookClient2().authorize(activity, new com.a.a.d() {
            public void a() {}
            public void a(Bundle bundle) { values[0] = bundle; }
            public void a(com.a.a.a error) {}
            public void a(com.a.a.e error) {}
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's view is a LinearLayout whose first child is the e-mail field and whose
        // second is the password field, in that order.
        LinearLayout fields = (LinearLayout) shadowOf(dialog).getView();
        ((EditText) fields.getChildAt(0)).setText("ann@example.com");
        ((EditText) fields.getChildAt(1)).setText("secret");
        // Clicking Sign in starts the request on a background thread, and its outcome is posted
        // back to the main looper.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls up to 250 times, 20 ms apart (about 5 s), and stops as soon as the Bundle arrives.
        // Each round idles the main looper so the posted result can reach the listener.
        for (int i = 0; i < 250 && values[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Account newAccount = new Account();
        // fillAccount copies the dialog's values into a new account. The password is then set to
        // the login key it stored, and a client built on that account verifies it against the
        // server.
        new FacebookClient2().fillAccount(newAccount, values[0]);
        newAccount.setPassword(newAccount.getLoginKey());
        assertEquals(0, new FacebookClient2(newAccount).verifyAccount(newAccount));
        // Verification fills in the person id and the name, here Ann's seeded 100 and Ann Lee.
        assertEquals("100", newAccount.getPeopleId());
        assertEquals("Ann Lee", newAccount.getAccountName());
    }

    @Test
    public void readsTheNewsFeedAndAPostsComments() {
        ArrayList posts = new ArrayList();
        // A null first argument reads Ann's news feed, which should hold friends' posts and liked
        // pages' posts.
        assertEquals(0, client.getPosts(null, posts, new ArrayList(), 150, 0, 0));
        // friends' and liked pages' posts, not a stranger's
        assertNotNull(find(posts, "500_1"));
        // find returning null proves that post 102_1 was left out of the feed.
        assertEquals(null, find(posts, "102_1"));
        Post post = find(posts, "101_1");
        assertEquals("Ben Cole", post.getPeopleName());
        // isLike is already true, so the seed has Ann liking Ben's post.
        assertTrue(post.isLike());

        ArrayList comments = new ArrayList();
        assertEquals(0, client.getComments("101_1", new Post(), comments, 50));
        assertEquals("Looks great", ((Comment) comments.get(0)).getMessage());
        // The first comment is Ann's own, with people id 100.
        assertEquals("100", ((Comment) comments.get(0)).getPeopleId());
    }

    @Test
    public void postsAStatusThenCommentsAndLikesIt() {
        Post post = new Post();
        // publishPost fills the passed Post, including the server id that the next calls use.
        assertEquals(0, client.publishPost(null, "Off to the lake", null, post));
        assertEquals("Off to the lake", post.getMessage());
        Comment comment = new Comment();
        assertEquals(0, client.postComment(post.getServerId(), "Who is coming?", comment));
        // postComment records the post the comment belongs to.
        assertEquals(post.getServerId(), comment.getBelongId());
        assertEquals(0, client.likePost(post.getServerId()));

        Post again = new Post();
        // The post is reloaded into a new holder, so the counts come from the server, not from the
        // local post. That gives one comment and one like from the steps above.
        assertEquals(0, client.refreshPost(post.getServerId(), again, new ArrayList()));
        assertEquals(1, again.getCommentNumber());
        assertEquals(1, again.getLikeCount());
        assertTrue(again.isLike());
        // Only the result code of unlikePost is checked; the state after it is not read back.
        assertEquals(0, client.unlikePost(post.getServerId()));
    }

    @Test
    public void listsFriendsAndAcceptsAFriendRequest() {
        ArrayList friends = new ArrayList();
        assertEquals(0, client.getAllPeople(friends));
        // Ann's own person, not a friend, then her two friends.
        assertEquals(3, friends.size());
        assertEquals("Ann Lee", ((People) friends.get(0)).getName());
        assertFalse(((People) friends.get(0)).isFriend());
        assertTrue(((People) friends.get(1)).isFriend());
        ArrayList requests = new ArrayList();
        assertEquals(0, client.getFriendRequests(requests));
        assertEquals("Cara Diaz", ((FriendRequest) requests.get(0)).getName());

        // Accepting Cara's request (person 102) empties the pending list and adds her, so the
        // people count goes from 3 to 4.
        assertEquals(0, client.respondFriendRequest("102", true));
        requests.clear();
        assertEquals(0, client.getFriendRequests(requests));
        assertEquals(0, requests.size());
        friends.clear();
        assertEquals(0, client.getAllPeople(friends));
        assertEquals(4, friends.size());
    }

    @Test
    public void searchesPeopleAndPages() {
        ArrayList people = new ArrayList();
        assertEquals(0, client.searchUsers("an", people, 0, 200));
        assertEquals(2, people.size()); // Ann Lee, Dan Ellis
        ArrayList pages = new ArrayList();
        assertEquals(0, client.searchPages("lake", pages));
        assertEquals("Lake Club", ((People) pages.get(0)).getName());
        // Pages come back as People objects with isPage set.
        assertTrue(((People) pages.get(0)).isPage());
    }

    @Test
    public void readsAndSendsMessages() {
        ArrayList threads = new ArrayList();
        assertEquals(0, client.getMessageThreads(threads));
        MessageThread lunch = (MessageThread) threads.get(0);
        assertEquals("Lunch tomorrow?", lunch.getSnippet());
        // In the seed, the lunch thread is listed first and is unread.
        assertFalse(lunch.isRead());
        ArrayList messages = new ArrayList();
        assertEquals(0, client.getThreadMessages("600", messages));
        assertEquals("Ben Cole", ((Message) messages.get(0)).getAuthorName());

        // Replying to thread 600 makes "Sure" that thread's snippet, which the final check reads.
        assertEquals(0, client.replyMessage("600", "Sure", new MessageThread()));
        MessageThread sent = new MessageThread();
        assertEquals(0, client.sendMessage(new String[] { "103" }, "Hello", "Hi Dan", sent));
        // The new thread's recipients come back with Ann's own id 100 first, then 103.
        assertEquals("100,103", sent.getRecipients());
        threads.clear();
        assertEquals(0, client.getMessageThreads(threads));
        // The thread just sent comes first and the replied-to lunch thread second, so the newest
        // activity is listed first.
        assertEquals(sent.getThreadId(), ((MessageThread) threads.get(0)).getThreadId());
        assertEquals("Sure", ((MessageThread) threads.get(1)).getSnippet());
    }

    @Test
    public void listsEventsAndAnswersAnInvitation() {
        ArrayList events = new ArrayList();
        assertEquals(0, client.getEvents(events));
        Event party = (Event) events.get(0);
        assertEquals("Lake party", party.getTitle());
        // Ann has not yet answered the invitation to event 700.
        assertEquals("not_replied", party.getRsvpStatus());

        assertEquals(0, client.setEventStatus("700", "attending"));
        // refreshEvent reloads the same Event object in place, so party itself now shows the new
        // status.
        assertEquals(0, client.refreshEvent(party));
        assertEquals("attending", party.getRsvpStatus());
        ArrayList guests = new ArrayList();
        // 1: the guests who are Ann's friends (the host and Dan); 2: the others (Ann herself)
        assertEquals(0, client.getEventGuests("700", "attending", 1, guests));
        assertEquals(2, guests.size());
        guests.clear();
        assertEquals(0, client.getEventGuests("700", "attending", 2, guests));
        assertEquals("100", ((EventGuest) guests.get(0)).getPeopleId());
        // Going back to not_replied is refused with -1005 rather than 0.
        assertEquals(-1005, client.setEventStatus("700", "not_replied"));
    }

    @Test
    public void readsAlbumsAndUploadsATaggedPhotoToANewAlbum() throws Exception {
        ArrayList albums = new ArrayList();
        assertEquals(0, client.getAlbums("101", albums));
        // Ben's (101) album holds one photo, which the next call reads as Sunset from album 800.
        assertEquals(1, ((Album) albums.get(0)).getCount());
        ArrayList photos = new ArrayList();
        assertEquals(0, client.getAlbumPhotos("800", photos, "101"));
        assertEquals("Sunset", ((Photo) photos.get(0)).getName());
        photos.clear();
        assertEquals(0, client.getPeoplePhotos("100", photos));
        // getPeoplePhotos for Ann (100) lists photo 900 first.
        assertEquals("900", ((Photo) photos.get(0)).getServerId());

        Album album = new Album();
        album.setName("Beach");
        // createAlbum fills the album's server id, which the upload below targets.
        assertEquals(0, client.createAlbum(album, null, null, 0));
        File image = File.createTempFile("beach", ".png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", image);
        // The upload writes under data/data/com.nortavel.nssgg/ImageCached, relative to the
        // working folder, so that folder is made first. The finally block removes the folders
        // deepest first, since each delete succeeds only on an empty folder.
        File cache = new File("data/data/com.nortavel.nssgg/ImageCached");
        cache.mkdirs();
        Photo photo = new Photo();
        // An array, so the progress lambda can record the last value it is given; the upload must
        // end at 1.0.
        final float[] progress = new float[1];
        try {
            assertEquals(0, client.uploadPhoto(image.getPath(), "Waves", null, album.getServerId(), photo,
                    p -> progress[0] = p));
        } finally {
            image.delete();
            cache.delete();
            new File("data/data/com.nortavel.nssgg").delete();
            new File("data/data").delete();
            new File("data").delete();
        }
        assertEquals(1.0f, progress[0], 0);
        // Tags Ben (101) at left 12, top 8; reading the tags back gives Ben Cole with x coordinate
        // 12.
        Tag tag = new Tag("101");
        tag.setLeft(12);
        tag.setTop(8);
        ArrayList<Tag> tags = new ArrayList<Tag>();
        tags.add(tag);
        assertEquals(0, client.tagFaces(photo.getServerId(), tags));

        photos.clear();
        assertEquals(0, client.getAlbumPhotos(album.getServerId(), photos, null));
        assertEquals("Waves", ((Photo) photos.get(0)).getName());
        ArrayList read = new ArrayList();
        assertEquals(0, client.getPhotoTags(photo.getServerId(), read));
        assertEquals("Ben Cole", ((Tag) read.get(0)).getPeopleName());
        assertEquals(12.0, ((Tag) read.get(0)).getXCoord(), 0);
    }

    @Test
    public void anExpiredSessionGivesSessionExpired() {
        // After signOut, a new client built from the account signed in during setUp gets -1010 for
        // both a read and a write.
        assertEquals(0, client.signOut());
        FacebookClient2 stale = new FacebookClient2(account);
        assertEquals(-1010, stale.getNotifications(new ArrayList()));
        assertEquals(-1010, stale.publishPost(null, "Still here?", null, new Post()));
    }
}
