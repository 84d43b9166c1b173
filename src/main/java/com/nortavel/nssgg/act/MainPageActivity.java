/*
 * Runs the main screen: a rotating list of group pages, with a navigation panel, a shuttle bar and
 * a title that all follow one PageListAdapter, plus account indicators and a busy spinner.
 * onCreate binds an image service, starts a worker HandlerThread, registers for account, group,
 * post and system broadcasts, wires the views to the adapter, and applies the launch intent to
 * choose the starting page. Listeners and helper objects return work to the main thread through
 * runnables posted on mainHandler. The busyFlags bit mask is shared by addBusyFlag and
 * removeBusyFlag and decides when the spinner may hide. The pending flags hold changes that arrive
 * while paused until onResume applies them.
 */
package com.nortavel.nssgg.act;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortavel.social.R;
import com.nortavel.social.SnsApi;
import com.nortavel.social.SnsCallbackHandler;
import com.nortavel.social.ResultCallback;
import com.nortavel.social.SNSManager;
import com.nortavel.nssgg.data.Account;
import com.nortavel.nssgg.data.Group;
import com.nortavel.nssgg.actions.GroupActionHandler;
import com.nortavel.nssgg.menu.OptionsMenu;
import com.nortavel.nssgg.service.NortavelService;
import com.nortavel.nssgg.service.ImageInfo;
import com.nortavel.nssgg.ui.AccountTypePicker;
import com.nortavel.nssgg.ui.DoubleListView;
import com.nortavel.nssgg.ui.ItemClickListener;
import com.nortavel.nssgg.ui.NavigationPanel;
import com.nortavel.nssgg.ui.OnNavigationIndexChangedListener;
import com.nortavel.nssgg.ui.OnNavigationIndexSelectedListener;
import com.nortavel.nssgg.ui.OnTypeSelectedListener;
import com.nortavel.nssgg.ui.PageListAdapter;
import com.nortavel.nssgg.ui.PaginationView;
import com.nortavel.nssgg.ui.PostListView;
import com.nortavel.nssgg.ui.ShuttleBarView;
import com.nortavel.nssgg.util.DisplayUtils;
import com.nortavel.nssgg.util.NetworkChecker;
import com.umeng.analytics.AnalyticsAgent;

import java.util.Locale;

