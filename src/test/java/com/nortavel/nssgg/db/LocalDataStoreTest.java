/*
 * Exercises the static LocalDataStore API against the database of a Robolectric application. Each
 * test writes rows through insert helpers or straight through the content resolver, reads them
 * back through LocalDataStore's finders, and checks the counts that updates and deletes return.
 * The three static helpers build People, Post and Comment rows that differ only in the fields a
 * test cares about. Several finders return null rather than an empty array when nothing matches,
 * and the assertNull checks after each delete rely on that.
 */
package com.nortavel.nssgg.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.Parcel;

import com.nortavel.nssgg.data.Account;
import com.nortavel.nssgg.data.Album;
import com.nortavel.nssgg.data.Comment;
import com.nortavel.nssgg.data.Event;
import com.nortavel.nssgg.data.FriendRequest;
import com.nortavel.nssgg.data.Group;
import com.nortavel.nssgg.data.Message;
import com.nortavel.nssgg.data.MessageThread;
import com.nortavel.nssgg.data.Notification;
import com.nortavel.nssgg.data.People;
import com.nortavel.nssgg.data.Photo;
import com.nortavel.nssgg.data.Post;
import com.nortavel.nssgg.data.Tag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LocalDataStoreTest {

    /**
     * Robolectric gives each test a fresh application, so each test builds the store on a new
     * database. The instance is dropped because every call below is static and only the
     * constructor's side effect is needed.
     */
    @Before
    public void setUp() {
        new LocalDataStore(RuntimeEnvironment.getApplication());
    }

    /**
     * Sets only the id, server type, name, friend flag and an icon derived from the id. Everything
     * else is zero, null or false, so tests can compare people by name alone.
     */
    private static People person(String id, int serverType, String name, boolean friend) {
        return new People(0, 0, id, serverType, name, null, 0L, null, null, null, "icon-" + id, null,
                null, false, friend, false, false);
    }

    /**
     * Every post has the same author, uses created for both time fields and link for both link
     * fields. The order of created values alone therefore decides paging and deletion below. The
     * name always holds a single quote, which the posts test reads back unchanged.
     */
    private static Post post(String id, int serverType, long created, String link) {
        return new Post(0, "u-1", "Ann", "icon", "large", id, "status", 1, serverType, null, null,
                "text of " + id, link, null, null, null, null, null, null, null, null, "It's a link",
                null, created, created, 0, 0, null, link, null, null, false, null, true, true, null);
    }

    /**
     * Every comment is for server type 1 and stores its created time twice, and its body text
     * names the post.
     */
    private static Comment comment(String id, String postId, long created) {
        return new Comment(0, 0, postId, id, 1, "u-2", "Carl", created, null, null, "re " + postId,
                "icon", null, false, created, 0);
    }

    /**
     * Returns a sorted copy so an assertion doesn't depend on the order the store returns members
     * in. For example, Eve and Carl read back in either order give [Carl, Eve].
     */
    private static String[] names(People[] people) {
        String[] names = new String[people.length];
        for (int i = 0; i < people.length; i++) names[i] = people[i].getName();
        Arrays.sort(names);
        return names;
    }

    @Test
    public void accountsAreStoredHiddenAndDeletedWithTheirData() {
        // The second argument is the server type. The test later looks accounts up by it, 1 here
        // and 16 for the second account, not by the row id the insert returns.
        Account facebook = new Account(0, 1, "ann@example.com", "pw", "key", "session", "secret", 1000L, "u-1", true);
        Account flickr = new Account(0, 16, "bob", null, "fkey", null, null, 2000L, "f-1", true);
        int id = LocalDataStore.insertAccount(facebook);
        assertTrue(id > 0);
        assertTrue(LocalDataStore.insertAccount(flickr) > 0);

        // One row changes. The account stays listed by getAccounts, but its visible flag reads
        // false.
        assertEquals(1, LocalDataStore.setVisible(id, false));
        assertEquals(2, LocalDataStore.getAccounts().length);
        assertEquals("ann@example.com", LocalDataStore.getAccount(1).getAccountName());
        assertFalse(LocalDataStore.getAccount(1).isVisible());
        assertTrue(LocalDataStore.getAccount(16).isVisible());

        // Friends, posts and a comment are stored for both server types so the delete below can be
        // seen to remove only type 1 rows.
        ArrayList<People> friends = new ArrayList<People>();
        friends.add(person("u-2", 1, "Carl", true));
        friends.add(person("f-2", 16, "Dora", true));
        LocalDataStore.insertPeopleList(friends);
        ArrayList<Post> posts = new ArrayList<Post>();
        posts.add(post("p-1", 1, 1000L, null));
        posts.add(post("p-2", 16, 1000L, null));
        LocalDataStore.insertPosts(posts);
        ArrayList<Comment> comments = new ArrayList<Comment>();
        comments.add(comment("c-1", "p-1", 1100L));
        LocalDataStore.insertComments(comments);

        // Removing server type 1 clears its account, friends, posts and post comments. Every type
        // 16 row stays, including the account, which is then the only one.
        LocalDataStore.deleteByServerType(1);
        assertNull(LocalDataStore.getAccount(1));
        assertNull(LocalDataStore.getFriends(1));
        assertNull(LocalDataStore.getPost("p-1", 1));
        assertNull(LocalDataStore.getPostComments("p-1", 1));
        assertEquals("Dora", LocalDataStore.getFriends(16)[0].getName());
        assertEquals("p-2", LocalDataStore.getPost("p-2", 16).getServerId());
        assertEquals("bob", LocalDataStore.getAccounts()[0].getAccountName());
    }

    @Test
    public void groupsKeepTheirPeopleAndOrder() {
        // The database starts with nine default groups at orders 0 to 8.
        assertEquals(9, LocalDataStore.getGroups().length);
        // The people rows are stored first. The member call then gets new objects with the same
        // ids and server type, and it reports 2 links made.
        LocalDataStore.insertPeople(person("u-2", 1, "Carl", true));
        LocalDataStore.insertPeople(person("u-3", 1, "Eve", true));
        // The new group takes order 9, right after the nine defaults, and insertCategory returns
        // its row id for the member and reorder calls.
        int id = LocalDataStore.insertCategory(new Group(0, 9, "Climbing", null, true));
        assertEquals(2, LocalDataStore.insertGroupMembers(id, new People[] {
                person("u-2", 1, "Carl", true), person("u-3", 1, "Eve", true)}));

        // Lookup by order and the getGroups array agree: the array index matches the order, so
        // getGroups()[9] is the same group with both members.
        Group group = LocalDataStore.getGroupByOrder(9);
        assertEquals("Climbing", group.getDisplayName());
        assertEquals(Arrays.asList("Carl", "Eve"), Arrays.asList(names(group.getPeople())));
        assertEquals(2, LocalDataStore.getGroups()[9].getPeople().length);

        // Moving the new group to the front and the first default group to its place.
        assertEquals(0, LocalDataStore.updateOrder(new int[] {id, 1}, new int[] {0, 9}));
        // After the move the new group comes first in getGroups, so the array follows the stored
        // order rather than insertion order.
        assertEquals("Climbing", LocalDataStore.getGroups()[0].getDisplayName());

        // Deleting a group by its order closes the gap behind it.
        assertEquals(1, LocalDataStore.deleteByOrder(0));
        // Ten groups at orders 0 to 9 lose the one at 0. The nine left are renumbered 0 to 8, so
        // the last slot holds order 8 rather than 9.
        Group[] groups = LocalDataStore.getGroups();
        assertEquals(9, groups.length);
        assertEquals(8, groups[8].getOrder());
    }

    @Test
    public void postsKeepCommentsLikesAndLinksAndOldOnesGo() {
        // Three type 1 posts created at 1000, 2000 and 3000, and only the oldest has a link.
        ArrayList<Post> posts = new ArrayList<Post>();
        posts.add(post("p-1", 1, 1000L, "http://example.com/a"));
        posts.add(post("p-2", 1, 2000L, null));
        posts.add(post("p-3", 1, 3000L, null));
        assertEquals(3, LocalDataStore.insertPosts(posts));
        ArrayList<Comment> comments = new ArrayList<Comment>();
        // Comments go in newest first, and the read below returns them oldest first: c-1 at 1100
        // before c-2 at 1200.
        comments.add(comment("c-2", "p-1", 1200L));
        comments.add(comment("c-1", "p-1", 1100L));
        LocalDataStore.insertComments(comments);

        // The counts are changed on a copy read from the store and written back with
        // updatePostCounts, which reports one row. Reading again shows the like flag and both
        // counts were saved while the link and name were left as they were.
        Post liked = LocalDataStore.getPost("p-1", 1);
        liked.setIsLike(true);
        liked.setLikeCount(5);
        liked.setCommentNumber(2);
        assertEquals(1, LocalDataStore.updatePostCounts(liked));

        Post stored = LocalDataStore.getPost("p-1", 1);
        assertTrue(stored.isLike());
        assertEquals(5, stored.getLikeCount());
        assertEquals(2, stored.getCommentNumber());
        assertEquals("http://example.com/a", stored.getLink());
        assertEquals("It's a link", stored.getName());
        Comment[] read = LocalDataStore.getPostComments("p-1", 1);
        assertEquals("c-1", read[0].getServerId());
        assertEquals("c-2", read[1].getServerId());

        // The newest page first.
        Post[] page = LocalDataStore.getPostsSince(0, 0L, 2);
        assertEquals("p-3", page[0].getServerId());
        assertEquals("p-2", page[1].getServerId());
        assertEquals(2, page.length);

        // The cut is strict: only p-1 at 1000 goes, while p-2 created at exactly 2000 stays,
        // leaving two posts for a page of up to ten.
        assertEquals(1, LocalDataStore.deleteCreatedBefore(2000L));
        assertNull(LocalDataStore.getPost("p-1", 1));
        assertEquals(2, LocalDataStore.getPostsSince(0, 0L, 10).length);
    }

    @Test
    public void threadsAndMessagesAreReadBackPerThread() {
        ArrayList<MessageThread> threads = new ArrayList<MessageThread>();
        // Two type 1 threads: t-1 at time 1000 with the flag that reads back as not read, and t-2
        // at time 2000.
        threads.add(new MessageThread(0, 1, "t-1", "Lunch", 1000L, false, 2, "u-2", "See you",
                "u-2", "Carl", "pic", null, null, false, null));
        threads.add(new MessageThread(0, 1, "t-2", "Trip", 2000L, true, 1, "u-3", "Ok",
                "u-3", "Eve", "pic", null, null, false, null));
        LocalDataStore.insertMessageThreads(threads);

        // The message row goes straight through the content provider by column name. It is tied to
        // its thread only by _thread_id and _server_type.
        ContentValues message = new ContentValues();
        message.put("_server_type", 1);
        message.put("_server_id", "m-1");
        message.put("_thread_id", "t-1");
        message.put("_author_name", "Carl");
        message.put("_message", "See you");
        message.put("_created_time", 1000L);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MessagesTable.uri, message);

        // Threads come back newest first, t-2 at 2000 before t-1 at 1000.
        MessageThread[] read = LocalDataStore.getMessageThreads(1);
        assertEquals("t-2", read[0].getThreadId());
        assertEquals("Carl", LocalDataStore.findThread(1, "t-1").getSnippetAuthorName());
        assertFalse(LocalDataStore.findThread(1, "t-1").isRead());
        // findMessages filters on server type and thread id, so the single message of t-1 is
        // returned.
        Message[] messages = LocalDataStore.findMessages(1, "t-1");
        assertEquals(1, messages.length);
        assertEquals("See you", messages[0].getMessage());

        // One thread row is deleted, after which findThread returns null.
        assertEquals(1, LocalDataStore.deleteThread("t-1", 1));
        assertNull(LocalDataStore.findThread(1, "t-1"));
    }

    @Test
    public void eventsKeepTheirGuestsUntilTheNextRefresh() {
        ArrayList<Event> events = new ArrayList<Event>();
        // Event e-1 of server type 1 has an rsvp status of attending, which is changed to declined
        // below.
        events.add(new Event(0, 1, "e-1", "Party", "Bring food", null, null, "u-2", true, "Carl",
                null, null, 5000L, 9000L, 4000L, "Park", null, "OPEN", null, null, "attending"));
        LocalDataStore.insertEvents(events);
        // The guest is inserted through the provider and tied to the event by _event_id and
        // _server_type.
        ContentValues guest = new ContentValues();
        guest.put("_server_type", 1);
        guest.put("_event_id", "e-1");
        guest.put("_people_id", "u-3");
        guest.put("_people_name", "Eve");
        guest.put("_response_status", "attending");
        RuntimeEnvironment.getApplication().getContentResolver().insert(EventGuestTable.uri, guest);

        Event event = LocalDataStore.findEvent(1, "e-1");
        assertEquals("Party", event.getTitle());
        assertTrue(event.isHasGuestList());
        // Changing the rsvp touches one row, and getEvents reads the new status back.
        assertEquals(1, LocalDataStore.updateEventRsvp("e-1", "declined"));
        assertEquals("declined", LocalDataStore.getEvents()[0].getRsvpStatus());

        // An events refresh clears the guest lists and the events of that account type.
        assertEquals(1, LocalDataStore.deleteEventGuestsByServerType(1));
        // Each delete removes one row, first the guest and then the event, after which findEvent
        // gives null.
        assertEquals(1, LocalDataStore.deleteEventsByServerType(1));
        assertNull(LocalDataStore.findEvent(1, "e-1"));
    }

    @Test
    public void albumsKeepTheirPhotosAndTags() {
        ArrayList<Album> albums = new ArrayList<Album>();
        // The album and photo share owner u-1, and the photo names album a-1, which findPhoto
        // later reports and deletePhotosByAlbum uses.
        albums.add(new Album(0, "u-1", "a-1", 1, "Holidays", null, "cover", "http://example.com/a-1",
                1, 1000L, 1000L, "Rome", false, 0));
        LocalDataStore.insertAlbums(albums);
        ArrayList<Photo> photos = new ArrayList<Photo>();
        photos.add(new Photo(0, "u-1", "Ann", "a-1", null, "ph-1", 1, "Beach", "thumb", "link", "photo",
                640, 480, 1000L, 12.5, 41.9, null, false, 1000L, 1000L, false, 0));
        LocalDataStore.insertPhotos(photos);
        // A Tag is built by unparceling, so the values must be written in the order Tag.CREATOR
        // reads them, and the position must be reset to 0 before reading. The checks below expect
        // the fourth string back as the tagged person's name and the first double as the x
        // coordinate.
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(1);
        parcel.writeString("tg-1");
        parcel.writeString("ph-1");
        parcel.writeString("u-3");
        parcel.writeString("Eve");
        parcel.writeString(null);
        parcel.writeString("u-1");
        parcel.writeString("Ann");
        parcel.writeDouble(0.25);
        parcel.writeDouble(0.5);
        parcel.writeInt(40);
        parcel.writeInt(30);
        parcel.writeLong(1000L);
        parcel.setDataPosition(0);
        ArrayList<Tag> tags = new ArrayList<Tag>();
        tags.add((Tag) Tag.CREATOR.createFromParcel(parcel));
        // The parcel is recycled once the Tag is built, since nothing reads it again.
        parcel.recycle();
        LocalDataStore.insertTags(tags);

        // Albums are looked up by owner and server type, and the single album also by its own id.
        Album album = LocalDataStore.findAlbums("u-1", 1)[0];
        assertEquals("Holidays", album.getName());
        assertEquals("Holidays", LocalDataStore.findAlbum("a-1", 1).getName());
        Photo photo = LocalDataStore.findPhoto(1, "ph-1");
        assertEquals("a-1", photo.getAlbumServerId());
        assertEquals(640, photo.getWidth());
        // The stored tag is checked with a raw provider query on _photo_id, reading columns by
        // name.
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(TagsTable.uri,
                null, "_photo_id = ?", new String[] {"ph-1"}, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("Eve", cursor.getString(cursor.getColumnIndex("_people_name")));
        assertEquals(0.25, cursor.getDouble(cursor.getColumnIndex("_x_coord")), 0.0);
        cursor.close();

        // Deleting by album also removes ph-1, since that photo belongs to a-1.
        LocalDataStore.deletePhotosByAlbum(1, "a-1");
        assertNull(LocalDataStore.findPhoto(1, "ph-1"));
    }

    @Test
    public void notificationsAndFriendRequestsAreListed() {
        ArrayList<Notification> notifications = new ArrayList<Notification>();
        // n-1 at 1000 and n-2 at 2000, both unread.
        notifications.add(new Notification(0, 1, "n-1", "u-2", "Carl", "pic", 1000L, 1000L,
                "Carl liked your photo", null, null, null, false, 1, "ph-1"));
        notifications.add(new Notification(0, 1, "n-2", "u-3", "Eve", "pic", 2000L, 2000L,
                "Eve commented", null, null, null, false, 1, "p-1"));
        LocalDataStore.insertNotifications(notifications);
        // Only n-1 is marked read. The list comes back newest first, so n-2 is first and still
        // unread, and n-1 is second and read.
        assertEquals(1, LocalDataStore.markNotificationRead(1, "n-1"));
        Notification[] read = LocalDataStore.getNotifications();
        assertEquals("n-2", read[0].getNotificationId());
        assertFalse(read[0].isRead());
        assertTrue(read[1].isRead());

        ArrayList<FriendRequest> requests = new ArrayList<FriendRequest>();
        requests.add(new FriendRequest(0, "u-4", 1, "Finn", "icon"));
        // One request for u-4 of server type 1. Deleting by type and id removes it, and the now
        // empty list reads back as null.
        LocalDataStore.insertFriendRequests(requests);
        FriendRequest[] listed = LocalDataStore.listFriendRequests();
        assertEquals(1, listed.length);
        assertEquals("Finn", listed[0].getName());
        assertEquals(1, LocalDataStore.deleteFriendRequests(1, "u-4"));
        assertNull(LocalDataStore.listFriendRequests());
    }
}
