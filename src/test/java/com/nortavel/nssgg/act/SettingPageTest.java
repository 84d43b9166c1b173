/*
 * Checks the effects of SettingPageActivity: choosing an auto-refresh period, turning on the
 * status icon, and opening the account and page management screens. Preference changes are read
 * back from the "Preference" shared preferences. settingChanged() confirms that the newest
 * broadcast is the setting-changed action.
 */
package com.nortavel.nssgg.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.nortavel.nssgg.ui.SettingCheckBoxItem;
import com.nortavel.social.R;
import com.nortavel.stubs.AppHost;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.Services.class)
public class SettingPageTest extends AccountTestBase {

    private SettingPageActivity open() {
        SettingPageActivity settings = Robolectric.buildActivity(SettingPageActivity.class).setup().get();
        // Runs the tasks posted during setup, so the page has settled before anything is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    private static boolean settingChanged() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the last broadcast sent is examined, so an earlier setting-changed broadcast does
        // not count; with no broadcasts at all, get(-1) throws and the test fails.
        return sent.get(sent.size() - 1).getAction().equals("com.nortavel.nssgg.ACTION_SETTING_CHANGED");
    }

    @Test
    public void setsTheAutoRefreshPeriod() {
        SettingPageActivity settings = open();
        settings.findViewById(R.id.setting_refresh_time_item).performClick();
        // The period menu opens as a dialog, and its list must be populated before an item can be
        // clicked.
        ListView periods = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_menu_list);
        shadowOf(periods).populateItems();
        shadowOf(periods).performItemClick(3);

        // The stored value must equal the clicked position, 3; the default of 2 would show that
        // nothing was stored.
        assertEquals(3, settings.getSharedPreferences("Preference", Context.MODE_PRIVATE).getInt("AutoRefreshDuration", 2));
        assertTrue(settingChanged());
    }

    @Test
    public void showsTheIcon() {
        SettingPageActivity settings = open();
        SettingCheckBoxItem showIcon = (SettingCheckBoxItem) settings.findViewById(R.id.setting_status_icon_item);
        // A single click on the item must leave the ShowIconEnabled flag stored as true.
        showIcon.performClick();

        assertTrue(settings.getSharedPreferences("Preference", Context.MODE_PRIVATE).getBoolean("ShowIconEnabled", false));
        assertTrue(settingChanged());
    }

    @Test
    public void opensAccountAndPageManagement() {
        SettingPageActivity settings = open();
        settings.findViewById(R.id.setting_account_management_item).performClick();
        assertEquals(AccountManagementActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.setting_page_management_item).performClick();
        // PageManagementActivity is matched by its name string rather than by its class.
        assertEquals("com.nortavel.nssgg.act.PageManagementActivity",
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
