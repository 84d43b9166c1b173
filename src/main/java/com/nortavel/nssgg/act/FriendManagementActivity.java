/*
 * Drives a two-tab screen of friends and pending friend requests over the SnsApi people store.
 * People are reloaded by reloadList and requests by startRequestRefresh; each path ends in a
 * finish* helper that clears its refreshing flag and refills an adapter. The two refreshing flags
 * decide, through updateTabs, whether the title-bar loading view shows, and they set whether the
 * refresh menu item starts enabled. Service results may arrive off the UI thread, so view changes
 * are posted through the shared Handler. The image service is bound in onCreate; onDestroy deletes
 * its photo and unbinds only if imageInfo was set.
 */
package com.nortavel.nssgg.act;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;

import com.nortavel.social.R;
import com.nortavel.social.ResultCallback;
import com.nortavel.social.SNSManager;
import com.nortavel.social.SnsApi;
import com.nortavel.social.SnsCallbackHandler;
import com.nortavel.nssgg.actions.ContactQuickActions;
import com.nortavel.nssgg.data.People;
import com.nortavel.nssgg.service.ImageInfo;
import com.nortavel.nssgg.ui.AccountTypePicker;
import com.nortavel.nssgg.ui.ActionMenu;
import com.nortavel.nssgg.ui.FastScrollListView;
import com.nortavel.nssgg.util.NetworkChecker;

import java.util.ArrayList;

/**
 * Friends tab (alphabetical list with a search filter and a sort by service) and friend requests
 * tab (accept or reject). The friend-request notification opens it on the requests tab
 * (DEFAULT_TAB = FRIEND_REQUEST).
 */
public class FriendManagementActivity extends Activity {
	/**
	 * Source of friends, requests and refresh calls; its cache is cleared in onDestroy.
	 */
	SnsApi peopleStore;
	SnsCallbackHandler errorHandler;
	/**
	 * Used only for the network check that gates a people refresh in reloadList.
	 */
	NetworkChecker session;
	ContactQuickActions contactActions;
	/**
	 * Writes to the same "Preference" file that reloadList reads; the refresh menu item uses it to
	 * zero LastRefreshPeopleTime.
	 */
	SharedPreferences.Editor preferencesEditor;
	Resources resources;
	LayoutInflater inflater;
	/**
	 * Created during field initialisation on the activity's thread, so every posted runnable runs
	 * on the UI thread.
	 */
	Handler handler = new Handler();
	/**
	 * onDestroy deletes its photo and unbinds the image service only when this is non-null.
	 */
	ImageInfo imageInfo;

	FriendListAdapter friendAdapter;
	FriendRequestAdapter requestAdapter;
	/**
	 * Filters friendAdapter by the search text; applySort reapplies it after each list change.
	 */
	Filter friendFilter = new FriendFilter(this);
	ArrayList menuItems = new ArrayList();

	View friendTab;
	View requestTab;
	ImageView friendTabIcon;
	ImageView requestTabIcon;
	View friendContainer;
	View requestContainer;
	View requestHeader;
	View actionPanel;
	EditText searchBox;
	FastScrollListView listView;
	View loadingView;
	/**
	 * Null until onCreateOptionsMenu runs.
	 */
	MenuItem refreshButton;
	ActionMenu actionMenu;
	AccountTypePicker sortMenu;
	private View noFriendView;
	private ProgressDialog progressDialog;

	View.OnClickListener photoClickListener = new FriendItemContextClickListener(this);
	View.OnClickListener actionClickListener = new FriendManagementActionClickListener(this);
	View.OnClickListener itemClickListener = new FriendManagementItemClickListener(this);
	View.OnLongClickListener itemLongClickListener = new FriendManagementLongClickListener(this);
	View.OnClickListener requestButtonListener = new FriendRequestClickListener(this);
	BaseAdapter menuAdapter = new FriendListAdapter2(this);
	AdapterView.OnItemClickListener menuItemClickListener = new FriendManagementMenuItemClickListener(this);
	ResultCallback confirmCallback = new ConfirmRequestListener(this);
	ResultCallback cancelCallback = new CancelRequestListener(this);
	Runnable hidePanelRunnable = new HidePanelRunnable(this);
	Runnable showPanelRunnable = new ShowPanelRunnable(this);
	private Runnable showLoadingRunnable = new ShowLoadingRunnable(this);
	private Runnable hideLoadingRunnable = new HideLoadingRunnable(this);
	private Runnable notifyRequestsRunnable = new NotifyAdapterRunnable(this);

	private BroadcastReceiver receiver = new FriendManagementReceiver(this);
	private ServiceConnection serviceConnection = new FriendServiceConnection(this);

	boolean pendingRefresh;
	int sortMode;
	/**
	 * Both flags start true, so until a finish* helper clears them, updateTabs posts the loading
	 * view and the refresh item is built disabled.
	 */
	private boolean peopleRefreshing = true;
	private boolean requestRefreshing = true;

