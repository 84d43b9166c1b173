/*
 * Shows the settings page: two links that open management screens, a refresh-interval chooser
 * backed by a list dialog, and three checkboxes. The checkbox state lives in two SharedPreferences
 * files: "Preference" holds the status-icon flag and the refresh index, and "WORLD_PREFERENCE"
 * holds the photo and birthday sync flags. onCreate binds each item to its listener and its stored
 * value. onResume reads the checkbox values again so they match what is stored, and it starts the
 * analytics agent that onPause stops.
 */
package com.nortavel.nssgg.act;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nortavel.social.AppConfig;
import com.nortavel.social.R;
import com.nortavel.social.SNSManager;
import com.nortavel.social.SnsApi;
import com.nortavel.nssgg.ui.SettingCheckBoxItem;
import com.nortavel.nssgg.ui.SettingListDialogItem;
import com.nortavel.nssgg.ui.SettingTextClickItem;

public class SettingPageActivity extends Activity {

	SnsApi accountManager;

	private SettingTextClickItem textItemOne, textItemTwo;
	SettingListDialogItem listItem;
	SettingCheckBoxItem checkItemOne, checkItemTwo, checkItemThree;

	/**
	 * Both preference files are opened in onCreate and must exist before onResume reads them.
	 */
	SharedPreferences defaultPrefs, worldPrefs;

	/**
	 * Refresh interval labels from resources. durationIndex indexes this array.
	 */
	CharSequence[] durationEntries;
	int durationIndex;

	private View.OnClickListener onTextOneClick = new OpenAccountManagementListener(this);
	private View.OnClickListener onTextTwoClick = new OpenPageManagementListener(this);
	private View.OnClickListener onCheckOneClick = new ShowIconClickListener(this);
	private View.OnClickListener onCheckTwoClick = new SyncPhotoClickListener(this);
	private View.OnClickListener onCheckThreeClick = new SyncBirthdayClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		accountManager = new SNSManager(getApplicationContext());
		accountManager.refresh(new SettingPageCompleteListener(this));

		setContentView(R.layout.setting_page);

		TextView title = (TextView) findViewById(R.id.title_bar_text);
		title.setText(R.string.setting_title_name);

		defaultPrefs = getSharedPreferences("Preference", Context.MODE_PRIVATE);
		worldPrefs = getSharedPreferences("WORLD_PREFERENCE", Context.MODE_PRIVATE);

		textItemOne = (SettingTextClickItem) findViewById(R.id.setting_account_management_item);
		textItemTwo = (SettingTextClickItem) findViewById(R.id.setting_page_management_item);
		listItem = (SettingListDialogItem) findViewById(R.id.setting_refresh_time_item);
		checkItemOne = (SettingCheckBoxItem) findViewById(R.id.setting_status_icon_item);
		checkItemTwo = (SettingCheckBoxItem) findViewById(R.id.setting_syncphoto_icon_item);
		checkItemThree = (SettingCheckBoxItem) findViewById(R.id.setting_syncbirthday_icon_item);

		textItemOne.setOnClickListener(onTextOneClick);
		textItemOne.setTitle(this.getResources().getString(R.string.settings_page_accout_management));
		textItemTwo.setOnClickListener(onTextTwoClick);
		textItemTwo.setTitle(this.getResources().getString(R.string.settings_page_page_management));
		listItem.setTitle(this.getResources().getString(R.string.settings_page_auto_refresh));
		durationEntries = this.getResources().getTextArray(R.array.refresh_duration_labels);
		// The stored value is an index into the labels, with a default of 2. The label array must
		// have at least three entries, or any stored index must stay inside it, or the lookup
		// below throws.
		durationIndex = defaultPrefs.getInt("AutoRefreshDuration", 2);
		listItem.setSubtitle(durationEntries[durationIndex].toString());
		listItem.createListDialog(this.getResources().getString(R.string.settings_page_dialog_title), new DurationAdapter(this, this),
				new AutoRefreshItemClickListener(this));

		checkItemOne.setOnClickListener(onCheckOneClick);
		checkItemOne.setTitle(this.getResources().getString(R.string.settings_page_checkbox));
		checkItemOne.setSubtitle(this.getResources().getString(R.string.settings_page_checkbox_notice));
		checkItemOne.setChecked(defaultPrefs.getBoolean("ShowIconEnabled", false));

		checkItemTwo.setOnClickListener(onCheckTwoClick);
		checkItemTwo.setTitle(this.getResources().getString(R.string.settings_page_syncphoto_main));
		checkItemTwo.setSubtitle(this.getResources().getString(R.string.settings_page_syncphoto_sub));
		checkItemTwo.setChecked(worldPrefs.getBoolean("SyncPhotoEnabled", false));
		// Each sync checkbox still gets its listener and stored state, and is hidden only when its
		// AppConfig flag is false.
		if (!AppConfig.isS300)
			checkItemTwo.setVisibility(View.GONE);

		checkItemThree.setOnClickListener(onCheckThreeClick);
		checkItemThree.setTitle(this.getResources().getString(R.string.settings_page_syncbirthday_main));
		checkItemThree.setSubtitle(this.getResources().getString(R.string.settings_page_syncbirthday_sub));
		checkItemThree.setChecked(worldPrefs.getBoolean("SyncBithdayEnabled", false));
		if (!AppConfig.isS300Model)
			checkItemThree.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.AnalyticsAgent.stop(this);
	}

	@Override
	protected void onResume() {
		// Re-reads all three flags from storage on every return to the screen, so values changed
		// while the page was in the background show correctly.
		checkItemOne.setChecked(defaultPrefs.getBoolean("ShowIconEnabled", false));
		checkItemTwo.setChecked(worldPrefs.getBoolean("SyncPhotoEnabled", false));
		checkItemThree.setChecked(worldPrefs.getBoolean("SyncBithdayEnabled", false));

		super.onResume();
		com.umeng.analytics.AnalyticsAgent.start(this);
	}

}
