/*
 * Sets up four GuestTab holders, one per RSVP answer, each with its own button, list, adapter and
 * progress bar, and tracks the one in view in currentTab. Guest results come back through two list
 * callbacks, one for friends and one for the others. Progress changes go through runOnUiThread, so
 * they can be triggered from any thread. The first tab is shown on creation; the image service is
 * bound there and released in onDestroy only if imageService was set.
 */
package com.nortavel.nssgg.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nortavel.social.ListResultCallback;
import com.nortavel.social.R;
import com.nortavel.social.SNSManager;
import com.nortavel.social.SnsApi;
import com.nortavel.social.SnsCallbackHandler;
import com.nortavel.nssgg.actions.ContactQuickActions;
import com.nortavel.nssgg.data.Event;
import com.nortavel.nssgg.service.ImageInfo;
import com.nortavel.nssgg.util.DisplayUtils;

/**
 * Guests of one event (extra "GuestList"), one tab per RSVP answer. Each tab lists the guests who
 * are friends first, then the others; a tab loads the first time it is shown.
 */
public class GuestListPageActivity extends Activity {

	/**
	 * The four arrays are read together by index: i pairs a status with its tab button, list and
	 * progress bar, so all four must keep the same order and length.
	 */
	private static final String[] RSVP_STATUSES = { "attending", "unsure", "declined", "not_replied" };
	private static final int[] TAB_IDS = { R.id.guest_list_page_attending, R.id.guest_list_page_unsure,
			R.id.guest_list_page_declined, R.id.guest_list_page_not_replied };
	private static final int[] LIST_IDS = { R.id.guest_list_page_list_attending, R.id.guest_list_page_list_unsure,
			R.id.guest_list_page_list_declined, R.id.guest_list_page_list_not_replied };
	private static final int[] PROGRESS_IDS = { R.id.guest_list_page_progressbar_attending,
			R.id.guest_list_page_progressbar_unsure, R.id.guest_list_page_progressbar_declined,
			R.id.guest_list_page_progressbar_not_replied };

	Event event;
	SnsApi guestWorker;
	SnsCallbackHandler errorHandler;
	ContactQuickActions guestInfoPopup;
	ImageInfo imageService;

	/**
	 * Sized to match the arrays, since the onCreate loop walks tabs.length and indexes them with
	 * the same i.
	 */
	GuestTab[] tabs = new GuestTab[4];
	/**
	 * Index into tabs, from 0 to 3; 0 is the first status in RSVP_STATUSES.
	 */
	int currentTab;
	TextView emptyView;

	View.OnClickListener guestInfoClickListener = new GuestInfoClickListener(this);
	View.OnClickListener profileClickListener = new ProfileClickListener(this);
	private View.OnClickListener tabClickListener = new GuestTabClickListener(this);

	Runnable updateListRunnable = new GuestListRefreshRunnable(this);
	ListResultCallback friendGuestCallback = new FriendGuestCallback(this);
	ListResultCallback notFriendGuestCallback = new NotFriendGuestCallback(this);

	private ServiceConnection serviceConnection = new GuestListServiceConnection(this);

	/**
	 * Posted with runOnUiThread, so callers off the UI thread can use these.
	 */
	final void showProgress() {
		runOnUiThread(new ShowProgressRunnable(this));
	}

	final void hideProgress() {
		runOnUiThread(new HideProgressRunnable(this));
	}

	/**
	 * Empties the current tab before its friend guests are asked for again.
	 */
	final void prepareRefresh() {
		// Only the friend guests of the current tab are reset here.
		tabs[currentTab].adapter.setFriendGuests(null);
		showProgress();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application context backs DisplayUtils and the SNSManager, so neither holds a
		// reference to this activity.
		Context appContext = getApplicationContext();
		DisplayUtils.init(appContext);

		event = (Event) getIntent().getParcelableExtra("GuestList");
		guestWorker = new SNSManager(appContext);
		errorHandler = new SnsCallbackHandler(this);
		guestInfoPopup = new ContactQuickActions(this, guestWorker);

		setContentView(R.layout.guest_list_page);

		emptyView = (TextView) findViewById(R.id.guest_list_page_no_guest);
		for (int i = 0; i < tabs.length; i++) {
			GuestTab tab = new GuestTab(this);
			tab.tabButton = (TextView) findViewById(TAB_IDS[i]);
			// The tag carries the tab's status string for the shared tab listener.
			tab.tabButton.setTag(RSVP_STATUSES[i]);
			tab.tabButton.setOnClickListener(tabClickListener);
			tab.listView = (ListView) findViewById(LIST_IDS[i]);
			tab.adapter = new GuestListAdapter(this, this);
			tab.listView.setAdapter(tab.adapter);
			tab.progressBar = (ProgressBar) findViewById(PROGRESS_IDS[i]);
			tabs[i] = tab;
		}

		// The first tab, "attending", is shown when the page opens.
		currentTab = 0;
		tabs[0].refreshView();

		Intent serviceIntent = new Intent("com.nortavel.nssgg.ImageService.INTENT_BIND_IMAGE_SERVICE");
		bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

		// The friend guests of the first tab are asked for once the service is bound.
		guestWorker.refresh(new GuestRefreshListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		guestWorker.clearCache();
		// A RemoteException from the delete is only logged, and the unbind still runs.
		if (imageService != null) {
			try {
				imageService.payload.deletePhoto(imageService.url);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			unbindService(serviceConnection);
		}
	}
}
