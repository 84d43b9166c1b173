/*
 * Drives the account settings screen under Robolectric with the app's services hosted. One test
 * checks that confirming removal of a stored account clears only that account while the screen
 * stays open. The other checks that the visibility toggle marks an account hidden and swaps its
 * icon. Each test stores its accounts before opening the screen, so the screen finds them when it
 * is created.
 */
package com.nortavel.nssgg.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.ImageButton;

import com.nortavel.nssgg.data.Account;
import com.nortavel.nssgg.db.LocalDataStore;
import com.nortavel.social.R;
import com.nortavel.stubs.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.Services.class)
public class AccountManagementTest extends AccountTestBase {

    /**
     * Runs the activity through its setup lifecycle, then drains the main looper so that work
     * posted during start-up has run before the test reads any views.
     */
    private AccountManagementActivity open() {
        AccountManagementActivity screen = Robolectric.buildActivity(AccountManagementActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void removesAnAccountAfterTheConfirmDialog() throws Exception {
        addFacebookAccount();
        // A second account, of type 16, holds a token issued by the hosted Flickr service, so the
        // removal can be shown to leave other accounts in place.
        Account flickr = new Account();
        flickr.setServerType(16);
        flickr.setAccountName("alice");
        flickr.setPeopleId(host.flickr.addUser("alice", "Alice", "alice@example.com", "secret"));
        flickr.setPassword(host.flickr.tokenFor(flickr.getPeopleId()));
        LocalDataStore.insertAccount(flickr);
        AccountManagementActivity screen = open();
        Button facebookButton = (Button) screen.findViewById(R.id.account_page_facebook_button);
        // A stored account shows its button as a remove action rather than sign in.
        assertEquals(screen.getString(R.string.settings_page_remove_account), facebookButton.getText().toString());

        facebookButton.performClick();
        // Confirming in the latest dialog starts the removal, and the button text turns back to
        // sign in only once the removal completes, so the test polls for that instead of asserting
        // at once.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_confirm).performClick();

        idleUntil(() -> facebookButton.getText().toString().equals(screen.getString(R.string.settings_page_singin)));
        // Type 1 is the account addFacebookAccount stores; it is gone, while the type-16 account
        // keeps its name.
        assertNull(account(1));
        assertEquals("alice", account(16).getAccountName());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void hidesAnAccount() throws Exception {
        addFacebookAccount();
        AccountManagementActivity screen = open();
        ImageButton toggle = (ImageButton) screen.findViewById(R.id.account_page_facebook_visibility_button);
        // A visible account starts with the show drawable as its toggle background.
        assertEquals(R.drawable.page_management_show_button, shadowOf(toggle.getBackground()).getCreatedFromResId());

        toggle.performClick();

        // This is read right after the click without idling the looper, so the toggle must store
        // the hidden flag synchronously.
        assertFalse(account(1).isVisible());
        assertEquals(R.drawable.page_management_hide_button, shadowOf(toggle.getBackground()).getCreatedFromResId());
    }
}
