/*
 * Drives the event list, event details and guest list activities under Robolectric against the
 * Facebook data that PeopleTestBase seeds, and checks both what each screen shows and what reaches
 * the server. seed adds two events dated relative to the current day, so the list's grouping by
 * day can be checked on any date. openEvents and showEvents build the list activity and wait until
 * its adapter holds all six rows. The helpers eventRows, rsvpButton and openDetails then find rows
 * by their text. Changes made outside the screens go through annsOtherClient, a second
 * FacebookClient2 signed in to the same account, and screens are polled with until rather than
 * idled once.
 */
package com.nortavel.nssgg.act;

import static com.nortavel.stubs.AppHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nortavel.nssgg.data.Account;
import com.nortavel.nssgg.data.Post;
import com.nortavel.nssgg.webservice.FacebookClient2;
import com.nortavel.social.R;
import com.nortavel.stubs.AppHost;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The event screens as Ann reaches them, against the stand-in Facebook. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.Services.class)
public class EventsTest extends PeopleTestBase {
    /**
     * Returns the given JSON with two events appended to its events array. The Z in the pattern
     * writes the zone offset, so each start time names the same instant as the Calendar it came
     * from.
     */
    @Override
    String seed(String json) throws Exception {
        // Besides the seed's Lake party (2030, not answered): a picnic today and a concert
        // tomorrow, at noon local time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        // getInstance holds the current moment in the default zone and only the hour is changed.
        // Minutes and seconds stay as they are, so both times fall between 12:00 and 12:59, well
        // inside their calendar day.
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        String today = format.format(noon.getTime());
        // Today's time must be formatted before this add because the same Calendar is reused.
        // After it, noon holds tomorrow, and add rolls over into the next month or year as needed,
        // for example from the 31st to the 1st.
        noon.add(Calendar.DAY_OF_YEAR, 1);
        JSONObject seed = new JSONObject(json);
        // Both events go after the entries already in the seed's array; each invited map gives an
        // id an answer string.
        seed.getJSONArray("events")
                .put(new JSONObject().put("id", "701").put("name", "Picnic").put("owner", "103")
                        .put("start_time", today).put("invited", new JSONObject()
                                .put("100", "attending").put("101", "attending").put("102", "unsure")))
                .put(new JSONObject().put("id", "702").put("name", "Concert").put("owner", "102")
                        .put("start_time", format.format(noon.getTime()))
                        .put("invited", new JSONObject().put("100", "unsure")));
        return seed.toString();
    }

    /**
     * Asks the adapter for a new row view with no recycled view, so each call reads the adapter's
     * current data rather than whatever the ListView last drew.
     */
    private static View row(ListAdapter adapter, int position, ListView list) {
        return adapter.getView(position, null, list);
    }

