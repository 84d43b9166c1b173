/*
 * Opens AccountTypePicker for the mask 1 | 16 and checks that its dialog lists exactly two rows
 * and reports the picked type through the callback.
 */
package com.nortavel.nssgg.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.nortavel.nssgg.util.DisplayUtils;
import com.nortavel.social.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountTypePickerTest {

    @Test
    public void listsTheServicesOfTheMaskAndReportsTheChosenOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // DisplayUtils gets the activity before the picker is built.
        DisplayUtils.init(activity);
        List<Integer> chosen = new ArrayList<>();
        // The mask 1 | 16 is 17, and chosen::add records each type the picker reports.
        AccountTypePicker picker = new AccountTypePicker(activity, null, 1 | 16, chosen::add, null,
                R.string.search_people_in, true);
        picker.show();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.dialog_menu_list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((TextView) list.getAdapter().getView(i, null, list)
                    .findViewById(R.id.menu_item_title)).getText().toString());
        }
        assertEquals(2, titles.size());
        // The Flickr row is found by title, and clicking it must report 16, that service's bit in
        // the mask.
        int flickr = titles.indexOf("Flickr");
        list.performItemClick(null, flickr, list.getAdapter().getItemId(flickr));

        assertEquals(List.of(16), chosen);
    }
}
