package com.nortavel.nssgg.act;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nortavel.nssgg.data.Account;
import com.nortavel.nssgg.db.LocalDataStore;
import com.nortavel.stubs.AppHost;
import com.nortavel.stubs.FacebookStandIn;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Runs each test with the app's services hosted and the Facebook and Flickr stand-ins serving.
 */
public abstract class AccountTestBase {
    protected AppHost host;

    @Before
    public void startHost() throws Exception {
        // The seed has Ann (id 100) with sign-in details, Bob (101) with none, and one friendship
        // between them.
        host = AppHost.start(new FacebookStandIn("{\"users\":[{\"id\":\"100\",\"name\":\"Ann Lee\","
                + "\"email\":\"ann@example.com\",\"password\":\"secret\"},{\"id\":\"101\",\"name\":\"Bob Roe\"}],"
                + "\"friends\":[[\"100\",\"101\"]]}"));
    }

    @After
    public void stopHost() {
        // Every test starts its own host in startHost, so each one is stopped here.
        host.stop();
    }

    /** Runs the main looper until the condition holds (the web service answers on its threads). */
    protected static void idleUntil(Callable<Boolean> condition) throws Exception {
        // 500 tries with 20 ms sleeps give the condition roughly ten seconds, plus idle time,
        // before it fails.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        // A last check so a condition met during the final sleep still passes.
        assertTrue("timed out", condition.call());
    }

    /** Stores Ann's Facebook account, signed in on the stand-in, as an earlier sign-in would. */
    protected Account addFacebookAccount() {
        Account account = new Account();
        account.setServerType(1);
        account.setAccountName("ann@example.com");
        account.setPeopleId("100");
        account.setPassword(host.facebook.signIn("ann@example.com", "secret"));
        // A store is built on the test application before its static methods are called; keep that
        // order.
        new LocalDataStore(RuntimeEnvironment.getApplication());
        LocalDataStore.insertAccount(account);
        return account;
    }

    /** The stored account of the service type, or null. */
    protected static Account account(int type) {
        new LocalDataStore(RuntimeEnvironment.getApplication());
        return LocalDataStore.getAccount(type);
    }
}
