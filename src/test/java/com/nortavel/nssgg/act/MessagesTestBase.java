package com.nortavel.nssgg.act;

import static com.nortavel.stubs.AppHost.until;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nortavel.nssgg.data.Account;
import com.nortavel.nssgg.data.People;
import com.nortavel.nssgg.db.LocalDataStore;
import com.nortavel.nssgg.webservice.FacebookClient2;
import com.nortavel.stubs.AppHost;
import com.nortavel.stubs.FacebookStandIn;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * Ann signed in to Facebook with her friends stored, as the message screens find her, against the
 * stand-in Facebook server (seed: thread 600 "Lunch", unread, from Ben).
 */
public abstract class MessagesTestBase {
    AppHost host;
    FacebookStandIn facebook;
    FacebookClient2 client;

    @Before
    public void signInAnn() throws Exception {
        facebook = new FacebookStandIn(new String(Files.readAllBytes(Paths.get(
                getClass().getResource("/facebook-seed.json").toURI())), StandardCharsets.UTF_8));
        host = AppHost.start(facebook);
        Account account = new Account();
        account.setPassword(facebook.signIn("ann@example.com", "secret"));
        client = new FacebookClient2();
        assertEquals(0, client.verifyAccount(account));
        new LocalDataStore(RuntimeEnvironment.getApplication());
        LocalDataStore.insertAccount(account);
        People me = new People();
        assertEquals(0, client.fetchPeople("100", me));
        LocalDataStore.insertPeople(me);
        ArrayList friends = new ArrayList();
        assertEquals(0, client.getAllPeople(friends));
        LocalDataStore.insertPeopleList(friends);
    }

    @After
    public void stop() {
        host.stop();
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Types a friend's name into the receivers field and takes the suggestion. */
    static void addByName(SendMessageActivity send, String name) throws InterruptedException {
        ((TextView) send.receiverContainer.getChildAt(send.receiverContainer.getChildCount() - 1)).setText(name);
        until(() -> send.suggestAdapter.getCount() == 1);
        send.recipientInput.getOnItemClickListener().onItemClick(null, null, 0, 0);
    }
}
