/*
 * Drives ProfileActivity through two profile pages: one for a seeded friend and one for a seeded
 * non-friend. Each test opens a page with open(), then waits with AppHost.until for the loading
 * flags or view states that the activity sets asynchronously. It then clicks tabs and buttons and
 * checks the resulting views. seed() overrides the base hook to add user 104 to the seed JSON,
 * which gives the friend-request test a person who is neither a friend nor a requester.
 */
package com.nortavel.nssgg.act;

import static com.nortavel.stubs.AppHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nortavel.nssgg.data.Album;
import com.nortavel.social.R;
import com.nortavel.stubs.AppHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.Services.class)
public class ProfileActivityTest extends PeopleTestBase {
    /**
     * Service type 1 and the person's id are the only extras the page gets, so any caller that
     * passes these two opens the same screen.
     */
    private ProfileActivity open(String peopleId) {
        // As a search result, a guest or a quick-contact button opens it.
        Intent intent = new Intent().putExtra("PEOPLE_ID", peopleId).putExtra("SERVICE_TYPE", 1);
        return Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
    }

    @Test
    public void infoWallAndAlbumsOfAFriend() throws Exception {
        ProfileActivity profile = open("101");
        // Waits until profileLoading, wallLoading and photosLoading are all set, so the checks
        // below run after the three loads have started or finished.
        until(() -> profile.profileLoading && profile.wallLoading && profile.photosLoading);
        // Ben's person, fetched again for his page, stays a friend.
        assertEquals(View.GONE, profile.findViewById(R.id.btnAdd).getVisibility());
        // Refetching the person for the page must not drop them from the stored friends of service
        // 1.
        assertTrue(java.util.Arrays.stream(api.getFriends(1)).anyMatch(p -> p.getName().equals("Ben Cole")));

        ListView info = (ListView) profile.findViewById(R.id.realListView);
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals("Ben Cole", ((TextView) profile.findViewById(R.id.name)).getText().toString());
        boolean email = false;
        // The |= keeps email true once any row matches, so the matching row's position in
        // profileItems does not matter.
        for (Object row : profile.profileItems) {
            email |= "ben@example.com".equals(((ProfileMenuItem) row).subtitle);
        }
        assertTrue(email);

        profile.findViewById(R.id.tab1).performClick();
        // Clicking the first tab must set currentTab to 1000.
        assertEquals(1000, profile.currentTab);
        EditText input = (EditText) profile.findViewById(R.id.text);
        input.setText("Hello Ben");
        profile.findViewById(R.id.button1).performClick();
        // The send is judged complete when the activity clears the input field, so this wait
        // depends on that clearing.
        until(() -> input.getText().length() == 0);

        profile.findViewById(R.id.tab3).performClick();
        ListView albums = (ListView) profile.findViewById(R.id.albumListView);
        assertEquals(View.VISIBLE, albums.getVisibility());
        // The third tab's album list must show exactly one album.
        assertEquals(1, albums.getAdapter().getCount());
        assertEquals("Lake", ((Album) albums.getAdapter().getItem(0)).getName());
    }

    @Override
    String seed(String json) throws Exception {
        // Eve, who is not Ann's friend and has sent her no request.
        JSONObject seed = new JSONObject(json);
        // Appends to the existing users array instead of replacing it, so every seeded user
        // remains.
        seed.getJSONArray("users").put(new JSONObject().put("id", "104").put("name", "Eve Fox"));
        return seed.toString();
    }

    @Test
    public void friendRequestFromAProfile() throws Exception {
        // User 104 exists only because seed() added them.
        ProfileActivity person = open("104");
        View add = person.findViewById(R.id.btnAdd);
        View pending = person.findViewById(R.id.statusTextView);
        // The add button is only clicked after the person has loaded and the button has become
        // visible.
        until(() -> person.people != null && add.getVisibility() == View.VISIBLE);
        add.performClick();
        until(() -> pending.getVisibility() == View.VISIBLE);
        // Once the request is pending, the status text shows and the add button hides.
        assertEquals(View.GONE, add.getVisibility());
    }
}
