package com.nortavel.nssgg.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;

import com.nortavel.nssgg.data.Account;
import com.nortavel.nssgg.data.People;
import com.nortavel.nssgg.db.LocalDataStore;
import com.nortavel.nssgg.webservice.FacebookClient2;
import com.nortavel.social.R;
import com.nortavel.stubs.AppHost;
import com.nortavel.stubs.FacebookStandIn;
import com.nortavel.stubs.StandInServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.Services.class)
public class FriendPickerActivityTest {
    private StandInServer server;

    @Before
    public void storeAnnsFriends() throws Exception {
        server = new StandInServer();
        FacebookStandIn facebook = new FacebookStandIn(new String(Files.readAllBytes(Paths.get(
                getClass().getResource("/facebook-seed.json").toURI())), StandardCharsets.UTF_8)).register(server);
        server.start();
        // Ann's friends as a people refresh stores them.
        FacebookClient2 client = new FacebookClient2();
        client.signIn(null, facebook.signIn("ann@example.com", "secret"), new Account());
        ArrayList friends = new ArrayList();
        assertEquals(0, client.getAllPeople(friends));
        new LocalDataStore(RuntimeEnvironment.getApplication());
        LocalDataStore.insertPeopleList(friends);
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void tap(ListView list, String name) {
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
