/*
 * Shows one event, picked by the EVENT_ID extra, in two tabs: a wall of posts fed by
 * PostListAdapter2 and a details panel filled by updateEventDetails. onCreate finds every view and
 * wires the click listeners and callback objects, each built with a reference back to this
 * activity. It then binds the image service and asks the SnsApi to refresh with loadCallback. The
 * refresh menu item acts on whichever tab currentTab names: the wall tab goes through
 * unfavoriteEvent, the details tab through requestByKeyword. Loading indicators change through
 * Runnables posted with runOnUiThread, so the helpers that post them can be called from callback
 * threads.
 */
package com.nortavel.nssgg.act;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortavel.social.SNSManager;
import com.nortavel.social.R;
import com.nortavel.social.ResultCallback;
import com.nortavel.social.SnsApi;
import com.nortavel.social.SnsCallbackHandler;
import com.nortavel.nssgg.actions.EventRsvpManager;
import com.nortavel.nssgg.data.Event;
import com.nortavel.nssgg.menu.OptionsMenu;
import com.nortavel.nssgg.service.IImageServiceCallback;
import com.nortavel.nssgg.service.ImageInfo;
import com.nortavel.nssgg.ui.PostListAdapter2;
import com.nortavel.nssgg.ui.PostListView;
import com.nortavel.nssgg.ui.ShuttleBarView;
import com.nortavel.nssgg.util.DisplayUtils;

public class EventDetailsPageActivity extends Activity {
	/**
	 * Receives each negative request ID returned by api in the request paths below.
	 */
	SnsCallbackHandler callbackHandler;
	SnsApi api;
	
	InputMethodManager inputMethodManager;
	
	private ShuttleBarView shuttleBar;
	
	RelativeLayout wallTab;
	ImageView wallTabIcon;
	ProgressBar wallProgressBar;
	
	RelativeLayout listTab;
	ImageView listTabIcon;
	ProgressBar listProgressBar;
	
	/**
	 * Read from the EVENT_ID extra, then used as the post search key, the unfavorite target and
	 * the keyword of the details refresh.
	 */
	String eventId;
	String defaultTab;
	
	TextView titleText;
	
	private PostListView postListView;
	PostListAdapter2 postAdapter;
	
	ViewGroup loadingContainer;
	EditText commentInput;
	Button postButton;
	TextView commentCounter;
	
	// 1000: wall tab, 1001: event details tab
	int currentTab = 1001;
	
	ViewGroup detailsContainer;
	ImageView eventImage;
	TextView nameText;
	TextView startTimeText;
	TextView endTimeText;
	Button statusButton;
	Button hostButton;
	TextView locationLabel;
	Button locationButton;
	TextView venueLabel;
	Button venueButton;
	TextView descriptionText;
	TextView guestListLabel;
	Button guestListButton;
	
	MenuItem refreshItem;
	
	Event event;
	ImageInfo imageInfo;
	
	private OptionsMenu optionsMenu;
	private Context appContext;
	
	boolean dataLoaded;
	EventVenue venue;
	
	EventRsvpManager rsvpManager;
	
	/**
	 * Created at field initialization, each holding this activity, so all of them exist before
	 * onCreate attaches them to views and requests.
	 */
	private ServiceConnection serviceConnection = new EventDetailsServiceConnection(this);
	private ResultCallback loadCallback = new EventDetailsLoadCallback(this);	
	ResultCallback refreshCallback = new EventDetailsRefreshCallback(this);
	private ResultCallback rsvpCallback = new EventDetailsConfirmCallback(this);
	ResultCallback completeCallback = new EventDetailsCompleteCallback(this);
	
	private IImageServiceCallback serviceListener = new EventDetailsServiceListener(this);
	
	View.OnClickListener wallTabListener = new EventDetailsWallTabListener(this);
	View.OnClickListener listTabListener = new EventDetailsListTabListener(this);
	
	private View.OnClickListener actionClickListener = new EventDetailsActionClickListener(this);
	private View.OnClickListener profileClickListener = new EventDetailsProfileClickListener(this);
	private View.OnClickListener locationClickListener = new EventDetailsLocationClickListener(this);
	private View.OnClickListener mapClickListener = new EventDetailsMapClickListener(this);
	private View.OnClickListener guestListClickListener = new EventDetailsGuestListClickListener(this);
	private View.OnClickListener commentClickListener = new EventDetailsCommentClickListener(this);
	
	Runnable clearInputTask = new EventDetailsClearInputTask(this);
	Runnable refreshTask = new EventDetailsRefreshTask(this);
	private TextWatcher commentWatcher = new EventDetailsCommentWatcher(this);

