/*
 * Shows album lists for the logged-in accounts of types 1 and 16, one tab per type, above a header
 * and a loading indicator that both tabs share. onCreate reads each account's id and cached person
 * through loadAccounts, builds an AlbumAdapter per account and picks the starting tab. It then
 * paints the header and the loading state from whichever list is visible. The phoneMissing and
 * secondMissing flags record when a type's person or its latest load is absent, and
 * updateLoadingState reads them on the UI thread. The image service bound in onCreate and the
 * receiver for three broadcast actions are released in onDestroy, along with the SnsApi cache.
 */
package com.nortavel.nssgg.act;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortavel.social.R;
import com.nortavel.social.ResultCallback;
import com.nortavel.social.SNSManager;
import com.nortavel.social.SnsApi;
import com.nortavel.social.SnsCallbackHandler;
import com.nortavel.nssgg.actions.AccountManager;
import com.nortavel.nssgg.actions.ContactQuickActions;
import com.nortavel.nssgg.data.Account;
import com.nortavel.nssgg.data.Album;
import com.nortavel.nssgg.data.People;
import com.nortavel.nssgg.menu.OptionsMenu;
import com.nortavel.nssgg.service.IImageServiceCallback;
import com.nortavel.nssgg.service.ImageInfo;
import com.nortavel.nssgg.ui.AlbumAdapter;
import com.nortavel.nssgg.ui.ScrollBarListView;
import com.nortavel.nssgg.util.DisplayUtils;
import com.nortavel.nssgg.util.NetworkChecker;

public class AlbumManagementActivity extends Activity 
{
    /**
     * Set each time onCreateOptionsMenu runs; null before that or when the menu has no sync item.
     */
    MenuItem            syncMenuItem;
    
    private ImageView   avatarView;
    
    private TextView    nameView;
    
    private ImageButton actionButton;
    
    private Button      retryButton;
    
    private TextView    emptyHint;
    
    /**
     * People id of the last type-1 account returned by getAccounts, or null when there is none; it
     * decides whether phoneAdapter is created and whether refreshAlbums reloads type 1.
     */
    String              phoneAccountId;
    
    /**
     * People id of the last type-16 account, or null; it decides whether secondAdapter is created.
     */
    String              secondAccountId;
    
    /**
     * True when the type-1 person is not cached or the last type-1 load returned a negative code;
     * cleared at the start of each type-1 load.
     */
    boolean             phoneMissing;
    
    /**
     * Same rule as phoneMissing, for type 16.
     */
    boolean             secondMissing;
    
    /**
     * Each adapter is created at most once, by attachAdapters, and stays null when the matching
     * account id is null.
     */
    AlbumAdapter        phoneAdapter;
    
    AlbumAdapter        secondAdapter;
    
    ScrollBarListView   phoneList;
    
    ScrollBarListView   secondList;
    
    RelativeLayout      phoneTab;
    
    RelativeLayout      secondTab;
    
    /**
     * Header layout shared by both tabs; updateHeader shows it when the visible tab's person is
     * known.
     */
    private RelativeLayout phoneInfoLayout;
    
    /**
     * Shown in place of phoneInfoLayout when the visible tab's person is null.
     */
    private RelativeLayout phoneEmptyLayout;
    
    ProgressBar         loadingBar;
    
    People              phonePerson;
    
    People              secondPerson;
    
    private Context     appContext;
    
    ImageView           backIcon;
    
    private SnsApi      accountManager;
    
    NetworkChecker      networkChecker;
    
    AccountManager      accountHelper;
    
    private ImageView   emptyIcon;
    
    ContactQuickActions contactActions;
    
    private OptionsMenu optionsMenu;
    
    private Resources   resources;
    
    SnsCallbackHandler  errorReporter;
    
    /**
     * Registered in onCreate for the album-refreshed, account-changed and new-album actions; both
     * paths through onDestroy unregister it.
     */
    BroadcastReceiver   albumReceiver      = new AlbumReceiver(this);
    
    private ServiceConnection imageServiceConnection = new AlbumServiceConnection(
                                                             this);
    
    /**
     * No method here assigns it; onDestroy and requestAvatars check it for null before calling it.
     */
    ImageInfo              imageService;
    
    Runnable            updateListTask     = new AlbumListRefreshRunnable(this);
    
    Runnable            reloadTask         = new AlbumGridRefreshRunnable(this);
    
    private IImageServiceCallback phoneCallback      = new AlbumLoadCallback(this);
    
