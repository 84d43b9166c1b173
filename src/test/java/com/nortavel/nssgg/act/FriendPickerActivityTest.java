/*
 * Checks that FriendPickerActivity returns the friends tapped in its list. It is opened for
 * service type 1 and two friend rows are tapped. Tapping the done button finishes it with
 * RESULT_OK. The result carries both People, Ben first, under FRIEND_PICKER.
 */
package com.nortavel.nssgg.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;

import com.nortavel.nssgg.data.People;
import com.nortavel.social.R;
import com.nortavel.stubs.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.Services.class)
public class FriendPickerActivityTest extends PeopleTestBase {
    /** Taps the picker row of the friend with this name. */
    static void tap(ListView list, String name) {
        // Letter header rows hold no person, so the null check skips them; every row that matches
        // the name is clicked, not only the first.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            People person = ((PeopleViewHolder) row.getTag()).person;
            if (person != null && name.equals(person.getName())) {
                row.performClick();
            }
        }
    }

    @Test
    public void twoPickedFriendsComeBackToSendMessage() {
        // As SendMessage's receiver button starts it, with no receivers yet.
        Intent intent = new Intent().putExtra("FRIEND_PICKER_SERVERTYPE", 1);
        FriendPickerActivity picker = Robolectric.buildActivity(FriendPickerActivity.class, intent).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.friend_picker_friend_list);
        // Rows must be created from the adapter before tap can find them.
        shadowOf(list).populateItems();
        // Letter headers B and D, each followed by its friend.
        assertEquals(4, list.getChildCount());

        tap(list, "Ben Cole");
        tap(list, "Dan Ellis");
        picker.findViewById(R.id.friend_picker_done_button).performClick();

        ShadowActivity shadow = shadowOf(picker);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Read back as SendMessageActivity.onActivityResult reads it.
        Parcelable[] objs = shadow.getResultIntent().getParcelableArrayExtra("FRIEND_PICKER");
        assertEquals(2, objs.length);
        assertEquals("Ben Cole", ((People) objs[0]).getName());
        assertEquals("Dan Ellis", ((People) objs[1]).getName());
    }
}
