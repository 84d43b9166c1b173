/*
 * Exercises the album management screen after the base setup has signed in to both Facebook and
 * Flickr. The synced albums appear on two tabs, and a menu refresh pulls in a photoset added later
 * on the Flickr side. Tapping a row starts a view intent for the album's web address. Each test
 * gets the screen from albumsPage, which has already waited for one album per tab and for the
 * loading bar to disappear.
 */
package com.nortavel.nssgg.act;

import static com.nortavel.stubs.AppHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.nortavel.nssgg.data.Album;
import com.nortavel.social.R;
import com.nortavel.stubs.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The album screen as Ann reaches it: her Facebook and Flickr albums, synced and listed, and one
 * opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.Services.class)
public class AlbumsTest extends AlbumsTestBase {
    /**
     * Reads the name from the adapter's item rather than from a row view, so no layout pass is
     * needed.
     */
    static String albumName(ListView list, int position) {
        return ((Album) list.getAdapter().getItem(position)).getName();
    }

    @Test
    public void syncAndListFacebookAndFlickrAlbums() throws InterruptedException {
        AlbumManagementActivity page = albumsPage();
        ListView facebookList = (ListView) page.findViewById(R.id.album_list);
        assertEquals(View.VISIBLE, facebookList.getVisibility());
        assertEquals("Holidays", albumName(facebookList, 0));

        // The second tab changes only which list is visible; both lists stay in the layout.
        page.findViewById(R.id.tab2).performClick();
        ListView flickrList = (ListView) page.findViewById(R.id.album_list2);
        assertEquals(View.VISIBLE, flickrList.getVisibility());
        assertEquals(View.GONE, facebookList.getVisibility());
        assertEquals("Trip", albumName(flickrList, 0));

        // A new photoset on Flickr comes in with Menu, Refresh.
        host.flickr.addPhotoset(alice, "Market", host.flickr.addPhoto(alice, "Stalls"));
        // The Menu key opens the screen's menu dialog, and item 0 is clicked as Refresh. The poll
        // then waits for the Flickr list to grow from one set to two, since the sync answers on
        // another thread.
        page.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.menu_list_view);
        menu.performItemClick(null, 0, menu.getAdapter().getItemId(0));
        until(() -> flickrList.getAdapter().getCount() == 2);
    }

    @Test
    public void openAnAlbum() throws InterruptedException {
        ListView list = (ListView) albumsPage().findViewById(R.id.album_list);
        // Building the row view and clicking it runs the row's own click handler, whose started
        // activity the application shadow records.
        list.getAdapter().getView(0, null, list).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Checks that the link is non-null first, so that the final assertion cannot pass merely
        // by comparing null with null.
        assertNotNull(holidays.getLink());
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(holidays.getLink(), open.getDataString());
    }

    @Test
    public void openAFlickrSet() throws InterruptedException {
        AlbumManagementActivity page = albumsPage();
        page.findViewById(R.id.tab2).performClick();
        ListView list = (ListView) page.findViewById(R.id.album_list2);
        list.getAdapter().getView(0, null, list).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A Flickr set opens at an address built from the owner's id and the set's server id,
        // ending with a slash.
        assertEquals("https://www.flickr.com/photos/" + alice + "/sets/"
                + ((Album) list.getAdapter().getItem(0)).getServerId() + "/", open.getDataString());
    }
}