	/**
	 * Null-safe and repeatable: clearing the field lets prepareRequestAction and onDestroy call it
	 * at any time.
	 */
	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Shows the empty-list text of the tab in view, and the loading view while a refresh runs.
	 * Refresh results call it from the service's thread, so the views change on the UI thread.
	 */
	final void updateTabs() {
		handler.post(tabsRunnable);
		// The loading view stays while either list refreshes; for example, people done but
		// requests still running posts showLoadingRunnable.
		handler.post(peopleRefreshing || requestRefreshing ? showLoadingRunnable : hideLoadingRunnable);
	}

	private Runnable tabsRunnable = new Runnable() {
		public void run() {
			// Visibility of the friends container decides the tab; otherwise the requests tab is
			// assumed, so at most one empty text shows at a time.
			boolean friendsShown = friendContainer.getVisibility() == View.VISIBLE;
			noFriendView.setVisibility(friendsShown && friendAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
			requestHeader.setVisibility(!friendsShown && requestAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
		}
	};

	/**
	 * People older than 90 minutes are refreshed from the service first; otherwise the stored
	 * friends are shown again.
	 */
	final void reloadList() {
		// The default of 0 makes a first run always count as stale.
		long last = getSharedPreferences("Preference", Context.MODE_PRIVATE).getLong("LastRefreshPeopleTime", 0);
		// Example: a refresh 100 minutes ago gives 6,000,000 ms, above the 5,400,000 ms limit, so
		// the service is asked if the network is up; offline, the stored list is shown however old
		// it is.
		if (System.currentTimeMillis() - last > 90 * 60 * 1000 && session.isNetworkAvailable()) {
			peopleRefreshing = true;
			int ret = peopleStore.refreshPeople(0, 0, new RefreshPeopleListener(this));
			// A negative return is treated as an error code: the refresh is finished at once with
			// the stored people, then the error is reported.
			if (ret < 0) {
				finishPeopleRefresh(this);
				errorHandler.handleResult(ret);
			}
		} else {
			finishPeopleRefresh(this);
		}
	}

	/**
	 * Unlike reloadList, this has no staleness or network check; updateTabs then sees
	 * requestRefreshing true, or already cleared again on failure.
	 */
	final void startRequestRefresh() {
		requestRefreshing = true;
		int ret = peopleStore.reportById(0, new RefreshRequestListener(this));
		if (ret < 0) {
			finishRequestRefresh(this);
			errorHandler.handleResult(ret);
		}
		updateTabs();
	}

	/**
	 * Shows the friends of the chosen service (0 for every service), keeping the search text.
	 */
	final void applySort() {
		friendAdapter.updatePeople(peopleStore.getFriends(sortMode));
		// Without refiltering, the new list would show unfiltered while the search box still holds
		// text.
		friendFilter.filter(searchBox.getText().toString());
	}

	/**
	 * The adapter's data is set on the calling thread, while notifyRequestsRunnable is posted so
	 * it runs on the UI thread.
	 */
	static void reloadRequests(FriendManagementActivity activity) {
		activity.requestAdapter.setRequests(activity.peopleStore.getFriendRequests());
		activity.handler.post(activity.notifyRequestsRunnable);
		activity.requestAdapter.refreshRequestStatus();
		activity.updateTabs();
	}

	/**
	 * Clears the search text and the filter together so the whole friend list returns.
	 */
	static void resetFriendList(FriendManagementActivity activity) {
		activity.searchBox.setText("");
		activity.friendFilter.filter("");
	}

	/**
	 * Shared by the success, failure and skipped paths of reloadList; applySort reloads from the
	 * store in every case before registerNames runs on the adapter.
	 */
	static void finishPeopleRefresh(FriendManagementActivity activity) {
		activity.peopleRefreshing = false;
		activity.applySort();
		activity.friendAdapter.registerNames();
	}

	/**
	 * Also the failure path of startRequestRefresh; reloadRequests ends in updateTabs, which then
	 * sees the cleared flag.
	 */
	static void finishRequestRefresh(FriendManagementActivity activity) {
		activity.requestRefreshing = false;
		reloadRequests(activity);
	}

	/**
	 * Replaces any open dialog with a non-cancelable one; it stays until dismissProgress runs, at
	 * the latest in onDestroy.
	 */
	static void prepareRequestAction(FriendManagementActivity activity) {
		activity.dismissProgress();
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setMessage(activity.resources.getString(R.string.loading_string));
		activity.progressDialog.setIndeterminate(true);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
	}

	/**
	 * 101 opens the profile, 102 calls, 103 writes an SMS and 104 an e-mail to the person.
	 */
	static void performAction(FriendManagementActivity activity, int actionId, People people) {
		Intent intent = null;
		// An unknown id leaves intent null: the action menu is still closed but nothing starts.
		switch (actionId) {
		case 101:
			intent = new Intent(activity, ProfileActivity.class);
			intent.putExtra("PEOPLE_ID", people.getPeopleId());
			intent.putExtra("SERVICE_TYPE", people.getServerType());
			break;
		case 102:
			// ACTION_CALL places the call straight away rather than opening the dialer, so the app
			// needs the call permission.
			intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + people.getPhone()));
			break;
		case 103:
			intent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:" + people.getPhone()));
			break;
		case 104:
			intent = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:" + people.getEmail()));
			break;
		}
		// Closed for every id, before any intent starts.
		if (activity.actionMenu != null && activity.actionMenu.isShowing()) {
			activity.actionMenu.dismiss();
		}
		if (intent != null) {
			activity.startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		peopleStore = new SNSManager(this);
		errorHandler = new SnsCallbackHandler(this);
		session = new NetworkChecker(this);
		contactActions = new ContactQuickActions(this, peopleStore);
		// Must name the same preferences file that reloadList reads, or a manual refresh would not
		// reset the timestamp it checks.
		preferencesEditor = getSharedPreferences("Preference", Context.MODE_PRIVATE).edit();
		resources = getResources();
		inflater = LayoutInflater.from(this);

		setContentView(R.layout.friend_management);
		friendTab = findViewById(R.id.friend_management_page_tag_friends);
		requestTab = findViewById(R.id.friend_management_page_tag_requests);
		friendTabIcon = (ImageView) findViewById(R.id.friends_tab_icon);
		requestTabIcon = (ImageView) findViewById(R.id.requests_tab_icon);
		friendContainer = findViewById(R.id.friend_management_friend_list_wrapper);
		requestContainer = findViewById(R.id.friend_management_request_list);
		requestHeader = findViewById(R.id.firend_management_no_request);
		noFriendView = findViewById(R.id.firend_management_no_friend);
		actionPanel = findViewById(R.id.friend_management_search_panel);
		searchBox = (EditText) findViewById(R.id.friend_management_search_text_bar);
		listView = (FastScrollListView) findViewById(R.id.friend_management_friend_list);
		loadingView = findViewById(R.id.title_bar_progressbar);

		friendAdapter = new FriendListAdapter(this);
		requestAdapter = new FriendRequestAdapter(this);
		listView.setAdapter(friendAdapter);
		listView.setFastScrollEnabled(true);
		((ListView) requestContainer).setAdapter(requestAdapter);
		searchBox.addTextChangedListener(new FriendSearchWatcher(this));
		friendTab.setOnClickListener(new FriendListTabClickListener(this));
		requestTab.setOnClickListener(new FriendRequestTabClickListener(this));
		sortMenu = new AccountTypePicker(this, peopleStore, 0, new FriendManagementSortListener(this), null,
				R.string.friends_page_select_friend_from, false);
		// A tap on the title bar opens the service picker that sets the sort.
		findViewById(R.id.friend_management_page_titlebar).setOnClickListener(new SortClickListener());

		IntentFilter filter = new IntentFilter("com.nortavel.nssgg.ACTION_FRIEND_REFRESHED");
		filter.addAction("com.nortavel.nssgg.ACTION_FRIEND_REQUEST_REFRESHED");
		// Registered here and unregistered in onDestroy, so the pair must stay matched.
		registerReceiver(receiver, filter);
		bindService(new Intent("com.nortavel.nssgg.ImageService.INTENT_BIND_IMAGE_SERVICE"), serviceConnection,
				Context.BIND_AUTO_CREATE);

		// performClick runs the tab listener as a user tap would, so the chosen tab is set up
		// before any data arrives.
		if ("FRIEND_REQUEST".equals(getIntent().getStringExtra("DEFAULT_TAB"))) {
			requestTab.performClick();
		} else {
			friendTab.performClick();
		}
		peopleStore.refresh(new InitialLoadListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.friend_management, menu);
		refreshButton = menu.findItem(R.id.friend_management_menu_item_refresh);
		// Reflects the two flags as they are when the menu is built.
		refreshButton.setEnabled(!peopleRefreshing && !requestRefreshing);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.friend_management_menu_item_refresh) {
			// Zeroing the timestamp makes reloadList treat the people as stale, so a manual
			// refresh asks the service whenever the network is up.
			preferencesEditor.putLong("LastRefreshPeopleTime", 0);
			// Committed before reloadList reads the value back from the file.
			preferencesEditor.commit();
			reloadList();
			startRequestRefresh();
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		peopleStore.clearCache();
		if (imageInfo != null) {
			try {
				// A RemoteException is only logged, and the unbind below still runs.
				imageInfo.payload.deletePhoto(imageInfo.url);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			unbindService(serviceConnection);
		}
		if (actionMenu != null && actionMenu.isShowing()) {
			actionMenu.dismiss();
		}
		dismissProgress();
	}

	final class SortClickListener implements View.OnClickListener {
		public final void onClick(View v) {
			sortMenu.show();
		}
	}
}
