/*
 * Follows a video link from MakePostActivity's link preview into VideoDialogActivity, then closes
 * that activity with a tap. It reuses MakePostActivityTest's helpers for two things: serving an
 * HTML page whose og:video meta tag names a clip URL, and opening the post screen with that page's
 * link as shared text.
 */
package com.nortavel.nssgg.act;

import static com.nortavel.stubs.AppHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.nortavel.stubs.AppHost;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.Services.class)
public class VideoDialogTest extends PeopleTestBase {

    @Test
    public void aVideoLinksPreviewPlaysItInVideoDialog() throws Exception {
        String link = MakePostActivityTest.servePage(host, "clip.html",
                "<meta property=\"og:video\" content=\"http://www.lake.example/clip.mp4\">");
        MakePostActivity post = MakePostActivityTest.open(new Intent().putExtra(Intent.EXTRA_TEXT, "Watch " + link));
        // Advances the main looper by two seconds so that delayed callbacks run, then waits until
        // the preview exists and has a description.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        until(() -> post.linkPreview != null && post.previewDescription.length() > 0);
        // A video's picture plays it.
        post.previewImage.performClick();

        // Clicking the preview image must start VideoDialogActivity, and that intent is reused to
        // build the activity.
        Intent play = shadowOf(post).getNextStartedActivity();
        assertEquals(VideoDialogActivity.class.getName(), play.getComponent().getClassName());
        VideoDialogActivity activity = Robolectric.buildActivity(VideoDialogActivity.class, play).setup().get();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // The web view must have loaded the URL given in the og:video tag.
        assertEquals("http://www.lake.example/clip.mp4", shadowOf(activity.webView).getLastLoadedUrl());

        // A tap stops it and closes the screen.
        long now = SystemClock.uptimeMillis();
        // A down event and an up event at the same point, 50 ms apart, together make a tap.
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        activity.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(activity.isFinishing());
        // Besides finishing the activity, the tap must load about:blank into the web view.
        assertEquals("about:blank", shadowOf(activity.webView).getLastLoadedUrl());
    }
}
