/*
 * Checks that the compose screen, opened with no stored account, starts LoginActivity for a result
 * with request code 500, and that a cancelled sign-in result makes it finish. The class does not
 * extend the base that signs an account in, so no account is stored.
 */
package com.nortavel.nssgg.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.nortavel.stubs.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.Services.class)
public class MakePostSignInTest {

    @Test
    public void withNoAccountMakePostSendsTheUserToSignIn() {
        MakePostActivity activity = Robolectric.buildActivity(MakePostActivity.class).setup().get();
        // The sign-in screen is started for a result, so it is taken from the started-for-result
        // queue.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(500, login.requestCode);

        // Back without signing in, there is nothing to post to.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }
}
