/*
 * Shows OptionsMenu filled from the plaza menu resource over a recording activity. It checks that
 * tapping a row closes the dialog and hands that item's id to the activity as an options-panel
 * selection.
 */
package com.nortavel.nssgg.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.nortavel.social.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OptionsMenuTest {

    /**
     * Records the ids passed through onMenuItemSelected, keeping only those that arrive for the
     * options panel so other feature ids can't add entries.
     */
    public static class MenuActivity extends Activity {
        final List<Integer> selected = new ArrayList<>();

        @Override
        public boolean onMenuItemSelected(int featureId, MenuItem item) {
            if (featureId == Window.FEATURE_OPTIONS_PANEL) {
                selected.add(item.getItemId());
            }
            return true;
        }
    }

    @Test
    public void showsPlazaMenuAndHandsTheChosenItemToTheActivity() {
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        OptionsMenu menu = new OptionsMenu(activity);
        menu.inflate(R.menu.plaza_menu);
        menu.show();
        // Idling the main looper runs any pending work, so the dialog is up before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.menu_list_view);
        assertEquals(9, list.getAdapter().getCount());
        // The Albums row is found by its title text rather than a fixed position, building each
        // row view to read it.
        int albums = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView row = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.list_item_title);
            if ("Albums".contentEquals(row.getText())) {
                albums = i;
            }
        }
        list.performItemClick(null, albums, list.getAdapter().getItemId(albums));

        // The single recorded id is the Albums item, and the menu dialog has closed after the
        // click.
        assertEquals(List.of(R.id.main_page_menu_item_albums), activity.selected);
        assertFalse(dialog.isShowing());
    }
}