public class MainPageActivity extends Activity {
	/**
	 * Only a cancelled result with this request code does anything: it sets resultFinish and
	 * finishes, and the next onNewIntent then schedules a restart instead of handling its intent.
	 */
	private static final int REQUEST_CODE_DELETE_GROUP = 500;
	/**
	 * These three extras are read by handleLaunchIntent and are matched exactly, including the
	 * letter case of the service-type key, so senders must use the same strings.
	 */
	private static final String OPEN_WITH_SPECIFIC_PAGE = "OpenWithSpecificPage";
	private static final String OPEN_WITH_SPECIFIC_SERVICE_TYPE = "OpenWithSpecificServiceTYpe";
	private static final String OPEN_WITH_SPECIFIC_POST = "OpenWithSpecificPost";
	/**
	 * navState takes one of these two values; onKeyDown returns it to NAV_STATE_NORMAL on Back.
	 */
	private static final int NAV_STATE_NORMAL = 0;
	private static final int NAV_STATE_SHOW_PAGE_LIST = 1;
	private Context appContext;
	private KeyguardManager keyguardManager;
	private RelativeLayout rootLayout;
	DoubleListView pageListView;
	ProgressBar loadingBar;
	NavigationPanel navigationPanel;
	private TextView titleView;
	private PaginationView paginationView;
	private ImageView indicatorOne;
	private ImageView indicatorTwo;
	private ImageView indicatorThree;
	private ImageView indicatorFour;
	private ShuttleBarView shuttleBarView;
	MenuItem moreMenuItem;
	MenuItem backMenuItem;
	private int navState;
	AlphaAnimation fadeInAnimation;
	AlphaAnimation fadeOutAnimation;
	/**
	 * Started in onCreate and quit in onDestroy; its looper drives the MainPageHandler held in
	 * workerHandler.
	 */
	private HandlerThread serviceThread = new HandlerThread("NortavelServiceThread");
	private TranslateAnimation slideUpAnimation;
	TranslateAnimation slideDownAnimation;
	private boolean resultFinish;
	/**
	 * True between onResume and onPause. The pending flags below are consumed in onResume.
	 */
	boolean resumed;
	boolean pendingReload;
	boolean pendingPostsRefresh;
	private boolean pendingRestore;
	boolean pendingRefreshPaging;
	PageListAdapter pageAdapter;
	SnsCallbackHandler serviceErrorHandler;
	private OptionsMenu optionsMenu;
	private ItemClickListener pageListCallback = new MainPageItemClickListener(this);
	private OnNavigationIndexChangedListener shuttleCallback = new MainPageSwitchListener(this);
	private View.OnClickListener navClickListener = new MainPageTabClickListener(this);
	Animation.AnimationListener slideAnimationListener = new MainPageAnimationListener(this);
	private Animation.AnimationListener fadeOutListener = new MainPageSlideAnimationListener(this);
	private OnNavigationIndexSelectedListener navigationCallback = new MainPageNavigationListener(this);
	NortavelService nortavelService;
	private ResultCallback loginListener = new MainPageLoginCallback(this);
	private ResultCallback logoutListener = new MainPageLogoutCallback(this);
	ResultCallback statusListener = new MainPageMyPageRefreshListener(this);
	private ResultCallback refreshListener = new MainPageRefreshPostsListener(this);
	BroadcastReceiver actionReceiver = new MainPageBroadcastReceiver(this);
	private ServiceConnection imageServiceConnection = new MainPageServiceConnection(this);
	private Runnable reloadRunnable = new MainPageRefreshViewsTask(this);
	private Runnable refreshRunnable = new MainPageAddGroupTask(this);
	private ResultCallback accountListener = new MainPageStatusListener(this);
	private OnTypeSelectedListener accountPickerListener = new MainPageGroupSelectListener(this);
	private View.OnClickListener searchClickListener = new MainPageRefreshClickListener(this);
	private GroupActionHandler dataLoader;
	private Handler workerHandler;
	SnsApi accountManager;
	private NetworkChecker networkChecker;
	int serviceType;
	ImageInfo serviceBinding;
	private Handler mainHandler = new Handler();
	/**
	 * Each bit marks one busy reason: bit 1 follows the account status in onResume, and bit 2 is
	 * held while requestStatusUpdate loads.
	 */
	private int busyFlags;
	private Runnable showBusyRunnable = new MainPageShowProgressTask(this);
	private Runnable hideBusyRunnable = new MainPageHideProgressTask(this);
	AccountTypePicker accountDialog;
	Resources resources;
	Locale locale;
	int pageIndex;
	int pageNumber;
	int addedPageOrder;
	void updateTitle(int paramInt){
		// The pagination range comes from the adapter count and the given visible index; the title
		// changes only when the adapter returns a group at that index.
		this.paginationView.setPageRange(this.pageAdapter.getCount(), paramInt);
		Group localGroup = (Group)this.pageAdapter.getItem(paramInt);
		if(localGroup != null)
			this.titleView.setText(localGroup.getDisplayName());
	}
	private void handleLaunchIntent(Intent paramIntent){
		int i = paramIntent.getIntExtra(OPEN_WITH_SPECIFIC_PAGE, -1);
		// Only a positive page value counts. The default of -1 when the extra is missing, and a
		// value of 0, both fall to the first position.
		if(i > 0){
			int j = paramIntent.getIntExtra(OPEN_WITH_SPECIFIC_SERVICE_TYPE, -1);
			String str = paramIntent.getStringExtra(OPEN_WITH_SPECIFIC_POST);
			// The extra holds a page value, not a list position; the adapter maps it to the
			// visible index used for both the selection and the title.
			int k = pageAdapter.toVisibleIndex(i);
			this.pageListView.setSelection(k);
			// A post opens only when the service type is positive and a post id is present. For
			// example, page 3 with type 2 and an id selects page 3 and opens that post, while page
			// 3 alone only selects it.
			if(j > 0 && str != null){
				String message = "MainPageActivity switch to specific page and specific post ["+i+", "+j+", "+str+"]";
				this.pageListView.openSpecificPost(i, j, str);
			}
			pageListView.requestLayout();
			updateTitle(k);
		}else{
			this.pageListView.setSelection(0);
			pageListView.requestLayout();
			updateTitle(0);
		}
	}
	final void addBusyFlag(int flag) {
		// The runnable is posted on every call, even when the bit is already set, so the view
		// change runs on the main thread whichever thread calls.
		this.busyFlags |= flag;
		this.mainHandler.post(this.showBusyRunnable);
	}
	// Each indicator shows its service's icon while an account of that service exists.
	void refreshAccountViews() {
		int types = 0;
		// The server types of all accounts are ORed together. For example, accounts of types 1 and
		// 4 give 5, so the first and third indicators get icons, and the second and fourth are set
		// to resource 0, which clears them.
		Account[] accounts = this.accountManager.getAccounts();
		if (accounts != null)
			for (Account account : accounts)
				types |= account.getServerType();
		ImageView[] indicators = { this.indicatorOne, this.indicatorTwo, this.indicatorThree, this.indicatorFour };
		int[] services = { 1, 2, 4, 16 };
		for (int i = 0; i < indicators.length; i++)
			indicators[i].setImageResource((types & services[i]) != 0 ? DisplayUtils.getStatusIconRes(services[i]) : 0);
	}
	final void requestReload() {
		this.mainHandler.post(this.reloadRunnable);
	}
	final void removeBusyFlag(int flag) {
		// XOR with all ones is the bitwise complement, so only the given bit is cleared: flags 3
		// minus flag 2 leaves 1.
		this.busyFlags &= (flag ^ 0xFFFFFFFF);
		int status = this.accountManager.getStatus();
		// The spinner hides only when no bits remain and the account status is neither 3 nor 11.
		// In those two statuses it stays shown even with no bits set.
		if((this.busyFlags == 0) && (status != 3) && (status != 11))
			this.mainHandler.post(this.hideBusyRunnable);
	}	
	final void requestRefresh() {
		this.mainHandler.post(this.refreshRunnable);
	}	
	final void openSearchPeople(){
		Intent localIntent = new Intent(this, SearchPeopleActivity.class);
		localIntent.putExtra("SERVICE_TYPE", this.serviceType);
		startActivity(localIntent);
	}	
	final boolean showAccountPicker() {
		boolean result = false;
		// A null account array returns false. Exactly one account searches its type directly. Any
		// other count, including an empty array, shows the picker with the ORed type mask, which
		// is 0 when the array is empty.
		Account[] arrayOfAccount = this.accountManager.getAccounts();
		if(arrayOfAccount != null){
			int i = 0;
			for(Account account : arrayOfAccount){
				i |= account.getServerType();
			}
			if(arrayOfAccount.length == 1){
				this.serviceType = arrayOfAccount[0].getServerType();
				this.openSearchPeople();
				return true;
			}else{
				accountDialog = new AccountTypePicker(this, this.accountManager, i, accountPickerListener, null, R.string.search_people_in, false);
				accountDialog.show();
				return true;
			}
		}else
			return result;
	}
	void requestStatusUpdate() {
		// Nothing is loaded while the status is 11. Otherwise bit 2 is set before the request, so
		// the spinner shows during the load.
		if (this.accountManager.getStatus() != 11) {
			addBusyFlag(2);
			int result = this.accountManager.loadStatus(hashCode(), this.statusListener);
			// A negative result means the load did not start, so the bit is cleared at once and
			// the code goes to serviceErrorHandler. Otherwise the bit stays set until something
			// calls removeBusyFlag(2).
			if (result < 0) {
				removeBusyFlag(2);
				this.serviceErrorHandler.handleResult(result);
			}
		}
	}
	// The menu item is enabled only when the visible post list holds more than ten entries.
	void updateBackMenuState() {
		if (this.backMenuItem != null) {
			// The child under point (10, 10) of the list is taken as the page now shown, and its
			// post list is counted.
			int index = this.pageListView.pointToChildIndex(10, 10);
			View child;
			PostListView postList;
			boolean enabled;
			if (index >= 0 && (child = this.pageListView.getChildAt(index)) != null
					&& (postList = (PostListView) child.findViewById(R.id.post_list_view)) != null && postList.getCount() > 10) {
				enabled = true;
			} else {
				enabled = false;
			}
			this.backMenuItem.setEnabled(enabled);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		String msg = "MainPageActivity onActivityResult requestCode: "+requestCode+", resultCode: "+resultCode;
		// Every other pair of result and request code is ignored.
		switch(resultCode){
			case RESULT_CANCELED:
				switch(requestCode){
					case REQUEST_CODE_DELETE_GROUP:
						resultFinish = true;
						finish();
						break;
				}
				break;
		}
	}
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnalyticsAgent.updateOnlineConfig(this);
		com.umeng.b.b.a(this);
		this.appContext = getApplicationContext();
		this.keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		this.resources = getResources();
		DisplayUtils.init(appContext);
		this.networkChecker = new NetworkChecker(appContext);
		this.serviceErrorHandler = new SnsCallbackHandler(appContext);
		this.locale = this.resources.getConfiguration().locale;
		this.accountManager = new SNSManager(appContext);
		this.dataLoader = new GroupActionHandler(this, this.accountManager);
		// The image service is bound by intent action. onDestroy unbinds it only when
		// serviceBinding is non-null.
		Intent localIntent = new Intent("com.nortavel.nssgg.ImageService.INTENT_BIND_IMAGE_SERVICE");
		bindService(localIntent, this.imageServiceConnection, Context.BIND_AUTO_CREATE);
		// The thread must be started before getLooper, which waits for the looper to be ready. Any
		// exception is swallowed, which leaves workerHandler unset and skips the startup message
		// 2.
		try{
			this.serviceThread.start();
			this.workerHandler = new MainPageHandler(this, this.serviceThread.getLooper());
			this.workerHandler.sendEmptyMessage(2);
		} catch (IllegalThreadStateException e) {
		} catch (Exception e) {
		}	
		// The layout must be set before the findViewById calls below, or they return null.
		setContentView(R.layout.plaza_activity);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.nortavel.nssgg.ACTION_ACCOUNT_CHANGED");
		filter.addAction("com.nortavel.nssgg.ACTION_GROUP_CHANGED");
		filter.addAction("com.nortavel.nssgg.ACTION_POSTS_REFRESHED");
		filter.addAction("com.nortavel.nssgg.ACTION_NOTIFICATION_REFRESHED");
		filter.addAction("com.nortavel.nssgg.ACTION_COMMENT_CHANGED");
		filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		filter.addAction(Intent.ACTION_USER_PRESENT);		
		filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		registerReceiver(actionReceiver, filter);
		rootLayout = (RelativeLayout)findViewById(R.id.rootLayout);
		this.pageListView = (DoubleListView)findViewById(R.id.pageListView);
		this.loadingBar = (ProgressBar)findViewById(R.id.loadingBar);
		this.navigationPanel = (NavigationPanel)findViewById(R.id.navigationPanel);
		this.titleView = ((TextView)findViewById(R.id.titleView));
		this.paginationView = ((PaginationView)findViewById(R.id.paginationView));
		this.indicatorOne = ((ImageView)findViewById(R.id.indicatorOne));
		this.indicatorTwo = ((ImageView)findViewById(R.id.indicatorTwo));
		this.indicatorThree = ((ImageView)findViewById(R.id.indicatorThree));
		this.indicatorFour = ((ImageView)findViewById(R.id.indicatorFour));
		this.shuttleBarView = ((ShuttleBarView)findViewById(R.id.shuttleBar));
		this.pageListView.enableRotation();
		this.pageListView.setLongClickable(false);
		// One adapter feeds the list, the navigation panel and updateTitle, so all of them show
		// the same page order.
		this.pageAdapter = new PageListAdapter(this, this.accountManager, this.pageListView);
		this.pageListView.setOnSelectListener(this.pageListCallback);
		this.pageListView.setAdapter(this.pageAdapter);
		// The pages read the one NortavelService, which the worker thread fills (MainPageHandler).
		this.pageAdapter.setNortavelService(NortavelService.getInstance());
		this.navigationPanel.setOnTabClickListener(this.navClickListener);
		this.navigationPanel.setOnNavigationIndexChangedListener(this.shuttleCallback);
		this.navigationPanel.setPageAdapter(this.pageAdapter);
		this.navigationPanel.setOnNavigationIndexSelectedListener(this.navigationCallback);
		this.shuttleBarView.attachPageListView(this.pageListView);
		this.navState = 0;
		this.fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
		this.fadeOutAnimation = new AlphaAnimation(1.0F, 0.0F);
		this.fadeInAnimation.setDuration(250L);
		this.fadeOutAnimation.setDuration(250L);
		// Only the fade-out has a listener; the fade-in runs without callbacks.
		this.fadeOutAnimation.setAnimationListener(this.fadeOutListener);		
		// This must run after the adapter and the title and pagination views are set, because
		// handleLaunchIntent uses all of them.
		this.handleLaunchIntent(getIntent());		
		// The two slides move the view 42 pixels down and back up over 200 ms, and both report to
		// slideAnimationListener.
		this.slideDownAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 42.0f);
		this.slideDownAnimation.setDuration(200L);
		this.slideDownAnimation.setAnimationListener(this.slideAnimationListener);
		this.slideUpAnimation = new TranslateAnimation(0.0f, 0.0f, 42.0f, 0.0f);
		this.slideUpAnimation.setDuration(200L);
		this.slideUpAnimation.setAnimationListener(this.slideAnimationListener);
		// The account refresh result goes to accountListener.
		this.accountManager.refresh(this.accountListener);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// An open picker dialog is cancelled so that it does not outlive the activity window.
		if((this.accountDialog != null) && (this.accountDialog.isShowing()))
			this.accountDialog.cancel();
		this.accountManager.clearCache();
		unregisterReceiver(this.actionReceiver);
		this.serviceThread.quit();
		if(this.serviceBinding != null){
			try {
				// The bound service is asked to delete the photo at serviceBinding.url before
				// unbinding. A RemoteException is only printed, and unbinding still happens.
				this.serviceBinding.payload.deletePhoto(this.serviceBinding.url);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			unbindService(this.imageServiceConnection);
		}
	}
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.main_page_menu_item_albums:
			startActivity(new Intent(this, AlbumManagementActivity.class));
			break;
		case R.id.main_page_menu_item_refresh:
			requestStatusUpdate();
			break;
		case R.id.main_page_menu_item_add_page:
			startActivity(new Intent(this, PageUpdateActivity.class));
			break;
		case R.id.main_page_menu_item_settings:
			startActivity(new Intent(this, SettingPageActivity.class));
			break;
		case R.id.main_page_menu_item_delete_page:
			// The center item id of the list, cast to int, is the group id passed for deletion.
			this.dataLoader.deleteGroup((int) this.pageListView.getCenterItemId());
			break;
		case R.id.main_page_menu_item_edit_page:
			// The order of the centered group is sent as FRIEND_PAGE_ORDER so that
			// PageUpdateActivity edits that page.
			startActivity(new Intent(this, PageUpdateActivity.class).putExtra("FRIEND_PAGE_ORDER",
					this.accountManager.findItem((int) this.pageListView.getCenterItemId()).getOrder()));
			break;
		case R.id.main_page_menu_item_messages:
			startActivity(new Intent(this, MessageThreadPageActivity.class));
			break;
		case R.id.main_page_menu_item_events:
			startActivity(new Intent(this, EventPageActivity.class));
			break;
		case R.id.main_page_menu_item_friends:
			startActivity(new Intent(this, FriendManagementActivity.class));
			break;
		}
		// True is returned for every item, handled or not, so no selection passes on to the
		// default handling.
		return true;
	}
	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		boolean result = true;
		// A first press of Back while the page list is shown only resets navState and is consumed.
		// A repeated Back, or Back in the normal state, goes to the default handling.
		if ((paramKeyEvent.getRepeatCount() == 0) && (this.navState == NAV_STATE_SHOW_PAGE_LIST) && (paramInt == KeyEvent.KEYCODE_BACK)) {
			if (this.navState != NAV_STATE_NORMAL) {
				int last = this.navState;
				int cur = NAV_STATE_NORMAL;
				this.navState = cur;
			}
		} else if ((paramKeyEvent.getRepeatCount() == 0) && (paramInt == KeyEvent.KEYCODE_MENU)) {
			// The options menu is built and inflated once, on the first Menu press, and reused
			// afterwards.
			if (this.optionsMenu == null) {
				this.optionsMenu = new OptionsMenu(this);
				this.optionsMenu.inflate(R.menu.plaza_menu);
			}
			this.optionsMenu.show();
		} else {
			result = super.onKeyDown(paramInt, paramKeyEvent);
		}
		return result;
	}

	@Override
	protected void onNewIntent(Intent paramIntent) {
		super.onNewIntent(paramIntent);
		// The flag is consumed here. The restart runs after 300 ms on the main handler, and this
		// intent is not applied.
		if(this.resultFinish){
			this.resultFinish = false;
			this.mainHandler.postDelayed(new MainPageRestartTask(this), 300L);
		}else{
			// Otherwise, notification type 5 is cancelled through the service and the new intent
			// picks the page as at launch.
			Intent localIntent = new Intent("com.nortavel.nssgg.service.ACTION_CANCEL_NOTIFICATION");
			localIntent.putExtra("SNSServiceNotificationType", 5);
			startService(localIntent);
			this.handleLaunchIntent(paramIntent);	
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.stop(this);
		this.resumed = false;
	}
	@Override
	protected void onResume() {
		super.onResume();		
		AnalyticsAgent.start(this);
		this.resumed = true;
		// A pending reload wins and also clears pendingPostsRefresh, so at most one of the two
		// tasks is posted per resume.
		if (this.pendingReload){
			this.pendingReload = false;
			this.pendingPostsRefresh = false;
			requestRefresh();
		}else if(this.pendingPostsRefresh){
			this.pendingPostsRefresh = false;
			requestReload();
		}
		if(this.pendingRestore)
			this.pendingRestore = false;
		if(this.keyguardManager.inKeyguardRestrictedInputMode()){}
		else {}
		// Status 3 or 11 sets busy bit 1 to keep the spinner. Any other status clears it, which
		// hides the spinner only if no other bit is set.
		int i = this.accountManager.getStatus();
		if((i == 3) || (i == 11))
			addBusyFlag(1);
		else
			removeBusyFlag(1);
		Intent localIntent = new Intent("com.nortavel.nssgg.service.ACTION_CANCEL_NOTIFICATION");
		localIntent.putExtra("SNSServiceNotificationType", 5);
		startService(localIntent);		
		return;
	}
	@Override
	public boolean onSearchRequested() {
		showAccountPicker();
		return true;		
	}
}