    private IImageServiceCallback secondCallback     = new AlbumDeleteCallback(this);
    
    IImageServiceCallback fetchCallback      = new AlbumSyncCallback(this);
    
    Runnable            updateHeaderTask   = new AlbumImageRefreshTask(this);
    
    private ResultCallback phoneLoadCallback  = new AlbumRefreshListener(this);
    
    private ResultCallback secondLoadCallback = new AlbumRefreshListener2(this);
    
    private ResultCallback accountChangedCallback = new AlbumCompleteListener(
                                                          this);
    
    private OnClickListener firstTabClick          = new ShowTabClickListener(this);
    
    private OnClickListener avatarClick            = new AlbumManagementClickListener(
                                                           this);
    
    private OnClickListener secondTabClick         = new AlbumManagementTabClickListener(
                                                           this);
    
    private OnClickListener moreClick              = new DialogLauncherClickListener(
                                                           this);
    
    private OnClickListener retryClick             = new AlbumFilterClickListener(
                                                           this);
    
    /**
     * Creates each tab's adapter only when that type's account id is known and sets it on the
     * matching list, so the lists must already be found. A second call leaves existing adapters
     * alone. The adapters are built without imageService; attachImageService passes it in
     * separately.
     */
    final void attachAdapters()
    {
        if (secondAccountId != null && secondAdapter == null)
        {
            secondAdapter = new AlbumAdapter(this,
                    16, secondAccountId, accountManager,
                    secondCallback);
            secondList.setAdapter(secondAdapter);
        }
        if (phoneAccountId != null && phoneAdapter == null)
        {
            phoneAdapter = new AlbumAdapter(this, 1, phoneAccountId,
                    accountManager, phoneCallback);
            phoneList.setAdapter(phoneAdapter);
        }
    }

    /**
     * Starts a refresh for one type and records failure in that type's flag. Type 1 goes through
     * updateSettings and type 16 through updateCounterWithText, each with its own ResultCallback.
     * A negative return marks the type missing and is passed to errorReporter; any other type
     * starts nothing. The loading state is recomputed in every case. Example: loadAlbums(16)
     * returning -1 sets secondMissing, so with the second list visible updateLoadingState runs
     * hideListTask.
     */
    final void loadAlbums(int serverType)
    {
        if (serverType == 1)
        {
            // Cleared before the call, so a success after an earlier failure lets the indicator
            // show again.
            phoneMissing = false;
            int ret = accountManager.updateSettings(false, 0,
                    serverType, phoneAccountId,
                    phoneLoadCallback);
            if (ret < 0)
            {
                phoneMissing = true;
                errorReporter.handleResult(ret);
            }
        }
        else if (serverType == 16)
        {
            secondMissing = false;
            int ret = accountManager.updateCounterWithText(0,
                    serverType, secondAccountId,
                    secondLoadCallback);
            if (ret < 0)
            {
                secondMissing = true;
                errorReporter.handleResult(ret);
            }
        }

        updateLoadingState();
    }

    /**
     * Shows the type-1 list and hides the other. The selected tab is disabled, so clicking it
     * again does nothing, and it gets the focused background. updateHeader and updateLoadingState
     * read the visibility set here, so they only give the right result after a tab has been
     * chosen.
     */
    final void showPhoneTab()
    {
        secondList.setVisibility(View.GONE);
        phoneList.setVisibility(View.VISIBLE);
        
        phoneTab.setEnabled(false);
        secondTab.setEnabled(true);
        
        phoneTab.setBackgroundResource(R.drawable.message_tab_focus);
        secondTab.setBackgroundResource(R.drawable.message_tab);
    }
    
    /**
     * Mirror of showPhoneTab for the type-16 list.
     */
    final void showSecondTab()
    {
        secondList.setVisibility(View.VISIBLE);
        phoneList.setVisibility(View.GONE);
        
        phoneTab.setEnabled(true);
        secondTab.setEnabled(false);
        
        phoneTab.setBackgroundResource(R.drawable.message_tab);
        secondTab.setBackgroundResource(R.drawable.message_tab_focus);
    }

