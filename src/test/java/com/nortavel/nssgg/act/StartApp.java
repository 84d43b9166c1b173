/*
 * Runs as a JUnit test so that Robolectric can host the app. start() reads the facebook-seed.json
 * resource into the server object that AppHost.start takes, and can optionally sign in an account
 * through SNSManager. It then launches whichever activity the manifest resolves for MAIN/LAUNCHER.
 * await() sends one request and pumps the main looper until that request's callback fires or 500
 * rounds pass. settle() pumps 50 rounds, and texts() walks the view tree depth first and collects
 * each visible, non-blank text.
 */
package com.nortavel.nssgg.act;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortavel.social.ResultCallback;
import com.nortavel.social.SNSManager;
import com.nortavel.stubs.AppHost;
import com.nortavel.stubs.FacebookStandIn;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start command (README): starts the manifest's MAIN/LAUNCHER activity under Robolectric, with
 * the app's services hosted by AppHost and the stand-in servers running, and prints the texts its
 * window shows, in order. With -Dstart.account=EMAIL (a user of the stand-in's seed, password
 * "secret") it first adds that Facebook account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.Services.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        FacebookStandIn facebook = new FacebookStandIn(new String(Files.readAllBytes(Paths.get(
                getClass().getResource("/facebook-seed.json").toURI())), StandardCharsets.UTF_8));
        AppHost host = AppHost.start(facebook);
        String account = System.getProperty("start.account");
        // An unset or empty property skips sign-in entirely.
        if (account != null && account.length() > 0) {
            SNSManager api = new SNSManager(RuntimeEnvironment.getApplication());
            // Each request is awaited before the next one is sent, so refresh, login and
            // refreshPeople run in that order.
            await(cb -> api.refresh(cb));
            await(cb -> api.login(1, account, "secret", cb));
            // The sign-in screen then stores the account's people, its own person among them.
            await(cb -> api.refreshPeople(0, 1, cb));
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
        // Gives posted work and background loads 50 rounds to finish before the screen is read.
        settle();
        StringBuilder out = new StringBuilder("== " + type.getSimpleName() + " shows:\n");
        texts(activity.getWindow().getDecorView(), out);
        System.out.print(out);
        // Stops the host started above once the output has been printed.
        host.stop();
    }

    private interface Request {
        int send(ResultCallback callback);
    }

    private static void await(Request request) throws InterruptedException {
        // A one-element array lets the lambda set a flag that the loop reads, because captured
        // locals must be effectively final.
        final boolean[] done = new boolean[1];
        // The callback only sets the flag and ignores its arguments, so a failed request also ends
        // the wait.
        request.send((requestCode, count, resultCode) -> done[0] = true);
        // At most 500 rounds of at least 20 ms each, about 10 s; if the callback never fires, the
        // method returns without an error.
        for (int i = 0; i < 500 && !done[0]; i++) {
            settleOnce();
        }
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            settleOnce();
        }
    }

    private static void settleOnce() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        // Runs everything queued on the main looper, then sleeps so that work on other threads can
        // post its results.
        Thread.sleep(20);
    }

    private static void texts(View view, StringBuilder out) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Text is trimmed and whitespace-only text is dropped; each kept text gets its own
            // line.
            if (text != null && text.toString().trim().length() > 0) {
                out.append(text.toString().trim()).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
