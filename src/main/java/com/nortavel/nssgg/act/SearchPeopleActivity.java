/*
 * Runs a people search for one social service, with three tabs that switch the result list between
 * a friend adapter and a shared people adapter. onCreate reads the service and tab from the
 * intent, closes the screen and opens AccountManagementActivity when no signed-in account matches
 * the service, builds the views, and binds the image service. Keyword changes flow through
 * onKeywordChanged, which cancels pending work and either runs searchTask at once, posts it on the
 * handler after a pause in typing, or clears the list. updateViewState must run after any change
 * to serviceType or searchType to keep the type icon, tab states and adapter in step. The
 * image-service binding in serviceBinding is released in onDestroy.
 */
package com.nortavel.nssgg.act;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.nortavel.social.ListResultCallback;
import com.nortavel.social.R;
import com.nortavel.social.ResultCallback;
import com.nortavel.social.SNSManager;
import com.nortavel.social.SnsApi;
import com.nortavel.social.SnsCallbackHandler;
import com.nortavel.nssgg.actions.ContactQuickActions;
import com.nortavel.nssgg.actions.QuickActionHandler;
import com.nortavel.nssgg.data.Account;
import com.nortavel.nssgg.service.IImageServiceCallback;
import com.nortavel.nssgg.service.ImageInfo;

public class SearchPeopleActivity extends Activity {

	SnsApi accountManager;
	SnsCallbackHandler errorHandler;

	ImageInfo serviceBinding;

	Handler handler;
	LayoutInflater inflater;

	ContactQuickActions friendAdapter;
	PeopleListAdapter recentAdapter;
	FriendListAdapter3 peopleAdapter;
	QuickActionHandler peopleLoader;

	ProgressDialog progressDialog;

	/**
	 * Service type values are bit flags (1, 2, 4 and 16 appear below), so they can be ORed into
	 * loginedServiceType and tested with a bitwise AND.
	 */
	int serviceType = 0;
	int loginedServiceType = 0;

	/**
	 * Selected tab: 1 uses peopleAdapter, while 2 and 3 both use recentAdapter.
	 */
	int searchType;

	String keyword;
	String searchKeyword;

	private ImageButton searchTypeButton;
	EditText searchInput;

	Button tabButtonOne, tabButtonTwo, tabButtonThree;
	ListView resultList;
	ViewGroup resultContainer;

	IImageServiceCallback serviceCallback = new SearchPeopleStatusCallback(this);

	private ServiceConnection serviceConnection = new SearchPeopleServiceConnection(this);

	Runnable refreshTask = new SearchPeopleRefreshRunnable(this);
	Runnable hideResultsTask = new SearchPeopleHideRunnable(this);

	String lastQuery;

	String targetPeopleId;
	int targetServerType;
	boolean followingPage;

	ListResultCallback resultListener = new SearchListener(this);

	private TextWatcher textWatcher = new SearchTextWatcher3(this);

	Runnable searchTask = new SearchTask(this);

	View.OnClickListener onAvatarClick = new PersonTagClickListener(this);
	View.OnClickListener onRowClick = new ResultItemClickListener(this);
	View.OnClickListener onActionClick = new SearchPeopleItemClickListener(this);
	View.OnClickListener onPeopleClick = new SearchPeopleTypeClickListener(this);
	private View.OnClickListener onSearchButtonClick = new SearchPeopleFilterClickListener(this);

	int searchRequestNumber;

	ResultCallback resultCallback = new SearchPeopleRequestCallback(this);

	private View.OnClickListener onTabSwitchClick = new SearchPeopleSourceClickListener(this);