    /**
     * Fills in the account ids and cached persons for types 1 and 16 from getAccounts. Accounts of
     * other types are skipped, and a later account of the same type overwrites an earlier one. A
     * type whose person is still null afterwards, for lack of an account or a cache entry, is
     * marked missing. It touches no views, so onCreate can call it before setContentView.
     */
    final void loadAccounts()
    {
        Account[] accounts = accountManager.getAccounts();
        // Only null ends the activity. An empty array runs no iterations and leaves both persons
        // null, so both flags become true. The return leaves only this method, and onCreate
        // carries on after finish().
        if (accounts == null)
        {
            Log.e("SocialJogger",
                    "AlbumManagementActivity no logined accounts");
            finish();
            return;
        }
        
        for (int i = 0, len = accounts.length; i < len; i++)
        {
            if (accounts[i].getServerType() == 1)
            {
                phoneAccountId = accounts[i].getPeopleId();
                phonePerson = accountManager.getPerson(phoneAccountId,
                        1);
            }
            else if (accounts[i].getServerType() == 16)
            {
                secondAccountId = accounts[i].getPeopleId();
                secondPerson = accountManager.getPerson(secondAccountId,
                        16);
            }
        }
        
        if (secondPerson == null)
        {
            secondMissing = true;
        }
        if (phonePerson == null)
        {
            phoneMissing = true;
        }
    }

    final void syncCurrent()
    {
        // Refreshes only the visible tab and does nothing without a network; results come back
        // through the load callbacks.
        if (!networkChecker.isNetworkAvailable())
        {
            return;
        }
        
        if (phoneList.getVisibility() == View.VISIBLE)
        {
            loadAlbums(1);
        }
        else if (secondList.getVisibility() == View.VISIBLE)
        {
            loadAlbums(16);
        }
    }
    
    // 由于数据已经更新，需要重新读取一遍了
    final void refreshAlbums()
    {
        // Type 1 is guarded by its account id and type 16 by its person. A non-null secondPerson
        // means secondAccountId was set, so both adapters exist here once attachAdapters has run.
        if (phoneAccountId != null)
        {
            Album[] albums = accountManager.getAlbums(
                    phoneAccountId, 1);
            // The new albums go in first, so notifyDataSetChanged and reload both see the fresh
            // data.
            phoneAdapter.setAlbums(albums);
            phoneAdapter.notifyDataSetChanged();
            phoneAdapter.reload();
        }
        
        if (secondPerson != null)
        {
            Album[] albums = accountManager.getAlbums(
                    secondAccountId, 16);
            secondAdapter.setAlbums(albums);
            secondAdapter.notifyDataSetChanged();
            secondAdapter.reload();
        }
        
        return;
    }

    /**
     * Paints the shared header for whichever list is visible. With a known person it shows the
     * name and that type's status icon, runs updateHeaderTask and shows the info layout; otherwise
     * it shows the empty layout and hint with an inactive icon for that type. When neither list is
     * visible nothing changes.
     */
    final void updateHeader()
    {
        if (phoneList.getVisibility() == View.VISIBLE)
        {
            if (phonePerson != null)
            {
                nameView.setText(phonePerson.getName());
                avatarView.setImageResource(DisplayUtils
                        .getStatusIconRes(1));
                // runOnUiThread runs the task at once when called on the UI thread, as it is from
                // onCreate, so it runs before the layouts below are switched.
                runOnUiThread(updateHeaderTask);
                
                phoneInfoLayout.setVisibility(View.VISIBLE);
                
                phoneEmptyLayout.setVisibility(View.GONE);
                emptyHint.setVisibility(View.GONE);
            }
            else
            {
                emptyIcon.setImageResource(R.drawable.facebook_01_inactive);
                
                phoneInfoLayout.setVisibility(View.GONE);
                
                phoneEmptyLayout.setVisibility(View.VISIBLE);
                emptyHint.setVisibility(View.VISIBLE);
            }
        }
        else if (secondList.getVisibility() == View.VISIBLE)
        {
            if (secondPerson != null)
            {
                nameView.setText(secondPerson.getName());
                avatarView.setImageResource(DisplayUtils
                        .getStatusIconRes(16));
                runOnUiThread(updateHeaderTask);

                phoneInfoLayout.setVisibility(View.VISIBLE);

                phoneEmptyLayout.setVisibility(View.GONE);
                emptyHint.setVisibility(View.GONE);
            }
            else
            {
                emptyIcon.setImageResource(R.drawable.flickr_01_inactive);
                
                phoneInfoLayout.setVisibility(View.GONE);
                
                phoneEmptyLayout.setVisibility(View.VISIBLE);
                emptyHint.setVisibility(View.VISIBLE);
            }
        }
        
        return;
    }
    
