/*
 * Checks the page management screen against the main page it edits. Each test reorders, hides,
 * deletes or adds pages on the management screen, then reads the result back from the screen's
 * rows and from the main page's adapter. Both screens are built before every test and kept in
 * fields. The management list is drawn once so its rows exist before a test touches them.
 * Main-page reads idle the main looper first, so changes posted from the management screen have
 * reached the main page.
 */
package com.nortavel.nssgg.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nortavel.nssgg.data.Group;
import com.nortavel.nssgg.ui.PageManagementListItemView;
import com.nortavel.social.R;
import com.nortavel.social.SNSManager;
import com.nortavel.stubs.AppHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The page management screen, with the main page open behind it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.Services.class)
public class PageManagementActivityTest {
    private MainPageActivity main;
    private PageManagementActivity management;
    private ViewGroup rows;

    @Before
    public void openScreens() {
        // Built first and kept open so the main page's adapter can be read after each change made
        // on the management screen.
        main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        management = Robolectric.buildActivity(PageManagementActivity.class).setup().get();
        // Android draws the screen after its layout; the list fills itself on its first draw.
        View screen = management.getWindow().getDecorView();
        // The bitmap takes the decor view's size, so this needs setup() to have laid the window
        // out; createBitmap rejects a zero width or height.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        // Runs the work the draw posted, so the rows exist before the group is looked up below.
        shadowOf(Looper.getMainLooper()).idle();
        rows = (ViewGroup) management.findViewById(R.id.pageIndividualGroup);
    }

    /**
     * Each child of the row group is cast to a list item view, so any other kind of child would
     * fail the cast.
     */
    private List<String> listedPages() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((PageManagementListItemView) rows.getChildAt(i)).getPage().getDisplayName());
        }
        return names;
    }

    private List<String> mainPages() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        for (Group group : main.pageAdapter.getVisibleGroups()) {
            names.add(group.getDisplayName());
        }
        return names;
    }

    private void touch(int action, int y) {
        long now = SystemClock.uptimeMillis();
        // The x is the middle of the drag handle column, so every touch lands on a handle; the y
        // is in the list's own coordinates.
        int x = PageManagementListItemView.getHandleLeft() + PageManagementListItemView.getHandleWidth() / 2;
        management.pageList.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void draggingThePageOnTopTwoRowsDownReordersTheMainPage() {
        List<String> before = listedPages();
        int row = rows.getChildAt(0).getHeight();
        // Presses the middle of the first row, moves through the middle of the second and third
        // rows, and lets go on the third.
        touch(MotionEvent.ACTION_DOWN, row / 2);
        touch(MotionEvent.ACTION_MOVE, row + row / 2);
        touch(MotionEvent.ACTION_MOVE, 2 * row + row / 2);
        touch(MotionEvent.ACTION_UP, 2 * row + row / 2);

        List<String> after = new ArrayList<>(before);
        // Expected order: for pages A, B, C, D, removing A and inserting it at index 2 gives B, C,
        // A, D.
        after.add(2, after.remove(0));
        assertEquals(after, listedPages());
        assertEquals(after, mainPages());
    }

    @Test
    public void aHiddenPageLeavesTheMainPageAndComesBackWhenShown() {
        String second = listedPages().get(1);
        rows.getChildAt(1).findViewById(R.id.pageListItemCheck).performClick();
        // Eight visible pages after hiding one means the main page began with nine.
        assertEquals(8, mainPages().size());
        assertEquals(-1, mainPages().indexOf(second));

        // Ticking the same check again puts the page back at its old index, not at the end.
        rows.getChildAt(1).findViewById(R.id.pageListItemCheck).performClick();
        assertEquals(second, mainPages().get(1));
    }

    @Test
    public void aDeletedPageGoesAfterTheConfirmation() {
        String third = listedPages().get(2);
        // The arrow opens a dialog; the page goes only once its delete button is pressed and the
        // looper has run.
        rows.getChildAt(2).findViewById(R.id.pageListItemArrow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(8, rows.getChildCount());
        assertEquals(-1, listedPages().indexOf(third));
        assertEquals(listedPages(), mainPages());
    }

    /**
     * Opens the menu with the menu key and picks its first entry, which the first check in the
     * test below shows starts the page editor.
     */
    private void chooseAddPage() {
        management.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.menu_list_view);
        menu.performItemClick(null, 0, menu.getAdapter().getItemId(0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withFifteenPagesNoOtherCanBeAdded() {
        SNSManager api = new SNSManager(RuntimeEnvironment.getApplication());
        // Orders 9 to 13 add five pages to the nine already there, making fourteen, so one more
        // may still be added.
        for (int order = 9; order < 14; order++) {
            api.addGroup(new Group(0, order, "Page " + order, null, true));
        }
        chooseAddPage();
        assertEquals(PageUpdateActivity.class.getName(),
                shadowOf(management).getNextStartedActivity().getComponent().getClassName());

        // A fifteenth page reaches the limit, so the second choice starts nothing;
        // getNextStartedActivity consumes each intent it returns, so it now yields null.
        api.addGroup(new Group(0, 14, "Page 14", null, true));
        chooseAddPage();
        assertNull(shadowOf(management).getNextStartedActivity());
        assertEquals("No more pages can be added", ShadowToast.getTextOfLatestToast());
    }
}