	ProgressDialog progressDialog;
	
	/**
	 * Clears the field after dismissing, so a second call does nothing and showProgressDialog
	 * builds a fresh dialog.
	 */
	final void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	/**
	 * Builds a cancelable, indeterminate dialog only when none is showing. A dialog that exists
	 * but is no longer showing is dismissed and replaced. A showing one is left alone, so repeated
	 * calls give a single dialog.
	 */
	final void showProgressDialog() {
		if (progressDialog == null || !progressDialog.isShowing()) {
			dismissProgressDialog();

			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getResources().getString(R.string.loading_string));
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			progressDialog.show();
		}
	}
	
	final void clearDefaultTab() {
		defaultTab = null;
	}
	
	/**
	 * Posts to the UI thread, so it may be called from a callback thread; hideListLoading works
	 * the same way for the list task.
	 */
	final void hideWallLoading() {
		runOnUiThread(hideWallLoadingTask);
	}
	
	final void markDataLoaded() {
		dataLoaded = true;
	}
	
	final void hideListLoading() {
		runOnUiThread(hideListLoadingTask);
	}
	
	/**
	 * Sets the title on both tabs. It fills the details panel only when currentTab is 1001; on
	 * 1000 it hides the panel and shows the wall loading container instead. Requires event and
	 * rsvpManager to be non-null.
	 */
	final void updateEventDetails() {
		titleText.setText(event.getTitle());
		if (currentTab == 1001) {
			detailsContainer.setVisibility(View.VISIBLE);
			loadingContainer.setVisibility(View.GONE);
			DisplayUtils.loadImageWithFallback(imageInfo, event.getPicture(), 0, eventImage);
			nameText.setText(event.getTitle());
			startTimeText.setText(DisplayUtils.formatTime(event.getStartTime()));
			endTimeText.setText(DisplayUtils.formatTime(event.getEndTime()));
			statusButton.setText(rsvpManager.getStatusLabel(event.getRsvpStatus()));
			// A status of "not_replied" gets the btn03 background and any other status gets btn04.
			// getRsvpStatus must not return null, since equals is called on it.
			if (event.getRsvpStatus().equals("not_replied")) {
				statusButton.setBackgroundResource(R.drawable.btn03);
			} else {
				statusButton.setBackgroundResource(R.drawable.btn04);
			}
			// Set after the background, because setBackgroundResource can replace a view's padding
			// with the drawable's own.
			statusButton.setPadding(12, 0, 0, 0);
			hostButton.setText(event.getHostName());
			// The location row is hidden for a null or empty location, e.g. "" hides both label
			// and button.
			if (event.getLocation() != null && !event.getLocation().equals("")) {
				locationLabel.setVisibility(View.VISIBLE);
				locationButton.setText(event.getLocation());
				locationButton.setVisibility(View.VISIBLE);
			} else {
				locationLabel.setVisibility(View.GONE);
				locationButton.setVisibility(View.GONE);
			}
			// A new EventVenue is built from the event's venue on each update and kept in venue. A
			// null or empty address hides the venue row in the same way as the location row.
			venue = new EventVenue(this, event.getVenue());
			String venueText = venue.getAddress();
			if (venueText != null && !venueText.equals("")) {
				venueLabel.setVisibility(View.VISIBLE);
				venueButton.setText(venueText);
				venueButton.setVisibility(View.VISIBLE);
			} else {
				venueLabel.setVisibility(View.GONE);
				venueButton.setVisibility(View.GONE);
			}
			if (event.isHasGuestList()) {
				guestListLabel.setVisibility(View.VISIBLE);
				guestListButton.setVisibility(View.VISIBLE);
			} else {
				guestListLabel.setVisibility(View.GONE);
				guestListButton.setVisibility(View.GONE);
			}
			descriptionText.setText(event.getDescription());
		} else if (currentTab == 1000) {
			detailsContainer.setVisibility(View.GONE);
			loadingContainer.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Sends api.unfavoriteItem for this event with refreshCallback. A non-negative request ID
	 * means the request started, so the wall loading indicator is posted. A negative ID goes to
	 * callbackHandler and no indicator is shown.
	 */
	final void unfavoriteEvent() {
		int requestId = api.unfavoriteItem(1, eventId, refreshCallback);
		if (requestId >= 0) {
			runOnUiThread(showWallLoadingTask);
		} else {
			callbackHandler.handleResult(requestId);
		}
	}
	
	/**
	 * Returns quietly unless imageInfo, event and the picture path are all non-null. It then hands
	 * the path to the image service through imageInfo.payload, tagged with this activity's name,
	 * and serviceListener receives the result. A RemoteException is only printed.
	 */
	public final void loadPicture() {
		if (imageInfo == null) return;
		if (event == null) return;
		String picturePath = event.getPicture();
		if (picturePath == null) return;
		
		try {
			imageInfo.payload.uploadPhoto("EventDetailsPageActivity", imageInfo.url, picturePath, serviceListener);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = this.getApplicationContext();
		DisplayUtils.init(appContext);
        api = new SNSManager(appContext);
        
        callbackHandler = new SnsCallbackHandler(this);
        
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        
        Intent intent = this.getIntent();
        eventId = intent.getStringExtra("EVENT_ID");
        defaultTab = intent.getStringExtra("DEFAULT_TAB");
        
        setContentView(R.layout.event_details_page_activity);
        
        titleText = (TextView) findViewById(R.id.Event_Details_Page_Title);
        wallTab = (RelativeLayout) findViewById(R.id.Event_Wall_Tab);
        listTab = (RelativeLayout) findViewById(R.id.Event_List_Tab);
		wallTabIcon = (ImageView) findViewById(R.id.Event_Wall_Tab_Icon);
		listTabIcon = (ImageView) findViewById(R.id.Event_List_Tab_Icon);
		
		shuttleBar = (ShuttleBarView) findViewById(R.id.Event_Page_Shuttle_Bar);
		
		wallTab.setOnClickListener(wallTabListener);
		listTab.setOnClickListener(listTabListener);

		api.acceptRequest(1);
		
		postListView = (PostListView) findViewById(R.id.Event_Wall_Post_List);
		
		// Built on the same api and then bound to the event ID with setSearch, so the wall lists
		// this event's posts.
		postAdapter = new PostListAdapter2(this, api, 1, postListView);
		postListView.setAdapter(postAdapter);
		postAdapter.setSearch(eventId, 1);		
		
		loadingContainer = (ViewGroup) findViewById(R.id.Event_Wall_Loading_Container);
		commentInput = (EditText) findViewById(R.id.Event_Wall_Comment_Input);
		postButton = (Button) findViewById(R.id.Event_Wall_Comment_Button);
		commentCounter = (TextView) findViewById(R.id.Event_Wall_Comment_Counter);
		wallProgressBar = (ProgressBar) findViewById(R.id.Event_Wall_Progress_Bar);
		listProgressBar = (ProgressBar) findViewById(R.id.Event_List_Progress_Bar);
		
		shuttleBar.setListView(postListView);
		
		postButton.setOnClickListener(commentClickListener);
		commentInput.addTextChangedListener(commentWatcher);
		// Shows the current input length over 1000, e.g. "0/1000" for an empty box.
		commentCounter.setText(
				new StringBuilder()
				.append(commentInput.getText().toString().length())
				.append("/1000")
				.toString());
		
		detailsContainer = (ViewGroup) findViewById(R.id.Event_List_Container);
		
		eventImage = (ImageView) findViewById(R.id.Event_Image);
		nameText = (TextView) findViewById(R.id.Event_Name_Text);
		startTimeText = (TextView) findViewById(R.id.Event_Start_Time_Text);
		endTimeText = (TextView) findViewById(R.id.Event_End_Time_Text);
		statusButton = (Button) findViewById(R.id.Event_Status_Button);
		statusButton.setOnClickListener(actionClickListener);
		hostButton = (Button) findViewById(R.id.Event_Host_Button);
		hostButton.setOnClickListener(profileClickListener);
		locationLabel = (TextView) findViewById(R.id.Event_Location_Label);
		locationButton = (Button) findViewById(R.id.Event_Location_Button);
		locationButton.setOnClickListener(locationClickListener);
		venueLabel = (TextView) findViewById(R.id.Event_Venue_Label);
		venueButton = (Button) findViewById(R.id.Event_Venue_Button);
		venueButton.setOnClickListener(mapClickListener);
		descriptionText = (TextView) findViewById(R.id.Event_Description);
		guestListLabel = (TextView) findViewById(R.id.Event_Guest_List_Label);
		guestListButton = (Button) findViewById(R.id.Event_Guest_List_Button);
		guestListButton.setOnClickListener(guestListClickListener);
		
		// Must exist before updateEventDetails runs, because that method asks it for the status
		// label.
		rsvpManager = new EventRsvpManager(this, api, rsvpCallback);
        
		// Bound with BIND_AUTO_CREATE. onDestroy unbinds serviceConnection only when imageInfo is
		// set.
		Intent serviceIntent = new Intent(
				"com.nortavel.nssgg.ImageService.INTENT_BIND_IMAGE_SERVICE");
		bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        
		// The timezone receiver registered here is unregistered in onDestroy, so each onCreate
		// pairs with exactly one onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		registerReceiver(timezoneReceiver, filter);
        // The first refresh is issued last, after every view, rsvpManager and the service binding
        // are in place.
        api.refresh(loadCallback);

    }
    
    /////////////////////////////////////////////////////////
	// Timezone change
	//////////////////////////////////////////////////////////
	
	BroadcastReceiver timezoneReceiver = new EventDetailsTimezoneReceiver(this);
	
	/**
	 * Posted with runOnUiThread by the show and hide helpers, unfavoriteEvent and the refresh menu
	 * path.
	 */
	Runnable updateTask = new EventDetailsUpdateTask(this);
	
	private Runnable showWallLoadingTask = new EventDetailsShowLoading(this);
	Runnable hideWallLoadingTask = new EventDetailsHideLoading(this);
	private Runnable showListLoadingTask = new EventDetailsShowContent(this);
	Runnable hideListLoadingTask = new EventDetailsHideContent(this);
    
    // initialize the options menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	// Inflates the menu only when the refresh item is not already present, so repeated calls
    	// add no duplicate items. Refresh is disabled while the current tab's progress bar is
    	// visible, e.g. on tab 1000 with wallProgressBar visible it is greyed out. For any other
    	// tab value the method returns false.
    	boolean result = false;
    	if (menu.findItem(R.id.Options_Menu_Refresh) == null) {
    		getMenuInflater().inflate(R.menu.event_details_wall_page_options, menu);
    	}
    	if (currentTab == 1000) {
	    	refreshItem = menu.findItem(R.id.Options_Menu_Refresh);
	    	if (wallProgressBar.getVisibility() == View.VISIBLE) {
	    		refreshItem.setEnabled(false);
	    	} else {
	    		refreshItem.setEnabled(true);
	    	}
	    	result = true;
    	} else if (currentTab == 1001) {
    		refreshItem = menu.findItem(R.id.Options_Menu_Refresh);
	    	if (listProgressBar.getVisibility() == View.VISIBLE) {
	    		refreshItem.setEnabled(false);
	    	} else {
	    		refreshItem.setEnabled(true);
	    	}
	    	result = true;
    	}
    	return result;
    }
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The image service cleanup and unbind run only when imageInfo is non-null, and a
		// RemoteException from the cleanup is only printed.
		unregisterReceiver(timezoneReceiver);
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
		// The MENU key shows the custom OptionsMenu, built and inflated once on first use. On the
		// wall tab only a non-repeated press is handled; on the details tab repeated presses are
		// handled too. Every other key goes to the default handling.
		boolean result = false;
		if(keyCode == KeyEvent.KEYCODE_MENU && currentTab == 1000 && event.getRepeatCount() == 0) {
			if (optionsMenu == null) {
				optionsMenu = new OptionsMenu(this);
				optionsMenu.inflate(R.menu.event_details_wall_page_options);
			}
			optionsMenu.show();

			result = true;
		} else if(keyCode == KeyEvent.KEYCODE_MENU && currentTab == 1001){
			if (optionsMenu == null) {
				optionsMenu = new OptionsMenu(this);
				optionsMenu.inflate(R.menu.event_details_wall_page_options);
			}
			optionsMenu.show();

			result = true;
		} else {			
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// Depends on refreshItem having been assigned in onCreateOptionsMenu.
		refreshItem.setVisible(true);
		return true;
	}
    
    
    // called when an item on the options menu is selected
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	boolean result = false;
    	// Refresh on the details tab requests by the event ID with refreshCallback. It shows list
    	// loading on success and passes a negative ID to callbackHandler. The item counts as
    	// handled whichever tab is current.
    	switch (item.getItemId()) {
        	//refresh
        	case R.id.Options_Menu_Refresh:
        		if (currentTab == 1000) {
        			unfavoriteEvent();
        		} else if (currentTab == 1001) {
        			int requestId = api.requestByKeyword(eventId, refreshCallback);
        			if (requestId >= 0) {
        				runOnUiThread(showListLoadingTask);
        			} else {
        				callbackHandler.handleResult(requestId);
        			}
        		}
        		result = true;
        		break;
    	}
    	return result;
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	
    	// cancel the notification
		Intent notificationIntent = new Intent(
				"com.nortavel.nssgg.service.ACTION_CANCEL_NOTIFICATION");
		// Sent on every resume through startService, with notification type 2 as an extra.
		notificationIntent.putExtra(
				"SNSServiceNotificationType",
				2);
		startService(notificationIntent);
    }
}