    // 把图片服务交给已创建的adapter
    static void attachImageService(AlbumManagementActivity activity)
    {
        // Static and package-visible, so any class given the activity can call it. An adapter gets
        // the service only when both the adapter and its person exist; an adapter that
        // attachAdapters creates afterwards does not receive it.
        if (activity.secondPerson != null && activity.secondAdapter != null)
        {
            activity.secondAdapter.setService(activity.imageService);
        }
        if (activity.phonePerson != null && activity.phoneAdapter != null)
        {
            activity.phoneAdapter.setService(activity.imageService);
        }
    }
    
    /**
     * The shared loading indicator is shown only when the visible tab's data is present; any other
     * case hides it. The callbacks' threads hand the decision to the UI thread, so the last one
     * taken sees the last flags.
     */
    final void updateLoadingState()
    {
        // Reads view visibility, which belongs to the UI thread, so a call from any other thread
        // reposts itself there and returns.
        if (Looper.myLooper() != Looper.getMainLooper())
        {
            runOnUiThread(this::updateLoadingState);
            return;
        }
        // Example: type-1 list visible with phoneMissing false runs showList. Type-1 list visible
        // with phoneMissing true skips both branches, because the second list is GONE, and runs
        // hideListTask.
        if (phoneList.getVisibility() == View.VISIBLE
                && phoneMissing == false)
        {
            showList();
        }
        else if (secondList.getVisibility() == View.VISIBLE
                && secondMissing == false)
        {

            showList();
        }
        else
        {
            // Already on the UI thread here, so the task runs immediately.
            runOnUiThread(hideListTask);
        }
    }
    
    // ListView load通用的提示，loadingView两个Tab公用
    private Runnable showListTask = new AlbumShowLoadingRunnable(this);
    
    private void showList()
    {
        runOnUiThread(showListTask);
    }
    
    private Runnable hideListTask = new AlbumHideLoadingRunnable(this);
    
