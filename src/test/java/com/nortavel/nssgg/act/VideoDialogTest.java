package com.nortavel.nssgg.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** VideoDialog plays the "videolink" it is started with in its web view; a tap closes it. */
@RunWith(RobolectricTestRunner.class)
public class VideoDialogTest {

    @Test
    public void aVideoLinkPlaysInTheWebViewAndATapClosesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDialogActivity.class);
        intent.putExtra("videolink", "http://www.example.com/v/clip.mp4");
        VideoDialogActivity activity = Robolectric.buildActivity(VideoDialogActivity.class, intent).setup().get();

        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals("http://www.example.com/v/clip.mp4", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.webView.getVisibility());

        long now = SystemClock.uptimeMillis();
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        activity.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(activity.isFinishing());
        assertEquals("about:blank", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(View.GONE, activity.webView.getVisibility());
    }
}
