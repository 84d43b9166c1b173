package com.nortavel.nssgg.act;

import static com.nortavel.stubs.AppHost.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.nortavel.nssgg.data.Album;
import com.nortavel.nssgg.webservice.FacebookClient2;
import com.nortavel.social.R;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Ann, signed in to the stand-in Facebook (the seed's network, where she has made the album
 * "Holidays") and, through the Flickr sign-in screen, to the stand-in Flickr as alice (photoset
 * "Trip"), as the album screens find her.
 */
public abstract class AlbumsTestBase extends PeopleTestBase {
    FacebookClient2 ann;
    String alice;
    Album holidays;

    @Before
    public void signInToFlickr() throws Exception {
        // Album creation must return 0, or setup fails before any test runs.
        ann = new FacebookClient2(api.getAccounts()[0]);
        holidays = new Album();
        holidays.setName("Holidays");
        assertEquals(0, ann.createAlbum(holidays, null, null, 0));

        // The id addUser returns is the one the Flickr set addresses use.
        alice = host.flickr.addUser("alice", "Alice Moss", "alice@example.com", "secret");
        host.flickr.addPhotoset(alice, "Trip", host.flickr.addPhoto(alice, "Harbour"));
        FlickrLoginActivity flickrLogin = Robolectric.buildActivity(FlickrLoginActivity.class).setup().get();
        // Signing in goes through the Flickr web page, as a user would, and the login screen
        // finishes once it succeeds.
        FlickrLoginTest.signInOnThePage((WebView) flickrLogin.findViewById(R.id.flickr_login_webview), "alice", "secret");
        until(flickrLogin::isFinishing);
    }

    /** The album screen as the main page's Albums menu item opens it, once it has synced. */
    AlbumManagementActivity albumsPage() throws InterruptedException {
        // Each list ends up with one album: Holidays on Facebook, Trip on Flickr.
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.menu_list_view);
        // Every row titled "Albums" is clicked, since the loop does not stop at the first match.
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if ("Albums".contentEquals(((TextView) items.getAdapter().getView(i, null, items)
                    .findViewById(R.id.list_item_title)).getText())) {
                items.performItemClick(null, i, items.getAdapter().getItemId(i));
            }
        }
        // The album screen is built from the intent the main page started, so it gets the same
        // extras.
        AlbumManagementActivity page = Robolectric.buildActivity(AlbumManagementActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The stored albums may show before the sync's answer hides the loading bar.
        until(() -> page.phoneAdapter.getCount() == 1 && page.secondAdapter.getCount() == 1
                && page.loadingBar.getVisibility() == View.GONE);
        return page;
    }

    /** Taps a row of the list in the dialog shown last (an ActionMenu). */
    static void pick(int position) {
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_menu_list);
        // The row view is passed along with the position, and the item id is always 0.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }
}