    // 向图片服务请求两个账号的头像
    static void requestAvatars(AlbumManagementActivity activity)
    {
        // Slot 0 carries the type-1 icon and slot 1 the type-16 icon. A missing person leaves its
        // slot null, so the array always has two entries in fixed positions.
        if (activity.imageService != null)
        {
            String[] urls = new String[2];
            if (activity.phonePerson != null)
            {
                urls[0] = activity.phonePerson.getIcon();
            }
            if (activity.secondPerson != null)
            {
                urls[1] = activity.secondPerson.getIcon();
            }
            try
            {
                // Tagged with this class's name and answered through fetchCallback; a
                // RemoteException is only printed and the request is not repeated.
                activity.imageService.payload.uploadPhotoWithTags("AlbumManagementActivity",
                        activity.imageService.url, urls, 3, activity.fetchCallback);
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
        }
    }
    
    static void setPhoneMissing(AlbumManagementActivity activity)
    {
        // Static setters let any class given this activity flag a type as missing; they do not
        // recompute the indicator, which changes only at the next updateLoadingState call.
        activity.phoneMissing = true;
    }
    
    static void setSecondMissing(AlbumManagementActivity activity)
    {
        activity.secondMissing = true;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        
        String msg = "AlbumManagementActivity onActivityResult requestCode: "
                + requestCode + ", resultCode: " + resultCode;
        
        // Only request code 500521 with RESULT_OK reloads the albums from the cache; every other
        // code or result is ignored.
        switch (requestCode)
        {
            case 500521:
            {
                if (resultCode == RESULT_OK)
                {
                    refreshAlbums();
                }
                break;
            }
            default:
                break;
        }
        
        return;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        appContext = getApplicationContext();
        // Built on the application context and asked to refresh with accountChangedCallback before
        // any account is read.
        accountManager = new SNSManager(this.appContext);
        networkChecker = new NetworkChecker(this);
        
        accountManager.refresh(accountChangedCallback);

        errorReporter = new SnsCallbackHandler(this);
        accountHelper = new AccountManager(this, accountManager);
        contactActions = new ContactQuickActions(this, accountManager);
        resources = getResources();
        
        // Needs only accountManager, so it can come before setContentView; the ids and persons it
        // sets drive every step below.
        loadAccounts();
        
        setContentView(R.layout.album_management);
        
        TextView tv = (TextView) findViewById(R.id.filed_text_title);
        tv.setText(R.string.settings_page_album_management);
        
        phoneList = (ScrollBarListView) findViewById(R.id.album_list);
        secondList = (ScrollBarListView) findViewById(R.id.album_list2);
        loadingBar = (ProgressBar) findViewById(R.id.sync_loading_status);
        
        phoneTab = (RelativeLayout) findViewById(R.id.tab1);
        secondTab = (RelativeLayout) findViewById(R.id.tab2);
        
        phoneList.setEmptyText(resources
                .getString(R.string.no_album));
        secondList.setEmptyText(resources
                .getString(R.string.no_album));
        
        phoneTab.setOnClickListener(firstTabClick);
        secondTab.setOnClickListener(secondTabClick);
        
        phoneEmptyLayout = (RelativeLayout) findViewById(R.id.header_empty_layout);
        emptyIcon = (ImageView) findViewById(R.id.album_empty_avatar);
        phoneInfoLayout = (RelativeLayout) findViewById(R.id.personal_profile_layout);
        backIcon = (ImageView) findViewById(R.id.friend_filter_icon);
        avatarView = (ImageView) findViewById(R.id.album_avatar);
        nameView = (TextView) findViewById(R.id.album_header_text);
        actionButton = (ImageButton) findViewById(R.id.more_btn);
        emptyHint = (TextView) findViewById(R.id.empty_hint);
        
        backIcon.setOnClickListener(avatarClick);
        actionButton.setOnClickListener(moreClick);
        
        retryButton = (Button) findViewById(R.id.refresh);
        retryButton.setOnClickListener(retryClick);
        
        // bind the image service
        Intent bindIntent = new Intent("com.nortavel.nssgg.ImageService.INTENT_BIND_IMAGE_SERVICE");
        // BIND_AUTO_CREATE creates the service if it is not running; onDestroy unbinds only when
        // imageService is non-null.
        bindService(bindIntent, imageServiceConnection,
                Context.BIND_AUTO_CREATE);
        
        // create receiver for action from service
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.nortavel.nssgg.ACTION_ALBUM_REFRESHED");
        filter.addAction("com.nortavel.nssgg.ACTION_ACCOUNT_CHANGED");
        filter.addAction("com.nortavel.nssgg.ACTION_NEW_ALBUM");
        registerReceiver(albumReceiver, filter);
        
        // Must follow the findViewById calls, since it sets adapters on the lists.
        attachAdapters();

        // The type-16 tab opens first only when there is a type-16 account and no type-1 account.
        // With neither account the type-1 tab is shown, and updateHeader then shows its empty
        // layout.
        if (phoneAccountId == null && secondAccountId != null)
        {
            showSecondTab();
        }
        else
        {
            showPhoneTab();
        }
        
        // Both read which list is visible, so they must come after the tab choice.
        updateHeader();
        
        updateLoadingState();
        
        return;
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // base menu
        syncMenuItem = menu.findItem(R.id.menu_sync_service);
        
        // A menu without the sync item is accepted unchanged.
        if (syncMenuItem == null)
        {
            return true;
        }
        
        // The sync item is enabled exactly when loadingBar is not visible, checked each time the
        // menu is created.
        if (loadingBar.getVisibility() == View.VISIBLE)
        {
            syncMenuItem.setEnabled(false);
        }
        else
        {
            syncMenuItem.setEnabled(true);
        }
        
        return true;
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        
        // When neither person is known this unregisters and unbinds, then returns early and skips
        // clearing the cache.
        if (phonePerson == null && secondPerson == null)
        {
            unregisterReceiver(albumReceiver);
            if (imageService != null)
            {
                unbindService(imageServiceConnection);
            }
            return;
        }
        
        // clear receivers
        unregisterReceiver(albumReceiver);
        // Reached only when at least one person is known.
        accountManager.clearCache();
        
        if (imageService != null)
        {
            try
            {
                // Calls deletePhoto with imageService.url before unbinding; a RemoteException is
                // printed and the unbind still follows.
                imageService.payload.deletePhoto(imageService.url);
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
            
            // unbind
            unbindService(imageServiceConnection);
        }
        
        return;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first MENU press opens the menu; key repeats and other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_MENU
                && event.getRepeatCount() == 0)
        {
            // OptionsMenu is built and inflated once, then reused on later presses.
            if (optionsMenu == null)
            {
                optionsMenu = new OptionsMenu(this);
                optionsMenu.inflate(R.menu.album_management);
            }
            optionsMenu.show();
            
            return true;
        }
        
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item)
    {
        int itemId = item.getItemId();
        // Every item is reported as handled, including items other than the sync item, which do
        // nothing here.
        if (itemId == R.id.menu_sync_service)
        {
            syncCurrent();
        }
        
        return true;
    }
}
