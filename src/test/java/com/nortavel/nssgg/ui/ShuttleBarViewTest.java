/*
 * Places a 40 by 600 ShuttleBarView beside a 600 pixel high list of 100 rows and drags the handle
 * from 300 down past the bar's bottom at 600. It then checks that the list ends showing its last
 * row and the handle is back at the centre.
 */
package com.nortavel.nssgg.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShuttleBarViewTest {

    /**
     * Every event of one gesture shares the down time passed in, with x fixed at 10 inside the 40
     * pixel bar.
     */
    private static MotionEvent touch(long down, int action, float y) {
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 10, y, 0);
    }

    @Test
    public void draggingTheHandlePastTheBottomJumpsToTheLastPost() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] posts = new String[100];
        for (int i = 0; i < posts.length; i++) {
            posts[i] = "post " + i;
        }
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, posts));
        ShuttleBarView bar = new ShuttleBarView(activity);
        LinearLayout root = new LinearLayout(activity);
        root.addView(list, new LinearLayout.LayoutParams(400, 600));
        root.addView(bar, new LinearLayout.LayoutParams(40, 600));
        activity.setContentView(root);
        // Ties the bar to the list it scrolls, and idling lays both out before any touch.
        bar.setListView(list);
        shadowOf(Looper.getMainLooper()).idle();

        long down = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, 300));
        bar.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, 400));
        // 700 lies below the 600 pixel bar, so the drag runs past the bottom.
        bar.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, 700));
        bar.dispatchTouchEvent(touch(down, MotionEvent.ACTION_UP, 700));
        // One second of looper time lets the scroll and the handle's return finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Position 99 is the last of the 100 rows, visible once the list has jumped to the end.
        assertEquals(99, list.getLastVisiblePosition());
        assertEquals(bar.centerY, bar.handleY);
    }
}
