/*
 * Exercises the friend management screen on seeded Facebook data. seed adds a second friend
 * request, from Eve, to the seed JSON. requestsTab stores the requests through reportById and then
 * opens the screen on its requests tab. The tests accept and reject requests through the row
 * buttons, then filter the friends tab by search text and sort it by service. List counts are
 * polled with until, because the lists change only after work that runs off the main thread.
 */
package com.nortavel.nssgg.act;

import static com.nortavel.stubs.AppHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.nortavel.nssgg.data.Account;
import com.nortavel.nssgg.data.People;
import com.nortavel.nssgg.webservice.FacebookClient2;
import com.nortavel.social.R;
import com.nortavel.stubs.AppHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.Services.class)
public class FriendManagementActivityTest extends PeopleTestBase {
    @Override
    String seed(String json) throws Exception {
        // A second request, from Eve, besides Cara's.
        JSONObject seed = new JSONObject(json);
        // Eve gets id 104; the request below goes from her to user 100, the same id used as Ann's
        // people id in the second test.
        seed.getJSONArray("users").put(new JSONObject().put("id", "104").put("name", "Eve Fox").put("email", "eve@example.com"));
        seed.getJSONArray("friendrequests").put(new JSONObject().put("from", "104").put("to", "100"));
        return seed.toString();
    }

    /**
     * Returns the visible row whose holder carries a request with this name; rows must already be
     * populated, and a missing name fails the test with the name as its message.
     */
    private static View requestRow(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((FriendRequestHolder) row.getTag()).request.getName())) {
                return row;
            }
        }
        throw new AssertionError(name);
    }

    /** The requests tab with its two requests, stored by the service's refresh, which then notifies. */
    private FriendManagementActivity requestsTab() throws Exception {
        // await blocks until reportById calls back, so the requests are stored before the screen
        // is built.
        AppHost.await(cb -> api.reportById(0, cb));
        Intent intent = new Intent().putExtra("DEFAULT_TAB", "FRIEND_REQUEST").putExtra("StartRefreshRequest", false);
        FriendManagementActivity page = Robolectric.buildActivity(FriendManagementActivity.class, intent).setup().get();
        ListView requests = (ListView) page.findViewById(R.id.friend_management_request_list);
        // Two requests are expected: Cara's from the seed and Eve's added in seed.
        until(() -> requests.getAdapter().getCount() == 2);
        return page;
    }

    @Test
    public void acceptAndRejectRequestsThenFilterAndSortFriends() throws Exception {
        FriendManagementActivity page = requestsTab();
        ListView requests = (ListView) page.findViewById(R.id.friend_management_request_list);
        assertEquals(View.VISIBLE, requests.getVisibility());

        // The rows are populated again after each change, because the list's children are rebuilt
        // from the adapter.
        org.robolectric.Shadows.shadowOf(requests).populateItems();
        requestRow(requests, "Cara Diaz").findViewById(R.id.confirm).performClick();
        until(() -> requests.getAdapter().getCount() == 1);
        org.robolectric.Shadows.shadowOf(requests).populateItems();
        requestRow(requests, "Eve Fox").findViewById(R.id.reject).performClick();
        until(() -> requests.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.firend_management_no_request).getVisibility());

        // Back on the friends tab the accepted friend is there.
        page.findViewById(R.id.friend_management_page_tag_friends).performClick();
        ListView friends = (ListView) page.findViewById(R.id.friend_management_friend_list);
        // The friends list reaches three entries once Cara has been accepted.
        until(() -> friends.getAdapter().getCount() == 3);

        ((EditText) page.findViewById(R.id.friend_management_search_text_bar)).setText("ca");
        // The search text "ca" narrows the friends list to Cara Diaz alone.
        until(() -> friends.getAdapter().getCount() == 1);
        assertEquals("Cara Diaz", ((People) friends.getAdapter().getItem(0)).getName());

        // Sorted by service: the Facebook friends, still filtered by the search text.
        page.findViewById(R.id.friend_management_page_titlebar).performClick();
        Dialog sort = ShadowDialog.getLatestDialog();
        assertTrue(sort.isShowing());
        ListView services = (ListView) sort.findViewById(R.id.dialog_menu_list);
        // Clicking the first service entry sets sortMode to 1; the "ca" filter still applies, so
        // one friend remains.
        services.performItemClick(null, 0, 0);
        assertEquals(1, page.sortMode);
        until(() -> friends.getAdapter().getCount() == 1);
        ((EditText) page.findViewById(R.id.friend_management_search_text_bar)).setText("");
        // Clearing the search text brings all three friends back under the same sort.
        until(() -> friends.getAdapter().getCount() == 3);
    }

    @Test
    public void acceptARequestSentWithoutAMessage() throws Exception {
        // Eve asks again from her own client, as this app asks: with no message.
        Account eve = new Account();
        // signIn's return value is stored as Eve's account password, which FacebookClient2 then
        // uses to send as Eve.
        eve.setPassword(facebook.signIn("eve@example.com", ""));
        People ann = new People();
        ann.setPeopleId("100");
        // The request is sent with a null message, and the test expects a result of 0.
        assertEquals(0, new FacebookClient2(eve).sendFriendRequest(ann, null));
        FriendManagementActivity page = requestsTab();
        ListView requests = (ListView) page.findViewById(R.id.friend_management_request_list);
        org.robolectric.Shadows.shadowOf(requests).populateItems();
        requestRow(requests, "Eve Fox").findViewById(R.id.confirm).performClick();
        // Accepting Eve leaves only Cara's request, so the list holds one entry.
        until(() -> requests.getAdapter().getCount() == 1);
        page.findViewById(R.id.friend_management_page_tag_friends).performClick();
        ListView friends = (ListView) page.findViewById(R.id.friend_management_friend_list);
        until(() -> friends.getAdapter().getCount() == 3);
    }
}
