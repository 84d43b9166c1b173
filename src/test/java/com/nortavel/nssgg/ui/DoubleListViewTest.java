/*
 * Lays out a DoubleListView 480 pixels wide with three string pages and swipes it one page left
 * with raw touch events. It then checks that the select listener's latest value and the centre
 * item both move from 0 to 1.
 */
package com.nortavel.nssgg.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DoubleListViewTest {

    /**
     * Each event's down time equals its event time and y stays at 100, so only x varies across the
     * gesture.
     */
    private static MotionEvent touch(int action, float x) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, 100, 0);
    }

    @Test
    public void swipeSettlesOnNextPageAndReportsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DoubleListView pages = new DoubleListView(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(pages, new FrameLayout.LayoutParams(480, 400));
        activity.setContentView(root);
        List<Integer> selected = new ArrayList<>();
        pages.setOnSelectListener(selected::add);
        pages.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                new String[] {"one", "two", "three"}));
        pages.setSelection(0);
        // Idling the main looper lets layout run, so the centre item is 0 before any touch.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pages.getCenterItemId());

        // drag from right to left by more than a fifth of a page, then let go
        pages.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 400));
        // From 400 to 100 is 300 pixels, well over 96, a fifth of the 480 pixel width.
        pages.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 300));
        pages.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100));
        shadowOf(Looper.getMainLooper()).idle();
        pages.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 100));
        // Two seconds of looper time let the settling scroll finish before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The listener may fire more than once, so only its last value is checked.
        assertEquals(Integer.valueOf(1), selected.get(selected.size() - 1));
        assertEquals(1, pages.getCenterItemId());
    }
}
