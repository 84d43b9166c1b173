/*
 * Lists events and three badge counts: new phone messages, social message threads and unreplied
 * events. Server refreshes run only while the activity is resumed and an account with bit 1 in its
 * server type exists. Otherwise the request is remembered in pendingRefresh and replayed in
 * onResume. Without such an account onResume opens LoginActivity. If the login result still has
 * none, onActivityResult starts the messaging app and finishes. The receiver, the image service
 * binding and the api cache are released in onDestroy.
 */
package com.nortavel.nssgg.act;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortavel.social.SNSManager;
import com.nortavel.social.R;
import com.nortavel.social.ResultCallback;
import com.nortavel.social.SnsApi;
import com.nortavel.social.SnsCallbackHandler;
import com.nortavel.nssgg.actions.AccountManager;
import com.nortavel.nssgg.actions.EventRsvpManager;
import com.nortavel.nssgg.data.Account;
import com.nortavel.nssgg.menu.OptionsMenu;
import com.nortavel.nssgg.service.ImageInfo;
import com.nortavel.nssgg.util.DisplayUtils;
import com.nortavel.nssgg.util.NetworkChecker;
import com.nortavel.nssgg.util.NewMessageCounter;

public class EventPageActivity extends Activity {
	
	private Context appContext;

	private NetworkChecker networkChecker;

	private SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;
	
	EventPageAdapter adapter;
	
	/**
	 * Bitwise OR of the server types of all accounts, rebuilt by loadAccountTypeMask;
	 * hasPrimaryAccount tests bit 1 of it.
	 */
	private int accountTypeMask;
	
	private OptionsMenu optionsMenu;
	
	private ListView listView;
	private TextView emptyView;
	
	ProgressBar progressBar;
	MenuItem refreshItem;
	private boolean resumed;

	/**
	 * Set when a refresh is asked for while paused or without a matching account; onResume clears
	 * it and refreshes at once.
	 */
	private boolean pendingRefresh;

	AccountManager accountManager;
	EventRsvpManager rsvpManager;
	
	SnsCallbackHandler callbackHandler;

	SnsApi api;
	ImageInfo imageInfo;

	private ServiceConnection serviceConnection = new EventPageServiceConnection(this);
	private ResultCallback refreshCallback = new EventPageRefreshCallback(this);
	private ResultCallback rsvpCallback = new EventPageConfirmCallback(this);
	
	View.OnClickListener itemClickListener = new EventPageItemClickListener(this);
	View.OnClickListener eventClickListener = new EventPageEventClickListener(this);
	
	private View.OnClickListener layoutClickListener = new EventPageLayoutClickListener(this);
	private View.OnClickListener messagesClickListener = new EventPageMessagesClickListener(this);
	
