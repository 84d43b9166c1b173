/*
 * Exercises the three search modes of SearchPeopleActivity against seeded data: filtering the
 * account's friends, searching everyone and sending a friend request, and searching pages and
 * liking one. open() starts the activity by its intent action and waits for its service binding.
 * type() enters a keyword and advances the main looper's clock. row() finds a result row by the
 * person name held on its view holder. Each test calls open() first, because the other helpers
 * rely on the search and results fields it sets.
 */
package com.nortavel.nssgg.act;

import static com.nortavel.stubs.AppHost.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.nortavel.nssgg.data.People;
import com.nortavel.social.R;
import com.nortavel.stubs.AppHost;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.Services.class)
public class SearchPeopleActivityTest extends PeopleTestBase {
    private SearchPeopleActivity search;
    private ListView results;

    private void open() throws Exception {
        // As the profile's "more people" header starts it: by its action.
        Intent intent = new Intent("com.nortavel.nssgg.act.SearchPeopleActivity").putExtra("SERVICE_TYPE", 1);
        // Resolving the action first proves that the manifest maps it to this activity; if nothing
        // resolves, resolveActivity returns null and the chained field access throws.
        assertEquals(SearchPeopleActivity.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        search = Robolectric.buildActivity(SearchPeopleActivity.class, intent).setup().get();
        results = (ListView) search.findViewById(R.id.search_people_result_list);
        // The binding arrives asynchronously, and the searches below need it.
        until(() -> search.serviceBinding != null);
    }

    private void type(String keyword) {
        ((EditText) search.findViewById(R.id.search_view_input)).setText(keyword);
        // Advances the main looper's clock by 600 ms, so callbacks delayed by up to that long
        // after the text change run before results are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private View row(String name) {
        // populateItems makes the ListView create child views for its adapter items, so getChildAt
        // can reach the rows.
        shadowOf(results).populateItems();
        for (int i = 0; i < results.getChildCount(); i++) {
            View row = results.getChildAt(i);
            // Each row's tag is a PeopleViewHolder2, and its person field gives the row's name.
            if (name.equals(((PeopleViewHolder2) row.getTag()).person.getName())) {
                return row;
            }
        }
        // Failing with the name as the message shows which row was missing.
        throw new AssertionError(name);
    }

    @Test
    public void friendsTabFiltersTheFriends() throws Exception {
        open();
        ListAdapter friends = results.getAdapter();
        // The friends list shows first with two entries; typing filters the same adapter in place,
        // so the reference taken earlier sees the new count of 1.
        assertEquals(2, friends.getCount());
        type("be");
        assertEquals(1, friends.getCount());
        assertEquals("Ben Cole", ((People) friends.getItem(0)).getName());
    }

    @Test
    public void everyoneSearchNeedsTwoCharactersAndSendsAFriendRequest() throws Exception {
        open();
        // button_two switches to the search over everyone.
        search.findViewById(R.id.button_two).performClick();
        type("c");
        // A single character leaves the result list empty.
        assertEquals(0, results.getAdapter().getCount());

        type("ca");
        // Two characters produce results, which arrive asynchronously.
        until(() -> results.getAdapter().getCount() > 0);
        View cara = row("Cara Diaz");
        View add = cara.findViewById(R.id.search_friend_result_list_item_action_button);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        // The row is looked up again on each poll, so the check reads the current child views
        // rather than the one clicked.
        until(() -> row("Cara Diaz").findViewById(R.id.search_friend_result_list_item_request_text)
                .getVisibility() == View.VISIBLE);
    }

    @Test
    public void pageSearchLikesAPage() throws Exception {
        open();
        // button_three switches to the page search.
        search.findViewById(R.id.button_three).performClick();
        type("lake");
        until(() -> results.getAdapter().getCount() > 0);
        View like = row("Lake Club").findViewById(R.id.search_friend_result_list_item_action_button);
        like.performClick();
        // Once the page is liked, its action button must be gone.
        until(() -> row("Lake Club").findViewById(R.id.search_friend_result_list_item_action_button)
                .getVisibility() == View.GONE);
    }
}