	/**
	 * Sets the type icon from serviceType and then applies searchType to the tabs. Only service
	 * type 1 shows the third tab; any other known type hides it. The selected tab's button is
	 * disabled, which marks it as current.
	 */
	final void updateViewState() {
		if (serviceType == 1) {
			searchTypeButton.setBackgroundResource(R.drawable.facebook_01_active);
			tabButtonThree.setVisibility(View.VISIBLE);
		} else if (serviceType == 2) {
			searchTypeButton.setBackgroundResource(R.drawable.twitter_01_active);
			tabButtonThree.setVisibility(View.GONE);
		} else if (serviceType == 4) {
			searchTypeButton.setBackgroundResource(R.drawable.plurk_01_active);
			tabButtonThree.setVisibility(View.GONE);
		} else if (serviceType == 16) {
			searchTypeButton.setBackgroundResource(R.drawable.flickr_01_active);
			tabButtonThree.setVisibility(View.GONE);
		}

		// Tab 3 cannot stay selected once its button is hidden. For example, serviceType 2 with
		// searchType 3 falls back to searchType 2.
		if (tabButtonThree.getVisibility() == View.GONE && searchType == 3) {
			searchType = 2;
		}

		tabButtonOne.setEnabled(true);
		tabButtonTwo.setEnabled(true);
		tabButtonThree.setEnabled(true);

		switch (searchType) {
		case 1:
			tabButtonOne.setEnabled(false);
			resultList.setAdapter(peopleAdapter);

			peopleAdapter.loadPeople(serviceType);

			// Fast scroll is switched off and back on after the adapter swap. This tab is the only
			// one that leaves fast scroll enabled.
			resultList.setFastScrollEnabled(false);
			resultList.setFastScrollEnabled(true);
			break;
		case 2:
			resultList.setFastScrollEnabled(false);

			tabButtonTwo.setEnabled(false);
			resultList.setAdapter(recentAdapter);
			break;
		case 3:
			resultList.setFastScrollEnabled(false);

			tabButtonThree.setEnabled(false);
			resultList.setAdapter(recentAdapter);
			break;
		}
	}

	/**
	 * Every keyword change first cancels requests in flight and any searchTask still queued, so at
	 * most one search stays pending. Tab 1 searches at once. The other tabs wait for at least two
	 * characters: "a" clears the list, while "ab" posts a search. If "abc" follows within 500 ms,
	 * the earlier post is removed and a new one is queued.
	 */
	static void onKeywordChanged(SearchPeopleActivity activity, String keyword) {
		activity.keyword = keyword;
		activity.accountManager.cancelAll();
		activity.handler.removeCallbacks(activity.searchTask);

		if (activity.searchType == 1) {
			activity.searchTask.run();
		} else if (activity.keyword != null && activity.keyword.length() >= 2) {
			// wait for typing to pause before searching
			activity.handler.postDelayed(activity.searchTask, 500L);
		} else {
			activity.clearResults();
		}
	}

	/**
	 * Empties whichever adapter the list is showing right now, chosen by the adapter's runtime
	 * class, and then posts refreshTask to the UI thread to redraw.
	 */
	final void clearResults() {
		ListAdapter adapter;

		adapter = resultList.getAdapter();

		if (adapter instanceof PeopleListAdapter) {
			recentAdapter.setPeople(null);
		} else if (adapter instanceof FriendListAdapter3) {
			peopleAdapter.clear();
		}

		runOnUiThread(refreshTask);
	}

