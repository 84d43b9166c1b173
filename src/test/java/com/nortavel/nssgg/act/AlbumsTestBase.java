package com.nortavel.nssgg.act;

import static com.nortavel.stubs.AppHost.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nortavel.nssgg.data.Account;
import com.nortavel.nssgg.data.Album;
import com.nortavel.nssgg.data.People;
import com.nortavel.nssgg.db.LocalDataStore;
import com.nortavel.nssgg.webservice.FacebookClient2;
import com.nortavel.nssgg.webservice.FlickrManager;
import com.nortavel.social.R;
import com.nortavel.stubs.AppHost;
import com.nortavel.stubs.FacebookStandIn;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Ann, signed in to the stand-in Facebook (the seed's network, where she has made the album
 * "Holidays") and to the stand-in Flickr as alice (photoset "Trip"), as the album screens find her.
 */
public abstract class AlbumsTestBase {
    AppHost host;
    FacebookClient2 ann;
    String alice;
    Album holidays;

    @Before
    public void signIn() throws Exception {
        FacebookStandIn facebook = new FacebookStandIn(new String(Files.readAllBytes(Paths.get(
                getClass().getResource("/facebook-seed.json").toURI())), StandardCharsets.UTF_8));
        host = AppHost.start(facebook);
        new LocalDataStore(RuntimeEnvironment.getApplication());

        Account account = new Account();
        account.setPassword(facebook.signIn("ann@example.com", "secret"));
        ann = new FacebookClient2();
        assertEquals(0, ann.verifyAccount(account));
        LocalDataStore.insertAccount(account);
        People me = new People();
        assertEquals(0, ann.fetchPeople("100", me));
        LocalDataStore.insertPeople(me);
        ArrayList friends = new ArrayList();
        assertEquals(0, ann.getAllPeople(friends));
        LocalDataStore.insertPeopleList(friends);
        holidays = new Album();
        holidays.setName("Holidays");
        assertEquals(0, ann.createAlbum(holidays, null, null, 0));

        alice = host.flickr.addUser("alice", "Alice Moss", "alice@example.com", "secret");
        host.flickr.addPhotoset(alice, "Trip", host.flickr.addPhoto(alice, "Harbour"));
        Account flickrAccount = new Account();
        flickrAccount.setServerType(16);
        flickrAccount.setAccountName("alice");
        flickrAccount.setPeopleId(alice);
        flickrAccount.setPassword(host.flickr.tokenFor(alice));
        LocalDataStore.insertAccount(flickrAccount);
        People her = new People();
        assertEquals(0, new FlickrManager(flickrAccount).fetchPeople(alice, her));
        LocalDataStore.insertPeople(her);
    }

    @After
    public void stop() {
        host.stop();
    }

    /** The album screen as the main page's Albums menu item opens it, once it has synced. */
    AlbumManagementActivity albumsPage() throws InterruptedException {
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.menu_list_view);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if ("Albums".contentEquals(((TextView) items.getAdapter().getView(i, null, items)
                    .findViewById(R.id.list_item_title)).getText())) {
                items.performItemClick(null, i, items.getAdapter().getItemId(i));
            }
        }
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
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }
}