	final void updateCounts() {
		TextView text;
		int count;

		// Phone Messages
		text = (TextView) findViewById(R.id.Event_Phone_Messages_Count);
		// Each badge shows its count only when it is positive; zero or a negative count hides it.
		count = NewMessageCounter.getNewPhoneMessageCount(this);
		if (count > 0) {
			text.setText(Integer.toString(count));
			text.setVisibility(View.VISIBLE);
		} else {
			text.setVisibility(View.GONE);
		}

		// Social Messages
		text = (TextView) findViewById(R.id.Event_Social_Messages_Count);
		count = NewMessageCounter.getNewSocialMessageThreadCount(this, api);
		if (count > 0) {
			text.setText(Integer.toString(count));
			text.setVisibility(View.VISIBLE);
		} else {
			text.setVisibility(View.GONE);
		}

		// Unreplied events
		text = (TextView) findViewById(R.id.Event_Unreplied_Event_Count);
		count = NewMessageCounter.getNotRepliedEventCount(this, api);
		if (count > 0) {
			text.setText(Integer.toString(count));
			text.setVisibility(View.VISIBLE);
		} else {
			text.setVisibility(View.GONE);
		}

		// The adapter rebuilds its items, is told its data changed and asks for people info. Then
		// either the list or the empty text is shown, depending on whether any item exists.
		adapter.buildItems();
		adapter.notifyDataSetChanged();
		adapter.requestPeopleInfo();
		
		if (adapter.getCount() > 0) {
			listView.setVisibility(ListView.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} else {
			listView.setVisibility(ListView.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * E.g. accounts with server types 1 and 4 give mask 5, so this is true; types 2 and 4 give
	 * mask 6, so it is false.
	 */
	private boolean hasPrimaryAccount() {
		return (accountTypeMask & 1) != 0;
	}
	
    final void loadAccountTypeMask() {
    	Account[] accounts = this.api.getAccounts();
    	// Reset first, so a null account array leaves the mask at 0 and hasPrimaryAccount false.
    	accountTypeMask = 0;
    	if(accounts != null) {
    		for(Account account:accounts) {
    			accountTypeMask |= account.getServerType();
    		}
    	}
    }
    
    final void hideLoading() {
    	runOnUiThread(hideLoadingRunnable);
    }

    // Load events
    public final void refreshEvents(boolean immediately) {
        if (!resumed || !hasPrimaryAccount()) {
        	pendingRefresh = true;
        } else {
            // With no network the method returns after checkNetworkAndToast, and the request is
            // dropped rather than deferred.
            boolean hasNetwork = networkChecker.checkNetworkAndToast();
            if (!hasNetwork) return;
            
        	long lastEventUpdate = preferences.getLong("LastRefreshEventTime", 0L);
        	long current = System.currentTimeMillis();
    		// Unless forced, a refresh within 5400000 ms (90 minutes) of LastRefreshEventTime is
    		// skipped. E.g. a refresh 60 minutes after the last one returns here, while one after
    		// 100 minutes goes on. A missing key reads as 0, so the first refresh runs.
    		if (!immediately && current - lastEventUpdate <= 5400000L) {
    			return;
    		}
        	
            runOnUiThread(showLoadingRunnable);

            // Refresh event from server
            int requestId = api.updateCounter(0, 1, refreshEventCallback);
            // A negative request ID means the request never started, so the loading state just
            // posted is hidden again and the ID goes to callbackHandler.
            if (requestId < 0) {
            	hideLoading();
            	callbackHandler.handleResult(requestId);
            }
        }
    }

    private ResultCallback refreshEventCallback = new EventPageRefreshEventCallback(this);  
    
    Runnable reloadRunnable = new EventPageReloadRunnable(this);
    
    BroadcastReceiver receiver = new EventPageBroadcastReceiver(this);
    
    private Runnable showLoadingRunnable = new EventPageShowLoading(this);
    
    private Runnable hideLoadingRunnable = new EventPageHideLoading(this);
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String message = "EventPageActivity onActivityResult [" + requestCode + ", " + resultCode + "]";
		
		// add account
		if (requestCode == 500999) {
			// Rebuilds the mask after the login screen started from onResume returns. If no
			// account passes hasPrimaryAccount, it starts the main activity for the mms-sms type
			// in com.android.mms and finishes this one.
			loadAccountTypeMask();
			if (!hasPrimaryAccount()) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_MAIN);
				intent.setPackage("com.android.mms");
				intent.setType("vnd.android-dir/mms-sms");
				startActivity(intent);
				finish();
			}
		}
	}
	
	////////////////////////////////////////
	// Activity method
	////////////////////////////////////////
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
		Intent intent = getIntent();
		// CancelAnimation defaults to true, and in that case the entry transition is replaced by
		// no animation.
		boolean cancelAnimation = intent.getBooleanExtra("CancelAnimation", true);
		if (cancelAnimation) {
			overridePendingTransition(0, 0);
		}
		
        appContext = this.getApplicationContext();
		DisplayUtils.init(appContext);
		
		// Init accounts
		api = new SNSManager(appContext);
		callbackHandler = new SnsCallbackHandler(this);
		networkChecker = new NetworkChecker(this);
		accountManager = new AccountManager(this, api);
		
        // Loaded here so that onResume can test hasPrimaryAccount on the first start.
        loadAccountTypeMask();
        
        api.refresh(refreshCallback);
        
        // refreshEvents reads LastRefreshEventTime from these preferences; the editor is obtained
        // once here.
        preferences = getSharedPreferences("Preference", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        setContentView(R.layout.event_page_activity);

		listView = (ListView) findViewById(R.id.Event_List);
		emptyView = (TextView) findViewById(R.id.Event_List_Empty);
		progressBar = (ProgressBar) findViewById(R.id.Event_Progress_Bar);

		RelativeLayout layoutButton = (RelativeLayout) findViewById(R.id.Event_Layout_Container);
		layoutButton.setOnClickListener(layoutClickListener);
		layoutButton.setVisibility(View.GONE);
		
		RelativeLayout messagesButton = (RelativeLayout) findViewById(R.id.Event_Messages_Container);
		messagesButton.setOnClickListener(messagesClickListener);

		adapter = new EventPageAdapter(this, this);
		listView.setAdapter(adapter);

		rsvpManager = new EventRsvpManager(this, api, rsvpCallback);
		
		// Listens for event refreshes, account changes and timezone changes; unregistered in
		// onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.nortavel.nssgg.ACTION_EVENT_REFRESHED");
		filter.addAction("com.nortavel.nssgg.ACTION_ACCOUNT_CHANGED");
		filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		registerReceiver(receiver, filter);
		
		// Runs only after the adapter, list and empty view above exist, because it uses all of
		// them.
		updateCounts();

		Intent serviceIntent = new Intent("com.nortavel.nssgg.ImageService.INTENT_BIND_IMAGE_SERVICE");
		bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
	}
	
    // initialize the options menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	refreshItem = menu.findItem(R.id.Event_Options_Menu_Refresh);
    	if (refreshItem == null) {
    		// The menu is not inflated here, so there may be no refresh item.
    	} else if (progressBar.getVisibility() == View.VISIBLE) {
    		refreshItem.setEnabled(false);
    	} else {
    		refreshItem.setEnabled(true);
    	}
    	
        return true;
    }
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		
		api.clearCache();
		if (imageInfo != null) {
			try {
				imageInfo.payload.deletePhoto(imageInfo.url);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			
        	unbindService(serviceConnection);
        }
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if(keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0){
			if (optionsMenu == null) {
				optionsMenu = new OptionsMenu(this);
				optionsMenu.inflate(R.menu.event_page_options);
			}
			optionsMenu.show();

			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);			
		}
		return result;
	}
	
	// called when an item on the options menu is selected
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	boolean result = false;
    	switch (item.getItemId()) {
        	//refresh
        	case R.id.Event_Options_Menu_Refresh:
        		refreshEvents(true);
        		result = true;
        		break;
    	}
    	return result;
    }

	@Override
	protected void onPause() {
		super.onPause();
		// Clearing resumed makes refreshEvents defer any request until the next onResume.
		resumed = false;
	}
    
	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;

		// Without a matching account, LoginActivity opens for a result with request code 500999
		// and any deferred refresh keeps waiting. Otherwise a deferred refresh runs now and skips
		// the time limit.
		if (!hasPrimaryAccount()) {
        	Intent intent = new Intent();
        	intent.putExtra("LOGIN_ACCOUNT_CANDIDATE", 1);
        	intent.setClass(EventPageActivity.this, LoginActivity.class);
        	startActivityForResult(intent, 500999);
		} else if (pendingRefresh) {
			pendingRefresh = false;
			refreshEvents(true);
		}
		
		// cancel the notification
		Intent notificationIntent = new Intent("com.nortavel.nssgg.service.ACTION_CANCEL_NOTIFICATION");
		notificationIntent.putExtra(
				"SNSServiceNotificationType",
				2);
		startService(notificationIntent);		
	}
}