	/**
	 * Makes the same deletePhoto call on the bound service as onDestroy, but leaves the service
	 * bound.
	 */
	static void unregisterImageCallback(SearchPeopleActivity activity) {
		if (activity.serviceBinding != null) {
			try {
				activity.serviceBinding.payload.deletePhoto(activity.serviceBinding.url);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reuses the dialog when it is already showing. Otherwise it dismisses any stale dialog and
	 * builds a new cancelable one. show() is called in both cases.
	 */
	static void showProgress(SearchPeopleActivity activity) {
		if (activity.progressDialog == null || !activity.progressDialog.isShowing()) {
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}

			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setMessage(activity.getResources().getString(R.string.loading_string));
			activity.progressDialog.setIndeterminate(true);
			activity.progressDialog.setCancelable(true);
		}

		activity.progressDialog.show();
	}

	static void hideProgress(SearchPeopleActivity activity) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String message = "SearchPeopleActivity onActivityResult requestCode: " + requestCode + ", resultCode: " + resultCode;

		super.onActivityResult(requestCode, resultCode, data);

		// Uses targetServerType and targetPeopleId, so those fields must be set before starting
		// the request that returns this code.
		if (requestCode == 500775) {
			recentAdapter.markAccepted(targetServerType, targetPeopleId);

			runOnUiThread(refreshTask);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent;
		int flag;

		int i;

		intent = getIntent();
		// The defaults are service type 0 and tab 1. A missing service type therefore fails the
		// account check below, because 0 ANDed with any mask is 0.
		serviceType = intent.getIntExtra("SERVICE_TYPE", 0);
		searchType = intent.getIntExtra("SEARCH_PEOPLE_TYPE", 1);
		keyword = intent.getStringExtra("SEARCH_PEOPLE_KEYWORD");
		String serviceTypeMessage = "EXTRA_SERVICE_TYPE:" + serviceType;
		String searchTypeMessage = "EXTRA_SEARCH_PEOPLE_TYPE:" + searchType;
		String keywordMessage = "EXTRA_SEARCH_PEOPLE_KEYWORD:" + keyword;

		accountManager = new SNSManager(this);
		accountManager.refresh(new SearchPeopleNoopCallback(this));

		Account[] accounts;

		accounts = accountManager.getAccounts();

		if (accounts != null) {
			for (i = 0, flag = accounts.length; i < flag; i++) {
				// ORs the server types of all accounts into one mask. For example, accounts of
				// types 1 and 4 give 5.
				loginedServiceType |= accounts[i].getServerType();
			}
		}
		String loginedMessage = "mLoginedServiceType:" + loginedServiceType;

		// With mask 5 and serviceType 2, 5 & 2 is 0, so the screen finishes and account management
		// opens. finish() does not return from onCreate, so the setup below still runs.
		if ((loginedServiceType & serviceType) == 0) {
			finish();

			Intent intent2 = new Intent(this, AccountManagementActivity.class);
			startActivity(intent2);
		}

		handler = new Handler();
		errorHandler = new SnsCallbackHandler(this);
		inflater = LayoutInflater.from(this);
		friendAdapter = new ContactQuickActions(this, accountManager);
		peopleLoader = new QuickActionHandler(this, accountManager);

		setContentView(R.layout.search_people);

		resultList = (ListView) findViewById(R.id.search_people_result_list);
		resultContainer = (ViewGroup) findViewById(R.id.container);

		searchTypeButton = (ImageButton) findViewById(R.id.search_view_type);
		searchTypeButton.setOnClickListener(onSearchButtonClick);

		searchInput = (EditText) findViewById(R.id.search_view_input);

		tabButtonOne = (Button) findViewById(R.id.button_one);
		tabButtonTwo = (Button) findViewById(R.id.button_two);
		tabButtonThree = (Button) findViewById(R.id.button_three);

		tabButtonOne.setOnClickListener(onTabSwitchClick);
		tabButtonTwo.setOnClickListener(onTabSwitchClick);
		tabButtonThree.setOnClickListener(onTabSwitchClick);

		searchInput.addTextChangedListener(textWatcher);

		recentAdapter = new PeopleListAdapter(this);
		peopleAdapter = new FriendListAdapter3(this);

		// Runs only after both adapters exist, because it sets one of them on the list.
		updateViewState();

		intent = new Intent("com.nortavel.nssgg.ImageService.INTENT_BIND_IMAGE_SERVICE");
		bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

		// The keyword is set last, after the text watcher is attached and the adapter chosen, so
		// the watcher is told about the starting keyword.
		searchInput.setText(keyword);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		accountManager.clearCache();

		// Only a bound service is unbound, and the deletePhoto call is made first while the
		// binding still works.
		if (serviceBinding != null) {
			try {
				serviceBinding.payload.deletePhoto(serviceBinding.url);
			} catch (RemoteException e) {
				e.printStackTrace();
			}

			unbindService(serviceConnection);
		}
	}
}
