/*
 * Shows the message threads of the signed-in social accounts, with badges for new phone messages,
 * unread threads and unreplied events, a search bar, and menu actions for refresh, delete, compose
 * and account settings. onCreate builds the SnsApi client and loads the OR of all account server
 * types into accountFlags. It then wires views to listeners held in fields, registers a broadcast
 * receiver, binds the image service and fills the list. Network refreshes go through
 * refreshThreads, which sets pendingRefresh while the activity is paused or has no account, and
 * onResume replays that request. The searchMode flag decides what Back, the menu key and the
 * options menu do.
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
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nortavel.social.R;
import com.nortavel.social.ResultCallback;
import com.nortavel.social.SNSManager;
import com.nortavel.social.SnsApi;
import com.nortavel.social.SnsCallbackHandler;
import com.nortavel.nssgg.actions.AccountManager;
import com.nortavel.nssgg.actions.ContactQuickActions;
import com.nortavel.nssgg.data.Account;
import com.nortavel.nssgg.data.MessageThread;
import com.nortavel.nssgg.menu.OptionsMenu;
import com.nortavel.nssgg.service.ImageInfo;
import com.nortavel.nssgg.ui.ConfirmDialog;
import com.nortavel.nssgg.util.DisplayUtils;
import com.nortavel.nssgg.util.NetworkChecker;
import com.nortavel.nssgg.util.NewMessageCounter;

public class MessageThreadPageActivity extends Activity {

	MessageThreadTabAdapter messageSyncHelper;
	SnsCallbackHandler errorHandler;
	ContactQuickActions messageThreadLoader;
	MessageThreadListAdapter threadAdapter;
	MessageTypeAdapter searchFilterHelper;
	SnsApi accountManager;
    AccountManager accountLoader;
    Resources resources;
    /**
     * Bitwise OR of every account's server type, rebuilt by loadAccountFlags; hasAccount only
     * tests bits 1 and 2.
     */
    int accountFlags;

    com.nortavel.nssgg.ui.ActionMenu groupAdapter;
    com.nortavel.nssgg.ui.ActionMenu friendAdapter;

    private ListView threadList;
    private TextView emptyView;
    ProgressBar loadingBar;
    private ImageButton composeButton;
    private ImageButton deleteAllButton;
    private ViewGroup contentLayout;
    private ViewGroup searchBar;
    private ViewGroup searchHintLayout;
    private ViewGroup composeLayout;
    private ViewGroup clearLayout;
    private Context appContext;
    private TextView messageBadge;
    private TextView unreadThreadBadge;
	private TextView noticeBadge;

	EditText searchInput;
	ImageInfo imageService;
	private SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;
	ConfirmDialog confirmDialog;
	ProgressDialog progressDialog;
    MenuItem refreshMenuItem;

    private MenuItem searchMenuItem;
	private MenuItem deleteMenuItem;
    private OptionsMenu optionsMenu;
    private NetworkChecker loginChecker;

    private boolean pendingRefresh;
    private boolean resumed;
    private boolean searchMode;

	/**
	 * Starts from 0 on each call, so bits of removed accounts disappear; a null account array
	 * leaves the flags at 0. Example: accounts of types 1 and 4 give 5.
	 */
	final void loadAccountFlags(){
		int flags=0;
        Account[] accounts=accountManager.getAccounts();
		if(accounts!=null){
			for(Account account:accounts){
				flags|=account.getServerType();
			}
		}
		accountFlags=flags;
	}

	/**
	 * The steps run in order: re-filter, notify the list, refresh the adapter, then update the
	 * badges, which read the adapter's current count. An empty result hides the list, shows the
	 * empty text and disables the delete-all button.
	 */
	final void refreshThreadList() {
		threadAdapter.filterThreads();
        threadAdapter.notifyDataSetChanged();
        threadAdapter.refreshThreads();
        updateBadges();

        if(threadAdapter.getCount()>0){
            threadList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            deleteAllButton.setEnabled(true);
        }else{
            threadList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            deleteAllButton.setEnabled(false);
        }
	}
	
	/**
	 * True when bit 1 or bit 2 is set. Example: flags 4 gives false and flags 6 gives true, so an
	 * account of another type alone does not count.
	 */
	private boolean hasAccount(){
		if((accountFlags&1)!=0||(accountFlags&2)!=0)
			return true;
		return false;
	}
	
	private Runnable showProgressRunnable=new ShowLoadingTask(this);

	private Runnable hideLoadingRunnable=new HideLoadingTask(this);
	
	/**
	 * Nulling the field lets showProgressDialog tell that no dialog exists and build a new one.
	 */
	final void dismissProgress(){
		if(progressDialog!=null){
			progressDialog.dismiss();
			progressDialog=null;
		}
	}

	/**
	 * A new dialog is made only when none is showing. A leftover dialog that is no longer showing
	 * is dismissed and replaced, so at most one is kept in the field. The dialog is indeterminate
	 * and cancelable by the user.
	 */
	static void showProgressDialog(MessageThreadPageActivity activity){
		if(activity.progressDialog==null||!activity.progressDialog.isShowing()){
			activity.dismissProgress();
			activity.progressDialog=new ProgressDialog(activity);
			activity.progressDialog.setMessage(activity.resources.getString(R.string.loading_string));
			activity.progressDialog.setIndeterminate(true);
			activity.progressDialog.setCancelable(true);
			activity.progressDialog.show();
		}
	}
	
	/**
	 * Hiding the loading bar touches views, so callers off the UI thread must come through here
	 * rather than running hideLoadingRunnable directly.
	 */
	final void postHideLoading(){
		runOnUiThread(this.hideLoadingRunnable);
	}
	
	/**
	 * Each badge shows its count when it is above zero. Otherwise it becomes INVISIBLE, which
	 * keeps its layout space.
	 */
	final void updateBadges(){
		int count=NewMessageCounter.getNewPhoneMessageCount(this);
		if(count>0){
			messageBadge.setText(Integer.toString(count));
			messageBadge.setVisibility(View.VISIBLE);
		}else{
			messageBadge.setVisibility(View.INVISIBLE);
		}
		int unreadCount=0;
		// Counts unread threads among the adapter's items after filtering. Each item is cast to
		// MessageThread, so the adapter must hold only that type.
		if(threadAdapter.getCount()>0){
			int max=threadAdapter.getCount();
			for(int i=0;i<max;i++){
				MessageThread thread=(MessageThread)threadAdapter.getItem(i);
				if(!thread.isRead()){
					unreadCount++;
				}
			}
		}
		if(unreadCount>0){
			unreadThreadBadge.setText(Integer.toString(unreadCount));
			unreadThreadBadge.setVisibility(View.VISIBLE);
		}else{
			unreadThreadBadge.setVisibility(View.INVISIBLE);
		}

        int eventCount= NewMessageCounter.getNotRepliedEventCount(this, accountManager);

        if(eventCount>0){
            noticeBadge.setText(Integer.toString(eventCount));
            noticeBadge.setVisibility(View.VISIBLE);
        }else{
            noticeBadge.setVisibility(View.INVISIBLE);
        }
	}
	
	/**
	 * The input gets focus before the keyboard is requested, because showSoftInput acts on the
	 * focused view. Setting searchMode makes Back and the menu key take the search behaviour.
	 */
	final void showSearchBar(){
		searchBar.setVisibility(View.VISIBLE);
		contentLayout.setVisibility(View.GONE);
		searchInput.requestFocus();
		searchHintLayout.setVisibility(View.GONE);
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
        searchMode=true;
	}
	
	/**
	 * While paused or without an account, the request is only recorded in pendingRefresh, and
	 * onResume later replays it as forced. Otherwise it needs the network check to pass, which may
	 * show a toast. The loading UI is shown before the request, and a negative request result
	 * hides it again and passes the code to errorHandler.
	 */
	public final void refreshThreads(boolean forced){
		if(!resumed||!hasAccount()){
            pendingRefresh =true;
        }else if(loginChecker.checkNetworkAndToast()){
            // A missing key reads as 0, so now minus 0 exceeds 5400000 ms and the first unforced
            // refresh always runs. Example: last refresh 60 minutes ago is 3600000 ms, so nothing
            // happens.
            long lastRefresh=preferences.getLong("LastRefreshMessageThreadTime", 0);
            long now=System.currentTimeMillis();
            // unless forced, refresh only when the last one is more than 90 minutes old
            if(forced||now-lastRefresh>5400000L){
                runOnUiThread(this.showProgressRunnable);
                int request=accountManager.deleteById(0,refreshThreadCallback);
                if(request<0){
                    postHideLoading();
                    errorHandler.handleResult(request);
                }
            }
        }
	}
	
	private ResultCallback messageThreadListener=new ThreadSyncCallback(this);

    /**
     * Caches the three items for onMenuOpened and onOptionsItemSelected. Refresh is disabled while
     * the loading bar is visible, so a second refresh cannot start from the menu during a load.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        refreshMenuItem =menu.findItem(R.id.refreshmessage);
		searchMenuItem=menu.findItem(R.id.searchmessage);
		deleteMenuItem=menu.findItem(R.id.deletemessage);

        if(loadingBar.getVisibility()==View.VISIBLE)
            refreshMenuItem.setEnabled(false);
        else
            refreshMenuItem.setEnabled(true);

        return true;
	}

	private AdapterView.OnItemClickListener itemClickListener=new ThreadItemClickListener(this);

    @Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // With no extra the default is true, so the enter transition is suppressed unless the
        // caller passes false.
        if(getIntent().getBooleanExtra("CancelAnimation", true))
            overridePendingTransition(0, 0);
        appContext=getApplicationContext();
        DisplayUtils.init(appContext);
        resources =getResources();
        accountManager=new SNSManager(appContext);
        errorHandler=new SnsCallbackHandler(this);
        loginChecker=new NetworkChecker(this);
        messageThreadLoader=new ContactQuickActions(this, accountManager);
        accountLoader=new AccountManager(this, accountManager);
		// The flags must be loaded before any hasAccount check, including the one in onResume.
		loadAccountFlags();
        accountManager.refresh(messageThreadListener);

        preferences=getSharedPreferences("Preference", Context.MODE_PRIVATE);
		preferencesEditor=preferences.edit();
		setContentView(R.layout.activity_message_thread_page);
		threadList=(ListView)findViewById(R.id.threadList);
        emptyView =(TextView)findViewById(R.id.noThreads);
        loadingBar =(ProgressBar)findViewById(R.id.progressBar);
		contentLayout=(ViewGroup)findViewById(R.id.content);
        composeLayout =(ViewGroup)findViewById(R.id.addNewContainer);
        clearLayout =(ViewGroup)findViewById(R.id.addNewContainer2);
        composeButton =(ImageButton)findViewById(R.id.addNew);
        deleteAllButton =(ImageButton)findViewById(R.id.deleteAll);

        messageBadge =(TextView)findViewById(R.id.friendCircleBadge);
        unreadThreadBadge =(TextView)findViewById(R.id.threadBox);
		noticeBadge =(TextView)findViewById(R.id.events);
		searchInput =(EditText)findViewById(R.id.searchText);
		searchInput.addTextChangedListener(searchTextWatcher);
		searchBar=(ViewGroup)findViewById(R.id.searchBar);
		searchHintLayout=(ViewGroup)findViewById(R.id.linearLayout);
        // The listener fields are set by field initialisers, which run before onCreate, so none of
        // them is null here.
        threadAdapter =new MessageThreadListAdapter(this, this);
        threadList.setAdapter(threadAdapter);
        threadList.setOnItemClickListener(itemClickListener);
        threadList.setOnItemLongClickListener(itemLongClickListener);
        composeLayout.setOnClickListener(composeLayoutListener);
        clearLayout.setOnClickListener(clearLayoutListener);
        composeButton.setOnClickListener(composeClickListener);
        deleteAllButton.setOnClickListener(deleteClickListener);

        composeLayout.setVisibility(View.GONE);

        searchFilterHelper=new MessageTypeAdapter(this, this);
		confirmDialog=new ConfirmDialog(this, getString(R.string.warning), getString(R.string.delete_message_confirmation_dialog_message), getString(R.string.ok), getString(R.string.settings_page_cancel), this.dialogPositiveListener, this.dialogNegativeListener);
		// Listens for three app broadcasts plus time zone changes; the registration is paired with
		// unregisterReceiver in onDestroy.
		IntentFilter filter=new IntentFilter();
		filter.addAction("com.nortavel.nssgg.ACTION_MESSAGE_THREAD_REFRESHED");
        filter.addAction("com.nortavel.nssgg.ACTION_ACCOUNT_CHANGED");
		filter.addAction("com.nortavel.nssgg.ACTION_MESSAGE_THREAD_DB_UPDATED");
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		registerReceiver(messageReceiver, filter);
        bindService(new Intent("com.nortavel.nssgg.ImageService.INTENT_BIND_IMAGE_SERVICE"), imageServiceConnection, BIND_AUTO_CREATE);
        // The first fill uses whatever data is present, before any network refresh.
        refreshThreadList();
	}
	
	private ServiceConnection imageServiceConnection=new ThreadServiceConnection(this);
	
	View.OnClickListener avatarClickListener=new ThreadProfileClickListener(this);
	
	private View.OnClickListener composeClickListener =new NewThreadClickListener(this);

	ResultCallback deleteThreadCallback=new DeleteThreadCallback(this);

    private ResultCallback refreshThreadCallback =new RefreshThreadCallback(this);
																
	private AdapterView.OnItemLongClickListener itemLongClickListener=new ThreadItemLongClickListener(this);
	
	BroadcastReceiver messageReceiver=new ThreadPageReceiver(this);
	
	Runnable reloadRunnable=new LoadThreadsTask(this);

	private View.OnClickListener dialogPositiveListener=new ThreadRemoveClickListener(this);
	
	private View.OnClickListener dialogNegativeListener=new ThreadDismissClickListener(this);
	
	AdapterView.OnItemClickListener serviceTypeClickListener=new ReplyItemClickListener(this);
	
	AdapterView.OnItemClickListener threadActionClickListener=new ThreadActionClickListener(this);
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String log = "MessageThreadPageActivity onActivityResult ["+requestCode+", "+resultCode+"]";
		// 500999 is the login request started from onResume. If the flags still lack bits 1 and 2
		// afterwards, the platform's SMS/MMS app is opened and this page closes.
		if(requestCode==500999){
			loadAccountFlags();
			if(!hasAccount()){
                Intent intent = new Intent();
				intent.setAction(Intent.ACTION_MAIN);
				intent.setPackage("com.android.mms");
				intent.setType("vnd.android-dir/mms-sms");
				startActivity(intent);
				this.finish();
			}
		}else if(requestCode==500775){
            refreshThreadList();
        }
	}

    /**
     * In search mode, Back only leaves search: it restores the normal views and re-filters the
     * list. Only outside search does it close the activity.
     */
    @Override
	public void onBackPressed() {
		if(searchMode){
			searchBar.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			searchHintLayout.setVisibility(View.VISIBLE);
			threadAdapter.filterThreads();
			searchMode=false;
		}else{
			super.onBackPressed();
		}
	}
	
	/**
	 * The receiver is unregistered and the cache cleared. The image service is told to delete the
	 * photo for its url and is unbound only if imageService was set. A RemoteException is only
	 * printed, so unbinding still happens.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(this.messageReceiver);
		accountManager.clearCache();
		if(imageService!=null){
			try {
				imageService.payload.deletePhoto(imageService.url);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			this.unbindService(this.imageServiceConnection);
		}
	}

	private View.OnClickListener composeLayoutListener=new ComposeLayoutClickListener(this);
	
	private View.OnClickListener clearLayoutListener=new OpenEventPageClickListener(this);

	private View.OnClickListener deleteClickListener=new RefreshClickListener(this);
	
	/**
	 * Only the first menu-key press is handled, since repeats are skipped. The custom OptionsMenu
	 * is inflated once and reused. In search mode the key is consumed without showing anything.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0){
            if(!searchMode) {
                if (optionsMenu == null) {
                    optionsMenu = new OptionsMenu(this);
                    optionsMenu.inflate(R.menu.thread_menu);
                }
                optionsMenu.show();
            }
			result = true;
        }else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Search and delete are enabled only when the list has items. In search mode the method
	 * returns false, which stops the menu from opening.
	 */
	@Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        boolean result=true;
        if(!searchMode) {
            int itemCount=threadAdapter.getCount();
            if(itemCount>0) {
                searchMenuItem.setEnabled(true);
                deleteMenuItem.setEnabled(true);
            }else {
                searchMenuItem.setEnabled(false);
                deleteMenuItem.setEnabled(false);
            }
        }else
            result=false;

        return result;
    }

	/**
	 * Clearing resumed makes refreshThreads defer work until the next onResume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		resumed=false;
	}
	
	/**
	 * Without an account, the login page opens with request code 500999. Otherwise a deferred
	 * refresh is replayed once as forced, and the flag is cleared first so it is not repeated.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		resumed=true;
		if(!hasAccount()){
            Intent intent = new Intent();
			intent.putExtra("LOGIN_ACCOUNT_CANDIDATE", 3);
			intent.setClass(this, LoginActivity.class);
			startActivityForResult(intent, 500999);
		}else if(pendingRefresh){
			this.pendingRefresh=false;
			refreshThreads(true);
		}
	}
	
	private TextWatcher searchTextWatcher=new SearchTextWatcher2(this);
	
	Filter searchFilter=new ThreadFilter(this);
	
	/**
	 * Opens the in-page search bar instead of the system search UI and returns false, so the
	 * system search does not start.
	 */
	@Override
	public boolean onSearchRequested() {
		if(!searchMode)
			showSearchBar();
		return false;
	}

	/**
	 * Handled items return true and unknown ids return false. The compose item reuses the compose
	 * button's listener with a null view.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.refreshmessage:
                this.refreshThreads(true);
                break;
            case R.id.searchmessage:
                if (!this.searchMode)
                    this.showSearchBar();
                break;
            case R.id.deletemessage: {
                Intent intent = new Intent();
                intent.setClass(this, DeleteMessageThreadPageActivity.class);
                startActivityForResult(intent, 500775);
            }
                break;
            case R.id.addmessage:
                this.composeClickListener.onClick(null);
                break;
            case R.id.messageAccount: {
                Intent intent = new Intent();
                intent.putExtra("MESSAGE_TO_ACCOUNT_PAGE", true);
                intent.putExtra("LOGIN_ACCOUNT_CANDIDATE", 3);
                intent.setClass(this, AccountManagementActivity.class);
                startActivity(intent);
            }
                break;
            default:
                result = false;
        }
        return result;
	}
}
