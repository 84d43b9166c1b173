/*
 * Opens the screens a category row leads to, with the extras ItemOpenListener sends, against the
 * list server from ListServerTestBase. With type 2, PlaylistActivity fetches a served list of
 * tab-separated title and address lines. With type 1, it builds numbered episode rows from a count
 * extra, and no served list is needed. DirlistActivity fetches a sub-category list whose rows
 * carry a title, an address and further fields; clicking a row starts PlaylistActivity with that
 * row's type and address. The last test points the server property at a closed port and checks
 * that the loading dialog is dismissed with no rows.
 */
package com.nortavel.nssgg.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.nortavel.nssgg.data.ListRowHolder;
import com.nortavel.nssgg.data.Options;
import com.nortavel.nssgg.util.PairList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

/** The screens a category row opens, with the extras ItemOpenListener sends. */
@RunWith(RobolectricTestRunner.class)
public class OpenItemTest extends ListServerTestBase {

    /**
     * Sets the three extras PlaylistActivity reads: type, address and title.
     */
    static Intent playlist(int type, String address, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaylistActivity.class);
        intent.putExtra("Playlist_type", type);
        intent.putExtra("Playlist_address", address);
        intent.putExtra("Playlist_title", title);
        return intent;
    }

    @Test
    public void aSongListItemOpensTheSongsOfItsList() throws Exception {
        // Each line is a title, a tab and an address, so two lines give two rows.
        serve("www.playlists.example/songs/teahouse", "Act one\thttp://www.playlists.example/mp3/teahouse/1.mp3\n"
                + "Act two\thttp://www.playlists.example/mp3/teahouse/2.mp3\n");
        PlaylistActivity activity = Robolectric.buildActivity(PlaylistActivity.class,
                playlist(2, "http://www.playlists.example/songs/teahouse", "Tea House")).setup().get();

        // The fetched rows arrive later, so the count is awaited before the rows are read.
        idleUntil(() -> activity.playlistAdapter.getCount() == 2);
        assertEquals("Act two", activity.playlistAdapter.getPlaylistItem(1).getTitle());
        // A song row's subtitle is its address.
        assertEquals("http://www.playlists.example/mp3/teahouse/2.mp3",
                activity.playlistAdapter.getPlaylistItem(1).getSubtitle());
        assertEquals("Tea House", activity.titleText.getText().toString());
        assertFalse(activity.loadingDialog.isShowing());
        // Every song loaded in the run is also kept for the download list.
        assertEquals("Act one", ((Options) PairList.getPairs().get(PairList.getPairs().size() - 2)).title);
    }

    @Test
    public void aNumberedItemOpensItsEpisodes() {
        // Type 1 with item_a1 set to 3 gives three rows; each row's address is the relative
        // address under the list server's category path with the row number and .mp3, so row 3
        // ends in old/tales/3.mp3, and its title is the last path segment plus the number, tales3.
        Intent intent = playlist(1, "old/tales", "Old Tales");
        intent.putExtra("item_a1", 3);
        intent.putExtra("groupid", 5);
        PlaylistActivity activity = Robolectric.buildActivity(PlaylistActivity.class, intent).setup().get();

        assertEquals(3, activity.playlistAdapter.getCount());
        ListRowHolder third = activity.playlistAdapter.getPlaylistItem(2);
        assertEquals("tales3", third.getTitle());
        assertEquals("http://203.0.113.10/lists/pingshu/old/tales/3.mp3", third.getSubtitle());
        assertEquals("Old Tales(共3集)", activity.titleText.getText().toString());
    }

    @Test
    public void aSubCategoryListsItsItemsAndOpensOne() throws Exception {
        // Each row is tab-separated; the first has an absolute address, and the second has a
        // relative one whose 20 becomes the episode count, as the last assertions show.
        serve("www.playlists.example/lists/xiaoshuo/more/list",
                "Short Stories\thttp://www.playlists.example/songs/short\ts\t0\t1\tTen short stories\n"
                + "Long Story\tlong/story\ts\t20\t0\tIn twenty parts\n");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DirlistActivity.class);
        intent.putExtra("Playlist_address", "more");
        intent.putExtra("Playlist_title", "More");
        DirlistActivity activity = Robolectric.buildActivity(DirlistActivity.class, intent).setup().get();

        idleUntil(() -> activity.playlistAdapter.getCount() == 2);
        assertFalse(activity.progressDialog.isShowing());
        ListView list = activity.getListView();
        // populateItems makes the list create its row views so that item clicks can be performed
        // on them.
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(0);

        // The started intent is only recorded, not run, so its extras can be read directly.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaylistActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("Playlist_type", 0));
        assertEquals("http://www.playlists.example/songs/short", opened.getStringExtra("Playlist_address"));

        // A numbered item opens its episodes, in the category the sub-lists belong to.
        shadowOf(list).performItemClick(1);
        opened = shadowOf(activity).getNextStartedActivity();
        // The relative-address row opens with type 1, and its episodes resolve under the
        // sub-list's own category path rather than the one the earlier test used.
        assertEquals(1, opened.getIntExtra("Playlist_type", 0));
        PlaylistActivity episodes = Robolectric.buildActivity(PlaylistActivity.class, opened).setup().get();
        assertEquals(20, episodes.playlistAdapter.getCount());
        assertEquals("http://203.0.113.10/lists/xiaoshuo/long/story/1.mp3",
                episodes.playlistAdapter.getPlaylistItem(0).getSubtitle());
    }

    @Test
    public void anUnreachableListServerClosesTheLoadingDialog() throws Exception {
        // The test's server is stopped, and the server property is pointed at a port that has just
        // been freed, so the connection is expected to be refused.
        server.stop();
        int closedPort;
        // Binding port 0 takes a free port, and closing the socket frees it again.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("nortavel.server", "http://127.0.0.1:" + closedPort);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DirlistActivity.class);
        intent.putExtra("Playlist_address", "more");
        DirlistActivity activity = Robolectric.buildActivity(DirlistActivity.class, intent).setup().get();

        // The loader's worker thread posts the load to the main looper and ends.
        idleUntil(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().equals("DirlistBackground")));
        // Idling afterwards runs the load that the worker posted, and that load dismisses the
        // dialog.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(dialog.isShowing());
        // The dismissed dialog keeps its loading message, and the adapter stays empty.
        assertEquals("Receiving data…", shadowOf(activity.progressDialog).getMessage().toString());
        assertEquals(0, activity.playlistAdapter.getCount());
    }
}
