/*
 * Holds the friend picker's shared state, which its listeners, adapters and filter reach through
 * package fields. selectedPeople is the single selection list, seeded from the preselect extra.
 * account limits the picker to one service and is 0 when the extra is missing. The image service
 * is bound in onCreate; onDestroy deletes its photo and unbinds only once serviceInfo is set.
 */
package com.nortavel.nssgg.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;

import com.nortavel.social.R;
import com.nortavel.social.SNSManager;
import com.nortavel.social.SnsApi;
import com.nortavel.nssgg.data.People;
import com.nortavel.nssgg.service.ImageInfo;

import java.util.ArrayList;

/**
 * Picks friends of one service (FRIEND_PICKER_SERVERTYPE) from an alphabetical tab and a recent
 * tab, starting from FRIEND_PICKER_PRESELECT. Done returns the selection as FRIEND_PICKER
 * (People[]) with RESULT_OK; Cancel closes without a result.
 */
public class FriendPickerActivity extends Activity {
	/**
	 * Holds People; preselected entries are added in their given order, and duplicates are kept.
	 */
	ArrayList selectedPeople = new ArrayList();

	SnsApi dataManager;
	int account;
	LayoutInflater inflater;
	ImageInfo serviceInfo;

	IndexedPeopleAdapter friendAdapter;
	RecentPeopleAdapter recentAdapter;
	ListView friendListView;
	ListView recentListView;

	View friendTab;
	View recentTab;
	ImageView friendTabIcon;
	ImageView recentTabIcon;

	EditText searchEdit;
	Filter nameFilter = new PeopleNameFilter(this);

	View.OnClickListener headerClickListener = new NoOpClickListener(this);
	View.OnClickListener selectClickListener = new FriendSelectListener(this);

	private ServiceConnection serviceConnection = new PickerServiceConnection(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		account = intent.getIntExtra("FRIEND_PICKER_SERVERTYPE", 0);
		// Null when no preselection was passed; each element is cast to People, so any other
		// Parcelable type throws ClassCastException.
		Parcelable[] preselect = intent.getParcelableArrayExtra("FRIEND_PICKER_PRESELECT");
		if (preselect != null) {
			for (Parcelable people : preselect) {
				selectedPeople.add((People) people);
			}
		}

		dataManager = new SNSManager(this);
		inflater = LayoutInflater.from(this);

		setContentView(R.layout.friend_picker);
		friendTab = findViewById(R.id.friend_picker_tab_alphabetically);
		recentTab = findViewById(R.id.friend_picker_tab_recent);
		friendTabIcon = (ImageView) findViewById(R.id.friend_picker_tab_icon_alphabetically);
		recentTabIcon = (ImageView) findViewById(R.id.friend_picker_tab_icon_recent);
		searchEdit = (EditText) findViewById(R.id.friend_picker_search_text_bar);
		friendListView = (ListView) findViewById(R.id.friend_picker_friend_list);
		recentListView = (ListView) findViewById(R.id.friend_picker_recent_list);

		friendAdapter = new IndexedPeopleAdapter(this);
		recentAdapter = new RecentPeopleAdapter(this);
		friendListView.setAdapter(friendAdapter);
		friendListView.setFastScrollEnabled(true);
		recentListView.setAdapter(recentAdapter);

		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		// One listener instance serves both tabs.
		View.OnClickListener tabListener = new PickerTabListener(this);
		friendTab.setOnClickListener(tabListener);
		recentTab.setOnClickListener(tabListener);
		findViewById(R.id.friend_picker_done_button).setOnClickListener(new ConfirmPickListener(this));
		findViewById(R.id.friend_picker_cancel_button).setOnClickListener(new CancelPickListener(this));

		bindService(new Intent("com.nortavel.nssgg.ImageService.INTENT_BIND_IMAGE_SERVICE"), serviceConnection,
				Context.BIND_AUTO_CREATE);

		// Calling the tab listener directly opens the alphabetical tab at start, after every view
		// and adapter exists.
		tabListener.onClick(friendTab);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Non-null serviceInfo is the sign that the service must be released; a RemoteException
		// from the delete is only logged, and the unbind still runs.
		if (serviceInfo != null) {
			try {
				serviceInfo.payload.deletePhoto(serviceInfo.url);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			unbindService(serviceConnection);
		}
	}
}
