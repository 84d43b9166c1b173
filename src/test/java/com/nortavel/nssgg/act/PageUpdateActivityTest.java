/*
 * Drives the page editor as the main page's menu opens it, adding or renaming a page and choosing
 * its people, then checks the saved data and the main page. Each test builds the main page itself,
 * after storing any data it needs. The editor is then built from the intent the main page queued
 * for the menu entry with the given title. Friends are added through a chain of dialogs: the
 * service list, then that service's friends, then the friends dialog's confirm button. The people
 * shown are read from the editor's people store, and the saved ones through the api from the base
 * class.
 */
package com.nortavel.nssgg.act;

import static com.nortavel.stubs.AppHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.nortavel.nssgg.data.Group;
import com.nortavel.nssgg.data.People;
import com.nortavel.social.R;
import com.nortavel.stubs.AppHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The page editor, opened from the main page's menu; Ann's Facebook friends are Ben and Dan. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.Services.class)
public class PageUpdateActivityTest extends PeopleTestBase {
    /**
     * Assigned inside each test rather than before it, so a test can store a page first and have
     * the main page load it.
     */
    private MainPageActivity main;

    private PageUpdateActivity openFromMainMenu(String item) throws Exception {
        // The people were refreshed a moment ago, as the app's service records after a refresh, so
        // adding friends goes straight to the choice of service.
        RuntimeEnvironment.getApplication().getSharedPreferences("Preference", Context.MODE_PRIVATE).edit()
                .putLong("LastRefreshPeopleTime", System.currentTimeMillis()).commit();
        main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.menu_list_view);
        // Reads each entry's title from a row view the adapter builds afresh, and clicks only the
        // entry whose title matches; with no match nothing is clicked and no editor intent is
        // queued.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            TextView title = (TextView) menu.getAdapter().getView(i, null, menu).findViewById(R.id.list_item_title);
            if (item.contentEquals(title.getText())) {
                menu.performItemClick(null, i, menu.getAdapter().getItemId(i));
            }
        }
        // Robolectric does not launch a started screen, so the editor is built from the intent the
        // main page queued.
        PageUpdateActivity page = Robolectric.buildActivity(PageUpdateActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        until(() -> page.peopleList.getAdapter() != null && page.friendsService != null);
        return page;
    }

    /**
     * Waits for a showing dialog that holds the given list, since the latest dialog may still be
     * the previous one when this is called.
     */
    private static ListView shownList(int id) throws Exception {
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return (ListView) ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Add friends: the service, then the friends to tick, then OK. */
    private static void tickFacebookFriends(PageUpdateActivity page, String... names) throws Exception {
        // Tapping the group name row starts the chain with the service choice.
        page.findViewById(R.id.groupNameTextView).performClick();
        ListView services = shownList(R.id.dialog_menu_list);
        for (int i = 0; i < services.getAdapter().getCount(); i++) {
            TextView title = (TextView) services.getAdapter().getView(i, null, services).findViewById(R.id.menu_item_title);
            if ("Facebook".contentEquals(title.getText())) {
                services.performItemClick(null, i, services.getAdapter().getItemId(i));
            }
        }
        ListView friends = shownList(R.id.search_contact_list);
        // Taken before the rows are clicked, so the confirm button below is looked up in the
        // friends dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < friends.getAdapter().getCount(); i++) {
            // Each friend is matched by name against the adapter's People item; a name not found
            // is simply never ticked.
            if (Arrays.asList(names).contains(((People) friends.getAdapter().getItem(i)).getName())) {
                friends.performItemClick(null, i, friends.getAdapter().getItemId(i));
            }
        }
        dialog.findViewById(R.id.search_contact_confirm).performClick();
        // Lets the editor apply the chosen friends before its people store is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> listed(PageUpdateActivity page) {
        List<String> names = new ArrayList<>();
        for (Object people : page.peopleStore.getPeople()) {
            names.add(((People) people).getName());
        }
        return names;
    }

    private static List<String> names(People[] people) {
        List<String> names = new ArrayList<>();
        for (People one : people) {
            names.add(one.getName());
        }
        return names;
    }

    private String mainTitle() {
        return ((TextView) main.findViewById(R.id.titleView)).getText().toString();
    }

    @Test
    public void aPageWithANameAndTwoFriendsAppearsOnTheMainPage() throws Exception {
        main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        PageUpdateActivity page = openFromMainMenu("Add page");
        page.nameInput.setText("Lake friends");
        tickFacebookFriends(page, "Ben Cole", "Dan Ellis");
        assertEquals(Arrays.asList("Ben Cole", "Dan Ellis"), listed(page));

        page.findViewById(R.id.confirm).performClick();
        until(page::isFinishing);
        // Nine pages before the save, so ten once the new page is stored.
        until(() -> main.pageAdapter.getCount() == 10);
        assertEquals("Lake friends", mainTitle());
        // After the new page is shown, the page strip's centre item and the navigation panel's
        // selection must agree.
        assertEquals(main.pageListView.getCenterItemId(), main.navigationPanel.getSelectedItemId());
        // The stored people come back in the same order the editor listed them.
        assertEquals(Arrays.asList("Ben Cole", "Dan Ellis"), names(api.getPeople(9)));
    }

    @Test
    public void savingWithoutANameOrWithoutFriendsSaysWhatIsMissing() throws Exception {
        main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        PageUpdateActivity page = openFromMainMenu("Add page");
        page.findViewById(R.id.confirm).performClick();
        // The name is checked first: with both name and friends missing, only the name message
        // appears.
        until(() -> "Enter a name for the page".equals(ShadowToast.getTextOfLatestToast()));

        page.nameInput.setText("Lake friends");
        page.findViewById(R.id.confirm).performClick();
        until(() -> "Add at least one friend to the page".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        // Both saves were refused, so the stored items are still the nine from before.
        assertEquals(9, api.getItems().length);
    }

    @Test
    public void thePeopleOfAPageAreEditedFromTheMainPageMenu() throws Exception {
        People ben = null;
        // Finds the friend to seed the page with; ben stays null if no friend has that name.
        for (People friend : api.getFriends(1)) {
            if ("Ben Cole".equals(friend.getName())) {
                ben = friend;
            }
        }
        // Stored before the main page is built, so the main page opens with ten pages, this one
        // last.
        api.addGroup(new Group(0, 9, "Lake", new People[] {ben}, true));
        main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        // One swipe to the right from the first page goes round to the last one, Lake.
        long now = SystemClock.uptimeMillis();
        main.pageListView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 100, 0));
        main.pageListView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 150, 100, 0));
        main.pageListView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 300, 100, 0));
        // The looper runs between the moves and the release, and for two seconds after it, so the
        // work the swipe posts is done before the title is read.
        shadowOf(Looper.getMainLooper()).idle();
        main.pageListView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 300, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals("Lake", mainTitle());

        PageUpdateActivity page = openFromMainMenu("Edit page");
        // The editor fills its fields after opening, so the test waits for the stored name before
        // reading the list.
        until(() -> "Lake".contentEquals(page.nameInput.getText()));
        assertEquals(Arrays.asList("Ben Cole"), listed(page));
        // Only the second friend is ticked here, yet the check below expects both, so the page's
        // existing people are kept and the new one follows them.
        tickFacebookFriends(page, "Dan Ellis");
        page.nameInput.setText("Lake crew");
        page.findViewById(R.id.confirm).performClick();
        until(page::isFinishing);

        assertEquals(Arrays.asList("Ben Cole", "Dan Ellis"), names(api.getPeople(9)));
        until(() -> "Lake crew".equals(mainTitle()));
        // Editing keeps the count at ten; no page is added.
        assertEquals(10, main.pageAdapter.getCount());
    }
}