    /** Each row's text: a header's label, an event's title. */
    private static List<String> eventRows(EventPageActivity page) {
        ListView list = (ListView) page.findViewById(R.id.Event_List);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < page.adapter.getCount(); i++) {
            View row = row(page.adapter, i, list);
            // Event rows carry a title view and header rows do not, so a null title selects the
            // separator label instead; a row with neither would throw NullPointerException here.
            TextView title = (TextView) row.findViewById(R.id.event_list_item_title);
            rows.add((title != null ? title : (TextView) row.findViewById(R.id.event_list_separator_text))
                    .getText().toString());
        }
        return rows;
    }

    /**
     * indexOf returns the first row with that text, so two events with the same title would
     * resolve to the earlier one.
     */
    private static Button rsvpButton(EventPageActivity page, String title) {
        ListView list = (ListView) page.findViewById(R.id.Event_List);
        return (Button) row(page.adapter, eventRows(page).indexOf(title), list).findViewById(R.id.event_list_item_rsvp);
    }

    private EventPageActivity openEvents() throws Exception {
        return showEvents(new Intent());
    }

    private EventPageActivity showEvents(Intent intent) throws Exception {
        EventPageActivity page = Robolectric.buildActivity(EventPageActivity.class, intent).setup().get();
        // Six is the full list: three day headers and three events. Waiting for it keeps every
        // test from reading a half-filled adapter.
        until(() -> page.adapter.getCount() == 6);
        return page;
    }

    /**
     * The MENU key press makes the app show its menu as a dialog, and the entry whose label
     * matches exactly is clicked. getLatestDialog assumes no other dialog opened after the menu,
     * and a title with no match fails the test with AssertionError.
     */
    private static void chooseMenuItem(android.app.Activity activity, String title) {
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView items = (ListView) menu.findViewById(R.id.menu_list_view);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            TextView label = (TextView) items.getAdapter().getView(i, null, items).findViewById(R.id.list_item_title);
            if (title.contentEquals(label.getText())) {
                // The position is passed as both position and id, with no row view.
                items.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /**
     * Signs in to the same account directly on the facebook object. verifyAccount must return 0
     * before this client is used to change or read server data without going through the screens.
     */
    private FacebookClient2 annsOtherClient() {
        Account account = new Account();
        account.setPassword(facebook.signIn("ann@example.com", "secret"));
        FacebookClient2 client = new FacebookClient2();
        assertEquals(0, client.verifyAccount(account));
        return client;
    }

    /**
     * Robolectric only records the intent a click starts and does not launch the activity, so the
     * details activity is built from that recorded intent.
     */
    private EventDetailsPageActivity openDetails(EventPageActivity page, String title) {
        ListView list = (ListView) page.findViewById(R.id.Event_List);
        row(page.adapter, eventRows(page).indexOf(title), list).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        return Robolectric.buildActivity(EventDetailsPageActivity.class, intent).setup().get();
    }

    @Test
    public void eventsAreGroupedByDay() throws Exception {
        // Opening the list from the main screen's menu makes the test use the intent built there
        // rather than an empty one.
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        chooseMenuItem(main, "Events");
        EventPageActivity page = showEvents(shadowOf(main).getNextStartedActivity());
        // Each header precedes its events in date order: today's picnic, tomorrow's concert, then
        // the 2030 event under a year-and-month label.
        assertEquals(Arrays.asList("Today", "Picnic", "Tomorrow", "Concert", "2030 June", "Lake party"),
                eventRows(page));
        ListView list = (ListView) page.findViewById(R.id.Event_List);
        // Row 1 is the picnic, whose owner id in seed is 103, and the host text shows the name the
        // app resolves for that id.
        assertEquals("Created by Dan Ellis", ((TextView) row(page.adapter, 1, list)
                .findViewById(R.id.event_list_item_host)).getText().toString());
        // Exactly one of the three events is expected to count as unreplied.
        assertEquals("1", ((TextView) page.findViewById(R.id.Event_Unreplied_Event_Count)).getText().toString());
    }

    @Test
    public void refreshFromTheMenuShowsWhatChangedOnTheServer() throws Exception {
        EventPageActivity page = openEvents();
        // Event 700 is the one the list shows as Lake party, and its answer is changed on the
        // server only. The screen can learn of it only through a refresh.
        assertEquals(0, annsOtherClient().setEventStatus("700", "declined"));
        chooseMenuItem(page, "Refresh");
        // The declined answer appears as Not attending once the refresh has rebound the adapter,
        // and the progress bar must already be hidden by then.
        until(() -> "Not attending".contentEquals(rsvpButton(page, "Lake party").getText()));
        assertEquals(View.GONE, page.findViewById(R.id.Event_Progress_Bar).getVisibility());
    }

    @Test
    public void answeringAnInvitationChangesItsButton() throws Exception {
        EventPageActivity page = openEvents();
        Button button = rsvpButton(page, "Lake party");
        assertEquals("Not replied", button.getText().toString());
        button.performClick();
        ListView options = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_menu_list);
        // The answer dialog offers three options, and position 0 is expected to lead to Attending.
        assertEquals(3, options.getAdapter().getCount());
        options.performItemClick(null, 0, 0);
        // The row is read again through rsvpButton because the button clicked above belongs to a
        // row view built before the answer.
        until(() -> "Attending".contentEquals(rsvpButton(page, "Lake party").getText()));
    }

    @Test
    public void detailsShowTheEventAndItsWallTakesAPost() throws Exception {
        EventDetailsPageActivity details = openDetails(openEvents(), "Lake party");
        // The wait needs both the loaded event and the name bound to its view, since the check
        // covers both steps.
        until(() -> details.event != null && "Lake party".contentEquals(details.nameText.getText()));
        assertEquals("Ben Cole", details.hostButton.getText().toString());
        assertEquals("The lake", details.locationButton.getText().toString());
        assertEquals("Not replied", details.statusButton.getText().toString());
        assertEquals(View.VISIBLE, details.guestListButton.getVisibility());

        details.wallTab.performClick();
        assertEquals(1000, details.currentTab);
        // The comment is typed only after dataLoaded is set and the progress bar is hidden, which
        // shows the wall has finished loading.
        until(() -> details.dataLoaded && details.wallProgressBar.getVisibility() == View.GONE);
        details.commentInput.setText("See you there");
        details.postButton.performClick();
        // A cleared input shows the post was accepted. The server is then read back through the
        // other client for up to 50 posts of event 700, with the new post expected at index 0.
        until(() -> details.commentInput.getText().length() == 0);
        ArrayList posts = new ArrayList();
        assertEquals(0, annsOtherClient().getWallPosts("700", posts, new ArrayList(), 50));
        assertEquals("See you there", ((Post) posts.get(0)).getMessage());

        chooseMenuItem(details, "Refresh");
        // A refresh from the menu shows the wall's progress bar at once and hides it when the
        // reload ends.
        assertEquals(View.VISIBLE, details.wallProgressBar.getVisibility());
        until(() -> details.wallProgressBar.getVisibility() == View.GONE);
    }

    /** Each row's text: a section's label, a guest's name. */
    private static List<String> guestRows(GuestTab tab) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < tab.adapter.getCount(); i++) {
            View row = row(tab.adapter, i, tab.listView);
            // Guest rows have a name view and section headers do not, as in eventRows.
            TextView name = (TextView) row.findViewById(R.id.guest_name);
            rows.add((name != null ? name : (TextView) row.findViewById(R.id.guest_header)).getText().toString());
        }
        return rows;
    }

    /** The intent the Picnic's guest list button starts. */
    private Intent guestListIntent() throws Exception {
        EventDetailsPageActivity details = openDetails(openEvents(), "Picnic");
        // The guest list button is awaited together with the loaded event, so the click lands on a
        // visible button.
        until(() -> details.event != null && details.guestListButton.getVisibility() == View.VISIBLE);
        details.guestListButton.performClick();
        return shadowOf(details).getNextStartedActivity();
    }

    @Test
    public void guestListShowsEachAnswerWithFriendsFirst() throws Exception {
        GuestListPageActivity guests = Robolectric.buildActivity(GuestListPageActivity.class,
                guestListIntent()).setup().get();

        // Each tab is read only after its refreshed flag is set. Tab 0 splits its guests into
        // Friends then Others, tab 1 has only Others, and tab 2 is empty, so the page's emptyView
        // shows instead.
        until(() -> guests.tabs[0].refreshed);
        assertEquals(Arrays.asList("Friends", "Dan Ellis", "Ben Cole", "Others", "Ann Lee"), guestRows(guests.tabs[0]));
        guests.tabs[1].tabButton.performClick();
        until(() -> guests.tabs[1].refreshed);
        assertEquals(Arrays.asList("Others", "Cara Diaz"), guestRows(guests.tabs[1]));
        assertEquals(View.VISIBLE, guests.tabs[1].listView.getVisibility());
        guests.tabs[2].tabButton.performClick();
        until(() -> guests.tabs[2].refreshed);
        assertEquals(View.VISIBLE, guests.emptyView.getVisibility());
    }

    @Test
    public void aTabChosenBeforeTheServiceAnswersListsItsOwnGuests() throws Exception {
        // Only create, start and resume run, without the further steps setup adds, so tab 1 is
        // chosen before the first load completes. It must still end up listing its own guests.
        GuestListPageActivity guests = Robolectric.buildActivity(GuestListPageActivity.class,
                guestListIntent()).create().start().resume().get();

        guests.tabs[1].tabButton.performClick();
        until(() -> guests.tabs[1].refreshed);
        assertEquals(Arrays.asList("Others", "Cara Diaz"), guestRows(guests.tabs[1]));
    }

    @Test
    public void detailsOfAnEventNotInTheStoreAreLoadedFromTheServer() throws Exception {
        // The store starts without event 700, so the details screen has only the EVENT_ID extra to
        // load it by. Once the event has loaded, the activity must hold no progress dialog.
        assertEquals(null, api.getEvent(1, "700"));
        Intent intent = new Intent().putExtra("EVENT_ID", "700");
        EventDetailsPageActivity details = Robolectric.buildActivity(EventDetailsPageActivity.class, intent).setup().get();
        until(() -> details.event != null && "Lake party".contentEquals(details.nameText.getText()));
        assertTrue(details.progressDialog == null);
    }
}
