/*
 * Adds a Facebook account from the login screen. It registers a package named com.facebook.katana
 * and expects the Facebook button to start FacebookLoginActivity. It then fills in and confirms
 * the login dialog. Finally it checks the stored account of service type 1, the first friend
 * fetched, and the button's done label.
 */
package com.nortavel.nssgg.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nortavel.social.R;
import com.nortavel.stubs.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.Services.class)
public class FacebookLoginTest extends AccountTestBase {

    @Test
    public void addsAFacebookAccountThroughTheFacebookApp() throws Exception {
        PackageInfo facebookApp = new PackageInfo();
        facebookApp.packageName = "com.facebook.katana";
        // Registers a package under this name; with it present, the test expects the Facebook
        // button to lead to FacebookLoginActivity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebookApp);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Button facebookButton = (Button) login.findViewById(R.id.login_button_facebook);

        facebookButton.performClick();
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(FacebookLoginActivity.class.getName(), started.getComponent().getClassName());
        FacebookLoginActivity facebookLogin = Robolectric.buildActivity(FacebookLoginActivity.class, started).setup().get();
        // Runs the posted main-looper work, so the login dialog is showing before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The login SDK's dialog
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's custom view holds the e-mail field as its first child and the password
        // field as its second.
        LinearLayout fields = (LinearLayout) shadowOf(dialog).getView();
        ((EditText) fields.getChildAt(0)).setText("ann@example.com");
        ((EditText) fields.getChildAt(1)).setText("secret");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Login completes asynchronously, so the stored account is read only after the login
        // screen is finishing.
        idleUntil(facebookLogin::isFinishing);
        assertEquals("Ann Lee", account(1).getAccountName());
        assertEquals("Bob Roe", facebookLogin.api.getFriends(1)[0].getName());
        // The login screen relabels its button later, so this waits for the done label instead of
        // asserting it at once.
        idleUntil(() -> facebookButton.getText().toString().equals(login.getString(R.string.app_done)));
    }
}
