package com.nortavel.nssgg.act;

import static com.nortavel.stubs.AppHost.until;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nortavel.nssgg.webservice.FacebookClient2;

import org.junit.Before;

/**
 * Ann signed in to Facebook, her own person and her friends stored by the sign-in, as the message
 * screens find her, against the stand-in Facebook server (seed: thread 600 "Lunch", unread, from
 * Ben); client reads the server as Ann.
 */
public abstract class MessagesTestBase extends PeopleTestBase {
    FacebookClient2 client;

    @Before
    public void readAsAnn() {
        // The first account is the one PeopleTestBase signed in, Ann.
        client = new FacebookClient2(api.getAccounts()[0]);
    }

    /**
     * Builds a fresh row from the adapter, so it works even when the list has not been laid out.
     */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Types a friend's name into the receivers field and takes the suggestion. */
    static void addByName(SendMessageActivity send, String name) throws InterruptedException {
        ((TextView) send.receiverContainer.getChildAt(send.receiverContainer.getChildCount() - 1)).setText(name);
        // Waits until the typed name has exactly one suggestion; position 0 then takes it. The
        // parent and view may be null because the listener is called directly.
        until(() -> send.suggestAdapter.getCount() == 1);
        send.recipientInput.getOnItemClickListener().onItemClick(null, null, 0, 0);
    }
}
