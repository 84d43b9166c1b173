/*
 * Tests the sign-in dialog on its own with an empty password, then the whole flow of adding a
 * service 1 account from LoginActivity. The second test follows the intent that LoginActivity
 * starts after its licence dialog and fills in the dialog. It waits with idleUntil for the dialog
 * to finish, then checks the stored account, its friends, and the login button's text.
 */
package com.nortavel.nssgg.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.nortavel.social.R;
import com.nortavel.stubs.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.Services.class)
public class SignInDialogTest extends AccountTestBase {

    @Test
    public void anEmptyPasswordShowsTheSignInError() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignInDialogActivity.class)
                .putExtra("signServiceType", 1);
        SignInDialogActivity dialog = Robolectric.buildActivity(SignInDialogActivity.class, intent).setup().get();
        ((EditText) dialog.findViewById(R.id.SigninUsername)).setText("ann@example.com");
        // Only the username is filled in, so the password is empty when OK is clicked.
        dialog.findViewById(R.id.SigninOKButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(dialog.getString(R.string.error_handler_login_error), ShadowToast.getTextOfLatestToast());
        // After idling, the sign-in error toast must be showing and the dialog must still be open.
        assertFalse(dialog.isFinishing());
    }

    @Test
    public void addsAFacebookAccountWithNameAndPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Button facebookButton = (Button) login.findViewById(R.id.login_button_facebook);
        facebookButton.performClick();
        // Without the Facebook app the licence comes first; agreeing opens the sign-in dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_confirm).performClick();
        // The dialog is built from the intent LoginActivity actually started, so it carries
        // whatever extras that activity set.
        Intent started = shadowOf(login).getNextStartedActivity();
        SignInDialogActivity dialog = Robolectric.buildActivity(SignInDialogActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) dialog.findViewById(R.id.SigninUsername)).setText("ann@example.com");
        ((EditText) dialog.findViewById(R.id.SigninPassword)).setText("secret");
        dialog.findViewById(R.id.SigninOKButton).performClick();

        // Sign-in completes asynchronously, and the dialog finishing marks that point.
        idleUntil(dialog::isFinishing);
        // The stored account for service 1 must carry the signed-in user's people id, "100".
        assertEquals("100", account(1).getPeopleId());
        // The friends of service 1 must now be stored, with the expected person first.
        assertEquals("Bob Roe", dialog.accountManager.getFriends(1)[0].getName());
        // The login screen must then relabel the button with the app_done text.
        idleUntil(() -> facebookButton.getText().toString().equals(login.getString(R.string.app_done)));
    }
}
