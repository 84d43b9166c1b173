/*
 * Checks that the login screen's start button follows the LOGIN_ACCOUNT_CANDIDATE bit mask. With
 * only a service type 1 account stored, a mask of 16 leaves the button disabled. A mask of 1 | 16
 * enables it, and clicking it finishes the screen with RESULT_OK.
 */
package com.nortavel.nssgg.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.nortavel.social.R;
import com.nortavel.stubs.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.Services.class)
public class LoginActivityTest extends AccountTestBase {

    /**
     * Opens the login screen with the given mask of candidate service types.
     */
    private static LoginActivity open(int candidates) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("LOGIN_ACCOUNT_CANDIDATE", candidates);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    @Test
    public void startNeedsAnAccountOfACandidateServiceAndReturnsOk() {
        addFacebookAccount();
        // The stored account is of type 1, which a mask of 16 does not include, so start stays
        // disabled.
        assertFalse(open(16).findViewById(R.id.login_start_button).isEnabled());

        // 1 | 16 is 17, a mask that includes type 1, the type of the stored account.
        LoginActivity login = open(1 | 16);
        Button start = (Button) login.findViewById(R.id.login_start_button);
        assertTrue(start.isEnabled());
        start.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
    }
}
