/*
 * Shows one person's profile from a social service, with three tabs identified by codes 1000, 1001
 * and 1002 and a service type integer that decides which tabs and sections appear. onCreate reads
 * the person id and service type from the launching intent, builds the views, loads any cached
 * person through the SnsApi object and fills the screen from it. refreshTab starts asynchronous
 * loads whose results go to callback objects. updateProfileInfo turns the person's fields and
 * detail JSON into rows for the info list, and updateFriendButton sets the add-friend controls.
 * Per-tab loading flags are shared between refreshTab and updateLoadingIndicator, which reports
 * the current tab's state to a handler as message 104 or 105. The update methods use views and the
 * service object created in onCreate, so they must run only after onCreate has passed its id and
 * type check.
 */
package com.nortavel.nssgg.act;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortavel.social.R;
import com.nortavel.social.SNSManager;
import com.nortavel.social.ResultCallback;
import com.nortavel.social.SnsApi;
import com.nortavel.social.SnsCallbackHandler;
import com.nortavel.nssgg.actions.ContactQuickActions;
import com.nortavel.nssgg.data.Account;
import com.nortavel.nssgg.data.Album;
import com.nortavel.nssgg.data.People;
import com.nortavel.nssgg.menu.OptionsMenu;
import com.nortavel.nssgg.service.IImageServiceCallback;
import com.nortavel.nssgg.service.ImageInfo;
import com.nortavel.nssgg.ui.AlbumAdapter;
import com.nortavel.nssgg.ui.PostListAdapter2;
import com.nortavel.nssgg.ui.PostListView;
import com.nortavel.nssgg.ui.ScrollBarListView;
import com.nortavel.nssgg.ui.ShuttleBarView;
import com.nortavel.nssgg.util.DisplayUtils;
import com.nortavel.nssgg.util.NetworkChecker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tab code 1001 shows the info list, 1002 the album list and 1000 the container holding the extra
 * section and post list. Service types 1, 2, 4 and 16 get special handling in the visibility and
 * refresh logic below.
 */
public class ProfileActivity extends Activity {

    /* keys of the detail info JSON */
    public static final String[] BASIC_INFO_KEYS = new String[]{"username", "realname", "karma", "sex",
            "gender", "about_me", "location", "locale", "photos", "friends_count", "followers_count",
            "statuses_count", "time_zone"};

    /**
     * Each key is read as a JSON array of objects whose "city" values are joined with ", ".
     * Positions pair with locationLabels, so both arrays must keep the same order and length.
     */
    public static final String[] LOCATION_KEYS = new String[]{"hometown_location", "current_location"};

    /**
     * The order decides the layout of a service type 1 address: the first value is followed by a
     * newline and later values by ", ", except the value in the last slot.
     */
    public static final String[] ADDRESS_KEYS = new String[]{"street", "city", "country", "zip"};

    /**
     * updateProfileInfo chooses the field to read from each array element by index: 0 reads
     * "company_name", 1 and 2 read "name", and the rest treat elements as plain strings.
     * Reordering these keys breaks that mapping and the pairing with extraInfoLabels.
     */
    public static final String[] EXTRA_INFO_KEYS = new String[]{"work_history", "hs_info", "education_history",
            "meeting_sex", "meeting_for", "relationship_status"};

    /**
     * Each key is read as a plain string and paired by position with interestLabels.
     */
    public static final String[] INTEREST_KEYS = new String[]{"activities", "interests", "music", "tv", "movies",
            "books", "quotes"};

    /**
     * These label arrays are static, so they are filled from resources once by the first onCreate
     * that finds them null and are then shared by every instance. contactLabels holds four slots,
     * used in order for birthday, phone, email and website rows. The other arrays match their key
     * arrays index for index.
     */
    private static String[] contactLabels;
    private static String[] basicInfoLabels;
    private static String[] locationLabels;
    private static String[] extraInfoLabels;
    private static String[] interestLabels;

    /**
     * Holds the displayed person, or null until a load supplies one. updateProfileInfo checks for
     * null, but updateFriendButton and onActivityResult dereference it directly.
     */
    People people;
    /**
     * Holds one of the tab codes 1000, 1001 or 1002. It defaults to 1001 when the "DefaultTab"
     * extra is absent.
     */
    int currentTab;
    Album[] albums;
    // refresh controls
    boolean profileLoading;
    /**
     * These flags read false while a load for their tab is in progress. refreshTab clears a flag
     * before sending the request and sets it back to true only when the request fails to start, so
     * other code must set it to true once the load ends. updateLoadingIndicator reads only the
     * flag of currentTab.
     */
    boolean wallLoading;
    boolean photosLoading;
    // people info: menuitem cache
    ArrayList profileItems = new ArrayList();

    /**
     * The value -1 means no type was supplied, and onCreate then finishes at once. When the
     * activity is launched with a data URI, the URI's port supplies this value.
     */
    int serviceType;
    String peopleId;

    // common
    private Button friendButton;

    private ShuttleBarView shuttleBar;
    private ProgressDialog loadingDialog;
    /**
     * Field initializers run while the activity is being constructed, so this Handler is bound to
     * the main thread's looper. Messages 104 and 105 from updateLoadingIndicator are handled
     * there.
     */
    Handler handler = new Handler(new ProfileMessageHandler(this, (byte) 0));

    String searchKeyword;
    int searchType;
    OptionsMenu optionsMenu;
    ContactQuickActions avatarLoader;
    /**
     * All three tab requests in refreshTab report to this one callback, whichever tab started
     * them.
     */
    private ResultCallback peopleCallback = new ServiceRefreshCallback(this);


    // top view
    // titlebar
    MenuItem refreshMenuItem;
    ProgressBar progressBar;

    // dashboard
    RelativeLayout headerLayout;
    private ImageButton closeButton;
    /**
     * Both slide animations are built in onCreate and share slideListener, so that listener
     * receives the end of either direction.
     */
    TranslateAnimation slideInAnimation;
    TranslateAnimation slideOutAnimation;


    // bottom line control
    RelativeLayout tabInfo;
    RelativeLayout tabWall;
    RelativeLayout tabPhotos;
    ImageView tabInfoIcon;
    ImageView tabWallIcon;
    ImageView tabPhotosIcon;
    ImageView menuButton;
    private ImageView serviceIcon;
    private TextView nameText;

    /* info tab controls */
    private ScrollBarListView infoList;
    private ScrollBarListView albumList;
    private ViewGroup infoContainer;
    private ViewGroup extraContainer;
    InputMethodManager inputMethodManager;
    ResultCallback publishPostCallback = new ProfileSyncCallback(this);
    /**
     * updateProfileInfo calls notifyDataSetChanged on this adapter each time it rebuilds
     * profileItems.
     */
    private BaseAdapter infoAdapter = new ProfileAdapter(this);

    // input area
    EditText commentInput;
    Button sendButton;
    TextView charCountText;
    private TextView pendingText;

    // post list
    PostListView postList;
    PostListAdapter2 postAdapter;


    // connections
    AlbumAdapter albumAdapter;
    private IImageServiceCallback albumCallback = new ProfileListRefreshCallback(this);
    SnsCallbackHandler errorHandler;
    LayoutInflater layoutInflater;
    ImageInfo imageServiceHolder;
    /**
     * Bound in onCreate. onDestroy unbinds it only when imageServiceHolder is non-null.
     */
    private ServiceConnection imageServiceConnection = new ProfileServiceConnection(this);
    IImageServiceCallback imageCallback = new ProfileServiceStatusCallback(this);

    // event handlers
    private View.OnClickListener infoTabClick = new ProfileFirstTabClickListener(this);
    private View.OnClickListener wallTabClick = new ProfileSecondTabClickListener(this);
    private View.OnClickListener photosTabClick = new ProfileThirdTabClickListener(this);
    private View.OnClickListener friendClick = new ProfileActionClickListener(this);
    private ResultCallback updateCallback = new ProfileBindCallback(this);
    private View.OnClickListener menuClick = new ProfileCardClickListener(this);

    NetworkChecker sessionManager;
    ResultCallback friendRequestCallback = new SendFriendRequestCallback(this);
    ResultCallback refreshPersonCallback = new RefreshPersonCallback(this);

    private View.OnClickListener sendClick = new ProfileSearchClickListener(this);
    Runnable clearCommentRunnable = new ClearSearchRunnable(this);
    private TextWatcher commentWatcher = new ProfileTextLengthWatcher(this);
    private View.OnClickListener headerClick = new OpenSearchClickListener(this);
    private View.OnClickListener closeClick = new HideAnimationClickListener(this);
    Animation.AnimationListener slideListener = new HideAnimationListener(this);
    private Runnable searchRunnable = new ShowPanelRunnable2(this);

    /**
     * Created first in onCreate. Every person, album and post request on this screen goes through
     * it.
     */
    SnsApi peopleService;
    private Resources resources;

    // reloads every tab that the current service shows
    void refreshAllTabs() {
        // Worked cases: type 1 reloads 1000, 1001 and 1002; type 16 reloads 1001 and 1002; any
        // other type reloads only 1001.
        if (serviceType == 1) {
            refreshTab(1000);
        }
        refreshTab(1001);
        if (serviceType == 1 || serviceType == 16) {
            refreshTab(1002);
        }
    }

    /**
     * Shows the views for currentTab. The wall tab shows
     * the extra container and post list only for service type 1.
     */
    final void updateTabVisibility() {
        // The 1001 and 1002 branches leave extraContainer and postList as they were. A currentTab
        // outside the three codes changes no visibility and only reruns the indicator.
        if (currentTab == 1001) {
            this.infoList.setVisibility(View.VISIBLE);
            this.albumList.setVisibility(View.GONE);
            this.infoContainer.setVisibility(View.GONE);
        } else if (currentTab == 1000) {
            this.infoList.setVisibility(View.GONE);
            this.albumList.setVisibility(View.GONE);
            this.infoContainer.setVisibility(View.VISIBLE);
            if (serviceType == 1) {
                this.extraContainer.setVisibility(View.VISIBLE);
            } else {
                this.extraContainer.setVisibility(View.GONE);
            }
            if (serviceType == 1) {
                this.postList.setVisibility(View.VISIBLE);
            } else {
                this.postList.setVisibility(View.GONE);
            }
        } else if (currentTab == 1002) {
            infoList.setVisibility(View.GONE);
            albumList.setVisibility(View.VISIBLE);
            infoContainer.setVisibility(View.GONE);
        }
        // The indicator is recomputed because the newly shown tab may be in a different loading
        // state than the previous one.
        updateLoadingIndicator();
    }

    /**
     * Starts the load for tab code i through peopleService and clears that tab's flag first, so
     * the indicator shows it as busy. A negative return means the request did not start. In that
     * case the flag is restored, the blocking dialog is dismissed if this call opened it, and the
     * code is passed to errorHandler. An unknown tab code leaves ret at 0, so only the indicator
     * is updated.
     */
    final void refreshTab(int i) {
        int ret = 0;
        if (i == 1001) {
            // The blocking dialog appears only when there is no cached person to display while the
            // first profile load runs.
            if (people == null) {
                showLoadingDialog();
            }
            profileLoading = false;
            ret = peopleService.requestPage(peopleId, serviceType,
                    1001, peopleCallback);
        } else if (i == 1002) {
            photosLoading = false;
            ret = peopleService.updateCounterWithText(1002, serviceType, peopleId, peopleCallback);
        } else if (i == 1000) {
            wallLoading = false;
            ret = peopleService.unfavoriteItem(serviceType, peopleId, peopleCallback);
        }
        if (ret < 0) {
            if (i == 1001) {
                profileLoading = true;
                if (people == null) {
                    dismissLoadingDialog();
                }
            } else if (i == 1002) {
                photosLoading = true;
            } else if (i == 1000) {
                wallLoading = true;
            }
            errorHandler.handleResult(ret);
        }
        updateLoadingIndicator();
    }

    /**
     * Rebuilds profileItems from people in a fixed order: birthday, phone, email and website rows
     * first, then the basic, location, extra and interest sections of the detail JSON. Empty
     * values add no row. Nothing happens when people is null, which leaves the earlier rows in
     * place.
     */
    final void updateProfileInfo() {
        if (people != null) {
            TextView tabLabel = (TextView) this.findViewById(R.id.tabLabel);
            tabLabel.setText(R.string.profile_title);
            // Produces a title of the form profile title + " - " + name. The first setText loads
            // the resource text so it can be read back and extended.
            tabLabel.setText((tabLabel.getText()) + " - " + people.getName());
            nameText.setText(people.getName());
            serviceIcon.setImageResource(DisplayUtils.getTypeIconRes(serviceType));

            // The list is emptied first so that repeated calls, for example after each refresh, do
            // not add duplicate rows.
            if (!this.profileItems.isEmpty()) {
                this.profileItems.clear();
            }
            // A birthday of 0 is treated as none. Any other value is formatted through
            // DisplayUtils.formatTime.
            if (people.getBirthday() != 0) {
                ProfileMenuItem item;
                item = new ProfileMenuItem(this, (byte) 0);
                item.title = contactLabels[0];
                item.subtitle = DisplayUtils.formatTime(people.getBirthday());
                this.profileItems.add(item);
            }

            if (people.getPhone() != null && !people.getPhone().equals("")) {
                ProfileMenuItem item = new ProfileMenuItem(this, (byte) 0);
                item.title = contactLabels[1];
                item.subtitle = people.getPhone();
                // A tap on the phone row opens an SMS composer to the number, and a long press
                // fires a CALL intent to it. badgeCount holds the SMS icon's drawable id.
                item.badgeCount = R.drawable.ic_sms;
                Intent phoneIntent = new Intent("android.intent.action.CALL",
                        Uri.parse("tel:" + item.subtitle));
                item.longClickListener = new ProfileLinkClickListener(this, phoneIntent);
                item.iconRes = R.drawable.ic_cell_phone;
                phoneIntent = new Intent("android.intent.action.SENDTO",
                        Uri.parse("smsto:" + item.subtitle));
                item.clickListener = new ProfileMessageClickListener(this, phoneIntent);
                this.profileItems.add(item);
            }

            // A tap on the email row opens a compose screen through a mailto: SENDTO intent.
            if (people.getEmail() != null && !people.getEmail().equals("")) {
                ProfileMenuItem item = new ProfileMenuItem(this, (byte) 0);
                item.title = contactLabels[2];
                item.subtitle = people.getEmail();
                item.iconRes = R.drawable.ic_email;
                Intent phoneIntent = new Intent("android.intent.action.SENDTO",
                        Uri.parse("mailto:" + item.subtitle));
                item.clickListener = new ProfileSettingsClickListener(this, phoneIntent);
                this.profileItems.add(item);
            }

            // The website row shows text only and has no click or long-click handler.
            if (people.getWebsite() != null && !people.getWebsite().equals("")) {
                ProfileMenuItem item = new ProfileMenuItem(this, (byte) 0);
                item.title = contactLabels[3];
                item.subtitle = people.getWebsite();
                this.profileItems.add(item);
            }
            JSONObject jobj;
            String detailInfo = this.people.getDetailInfo();
            // Without detail info only the contact rows are shown. Malformed JSON is logged and
            // leaves jobj null, which skips all detail sections but keeps the contact rows.
            if(detailInfo != null){
                try {
                    jobj = new JSONObject(detailInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                    jobj = null;
                }

                if (jobj != null) {
                    // Each key has its own try block, so a key whose value cannot be read is
                    // logged and skipped while the rest are still read. A row's label comes from
                    // basicInfoLabels at the same index as its key.
                    int stringsLength = BASIC_INFO_KEYS.length;
                    for (int i = 0; i < stringsLength; i++) {
                        boolean has = jobj.has(BASIC_INFO_KEYS[i]);
                        try {
                            if (has) {
                                String stringJSON = jobj.getString(BASIC_INFO_KEYS[i]);
                                if (stringJSON != null && !stringJSON.equals("")) {
                                    // For service type 1, "location" is parsed as a nested object
                                    // and its address parts are joined. For example, street "A",
                                    // city "B", country "C" and zip "D" give "A\nB, C, D". A row
                                    // is added only if some part was present. Other service types
                                    // show the raw string, and a value that cannot be parsed as an
                                    // object is caught below, so that key is skipped.
                                    if (BASIC_INFO_KEYS[i].equals("location") && serviceType == 1) {
                                        String text = "";
                                        JSONObject jobjLoc = new JSONObject(jobj.getString("location"));
                                        int jobjlocationString = ADDRESS_KEYS.length;
                                        for (int j2 = 0; j2 < jobjlocationString; j2++) {
                                            if (jobjLoc.has(ADDRESS_KEYS[j2])) {
                                                try {
                                                    stringJSON = jobjLoc.getString(ADDRESS_KEYS[j2]);
                                                    if (stringJSON != null && !stringJSON.equals("")) {
                                                        text = text + stringJSON;
                                                        if (j2 == 0) {
                                                            text = text + "\n";
                                                        } else if (j2 != jobjlocationString - 1) {
                                                            text = text + ", ";
                                                        }
                                                    }
                                                } catch (JSONException jsonex) {
                                                    jsonex.printStackTrace();
                                                }
                                            }
                                        }
                                        if (text.length() > 0) {
                                            ProfileMenuItem infoItem = new ProfileMenuItem(this, (byte) 0);
                                            infoItem.title = basicInfoLabels[i];
                                            infoItem.subtitle = text;
                                            this.profileItems.add(infoItem);
                                        }
                                    } else {
                                        ProfileMenuItem infoItem = new ProfileMenuItem(this, (byte) 0);
                                        infoItem.title = basicInfoLabels[i];
                                        infoItem.subtitle = stringJSON;
                                        this.profileItems.add(infoItem);
                                    }
                                }
                            }
                        } catch (JSONException jsonex) {
                            jsonex.printStackTrace();
                        }
                    }
                    // Each location key's cities are joined in array order, so
                    // [{"city":"P"},{"city":"Q"}] gives "P, Q". Elements without "city" add
                    // nothing, and a value that is not an array throws, so that key is skipped.
                    stringsLength = LOCATION_KEYS.length;
                    for (int i = 0; i < stringsLength; i++) {
                        String text = "";
                        boolean has = jobj.has(LOCATION_KEYS[i]);
                        try {
                            if (has) {
                                JSONArray jarray = jobj.getJSONArray(LOCATION_KEYS[i]);
                                int jarraySize = jarray.length();
                                for (int j2 = 0; j2 < jarraySize; j2++) {
                                    JSONObject locJObject = jarray.getJSONObject(j2);
                                    if (locJObject != null && locJObject.has("city")) {
                                        try {
                                            text = text + locJObject.getString("city");
                                            if (j2 != jarraySize - 1) {
                                                text = text + ", ";
                                            }
                                        } catch (JSONException jsonex) {
                                            jsonex.printStackTrace();
                                        }
                                    }
                                }
                                if (text != null && !text.equals("")) {
                                    ProfileMenuItem item = new ProfileMenuItem(this, (byte) 0);
                                    item.title = locationLabels[i];
                                    item.subtitle = text;
                                    this.profileItems.add(item);
                                }
                            }
                        } catch (JSONException jsonex) {
                            jsonex.printStackTrace();
                        }
                    }
                    stringsLength = EXTRA_INFO_KEYS.length;
                    for (int i = 0; i < stringsLength; i++) {
                        String stuff = "";
                        boolean has = jobj.has(EXTRA_INFO_KEYS[i]);
                        try {
                            if (has) {
                                JSONArray jsonarray = null;
                                // The value may be an array, which is joined below, or a scalar,
                                // which getString takes as is and which then becomes the row text.
                                if (jobj.get(EXTRA_INFO_KEYS[i]) instanceof JSONArray) {
                                    jsonarray = jobj.getJSONArray(EXTRA_INFO_KEYS[i]);
                                } else {
                                    stuff = jobj.getString(EXTRA_INFO_KEYS[i]);
                                }
                                String otherText = null;
                                // The index picks the field to extract. For example, work_history
                                // [{"company_name":"X"},{"company_name":"Y"}] gives "X, Y".
                                // Indices 3 to 5 leave otherText null, so array elements are
                                // joined directly as strings.
                                if (i == 0) {
                                    otherText = "company_name";
                                } else if (i == 1 || i == 2) {
                                    otherText = "name";
                                }
                                if (jsonarray != null) {
                                    int jarraySize = jsonarray.length();
                                    for (int j2 = 0; j2 < jarraySize; j2++) {
                                        if (otherText == null) {
                                            stuff = stuff + jsonarray.getString(j2);
                                            if (j2 != jarraySize - 1) {
                                                stuff = stuff + ", ";
                                            }
                                        } else {
                                            JSONObject jobjStuff = jsonarray.getJSONObject(j2);
                                            if (jobjStuff != null && jobjStuff.has(otherText)) {
                                                try {
                                                    stuff = stuff + jobjStuff.getString(otherText);
                                                    if (j2 != jarraySize - 1) {
                                                        stuff = stuff + ", ";
                                                    }
                                                } catch (JSONException jsonex) {
                                                    jsonex.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                }
                                if (stuff != null && !stuff.equals("")) {
                                    ProfileMenuItem item = new ProfileMenuItem(this, (byte) 0);
                                    item.title = extraInfoLabels[i];
                                    item.subtitle = stuff;
                                    this.profileItems.add(item);
                                }
                            }
                        } catch (JSONException jsonex) {
                            jsonex.printStackTrace();
                        }
                    }
                    stringsLength = INTEREST_KEYS.length;
                    for (int i = 0; i < stringsLength; i++) {
                        boolean has = jobj.has(INTEREST_KEYS[i]);
                        try {
                            if (has) {
                                String stringJSON = jobj.getString(INTEREST_KEYS[i]);
                                if (stringJSON != null && !stringJSON.equals("")) {
                                    ProfileMenuItem item = new ProfileMenuItem(this, (byte) 0);
                                    item.title = interestLabels[i];
                                    item.subtitle = stringJSON;
                                    this.profileItems.add(item);
                                }
                            }
                        } catch (JSONException jsonex) {
                            jsonex.printStackTrace();
                        }
                    }
                }
            }
            // The adapter is told to redraw only after the whole list has been rebuilt.
            this.infoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Requires people to be non-null. Rules are checked in priority order: the person is one of
     * the user's own accounts (same server type and peopleId), then already a friend, then a
     * request is pending. The first two hide both controls, the third shows only the pending text,
     * and otherwise only the button is shown.
     */
    final void updateFriendButton() {
        boolean myAccount = false;
        Account[] accounts = peopleService.getAccounts();
        int i;
        if (accounts != null) {
            int accountsLength = accounts.length;
            for (i = 0; i < accountsLength; i++) {
                if (accounts[i].getServerType() == people.getServerType()
                        && accounts[i].getPeopleId().equals(people.getPeopleId())) {
                    myAccount = true;
                    break;
                }
            }
        }
        // The button label depends on whether the profile is a page or a person. It is set before
        // the visibility checks, so it is correct whenever the button is shown.
        if (people.isPage()) {
            this.friendButton.setText(getString(R.string.add_favorite_btn_title));
        } else {
            this.friendButton.setText(getString(R.string.add_friend_btn_title));
        }
        if (myAccount) {
            this.friendButton.setVisibility(View.GONE);
            this.pendingText.setVisibility(View.GONE);
        } else if (people.isFriend()) {
            this.friendButton.setVisibility(View.GONE);
            this.pendingText.setVisibility(View.GONE);
        } else if (this.people.isRequestFriend()) {
            this.friendButton.setVisibility(View.GONE);
            this.pendingText.setVisibility(View.VISIBLE);
        } else {
            this.friendButton.setVisibility(View.VISIBLE);
            this.pendingText.setVisibility(View.GONE);
        }
    }

    /**
     * Sends message 104 when the current tab's flag is false, meaning a load is running, and 105
     * otherwise. A tab code outside the three always results in 105.
     */
    final void updateLoadingIndicator() {
        if (currentTab == 1001 && !profileLoading) {
            showLoadingIndicator();
        } else if (currentTab == 1002 && !photosLoading) {
            showLoadingIndicator();
        } else if (currentTab == 1000 && !wallLoading) {
            showLoadingIndicator();
        } else {
            this.handler.sendEmptyMessage(105);
        }
    }

    private void showLoadingIndicator() {
        this.handler.sendEmptyMessage(104);
    }

    /**
     * Reuses a dialog that is already showing. Otherwise it dismisses any old instance and builds
     * a new indeterminate dialog that is not cancelable, so the user cannot close it while the
     * first profile load is running.
     */
    final void showLoadingDialog() {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage(resources.getString(R.string.loading));
            loadingDialog.setIndeterminate(true);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    /**
     * Does nothing when no dialog has been created or it is already hidden.
     */
    final void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        String pre = "ProfileActivity onActivityResult requestCode: " + i + ", resultCode: " + i2;
        super.onActivityResult(i, i2, intent);
        // For request code 500775, the person is marked as having a pending friend request
        // whatever the result code, and the button is updated right away. The profile is reloaded
        // only when the network check passes. people must be non-null here.
        if (i == 500775) {
            people.setRequestFriend(true);
            updateFriendButton();
            if (this.sessionManager.checkNetworkAndToast()) {
                refreshTab(1001);
            }
        }
    }

    /**
     * Reads the person id and service type, and if both are present builds the views, listeners,
     * static labels and adapters. It then shows any cached person, binds the image service and
     * starts a refresh. If either value is missing it finishes without building anything.
     */
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        peopleService = new SNSManager(this);

        Intent intent = getIntent();
        Uri uri = intent.getData();
        // Two launch forms are accepted: extras PEOPLE_ID and SERVICE_TYPE, or a data URI whose
        // host is the id and whose port is the type. Uri.getPort returns -1 when the URI has no
        // port, which makes the check below finish the activity.
        if (uri == null) {
            this.peopleId = intent.getStringExtra("PEOPLE_ID");
            this.serviceType = intent.getIntExtra("SERVICE_TYPE", -1);
        } else {
            this.peopleId = uri.getHost();
            this.serviceType = uri.getPort();
        }
        this.currentTab = this.getIntent().getIntExtra("DefaultTab", 1001);
        if (this.peopleId != null && this.serviceType != -1) {
            this.errorHandler = new SnsCallbackHandler(this);
            this.layoutInflater = LayoutInflater.from(this);
            this.sessionManager = new NetworkChecker(this);
            this.avatarLoader = new ContactQuickActions(this, this.peopleService);
            this.inputMethodManager = (InputMethodManager) getSystemService("input_method");
            this.resources = getResources();

            setContentView(R.layout.profile);
            TextView tabTextView = (TextView) this.findViewById(R.id.tabLabel);
            tabTextView.setText(R.string.profile_title);
            this.progressBar = (ProgressBar) findViewById(R.id.ProgressBar01);
            this.headerLayout = (RelativeLayout) findViewById(R.id.dashboardHeader);
            this.headerLayout.setOnClickListener(headerClick);
            this.closeButton = (ImageButton) findViewById(R.id.btnClose);
            this.closeButton.setOnClickListener(closeClick);
            // The slide-in animation moves the panel 42 pixels down over 200 ms, and the slide-out
            // animation moves it back up.
            this.slideInAnimation = new TranslateAnimation(0, 0, 0, 42.0f);
            this.slideInAnimation.setDuration(200);
            this.slideInAnimation.setAnimationListener(this.slideListener);
            this.slideOutAnimation = new TranslateAnimation(0, 0, 42.0f, 0);
            this.slideOutAnimation.setDuration(200);
            this.slideOutAnimation.setAnimationListener(this.slideListener);

            this.tabInfo = (RelativeLayout) this.findViewById(R.id.tab1);
            this.tabWall = (RelativeLayout) this.findViewById(R.id.tab2);
            this.tabPhotos = (RelativeLayout) this.findViewById(R.id.tab3);
            this.tabInfoIcon = (ImageView) this.findViewById(R.id.refresh_self);
            this.tabWallIcon = (ImageView) this.findViewById(R.id.refresh_wall);
            this.tabPhotosIcon = (ImageView) this.findViewById(R.id.refresh_photos);
            this.tabInfo.setOnClickListener(infoTabClick);
            this.tabWall.setOnClickListener(wallTabClick);
            this.tabPhotos.setOnClickListener(photosTabClick);
            // The second tab starts disabled, so it does not respond to clicks until something
            // enables it.
            this.tabWall.setEnabled(false);
            // Worked cases: type 16 hides only the first tab; types 2 and 4 hide the first and
            // third tabs; any other type keeps all three.
            if (this.serviceType == 16) {
                tabInfo.setVisibility(View.GONE);
            } else if(this.serviceType == 2){
                tabInfo.setVisibility(View.GONE);
                tabPhotos.setVisibility(View.GONE);
            } else if (this.serviceType == 4){
                tabInfo.setVisibility(View.GONE);
                tabPhotos.setVisibility(View.GONE);
            }

            friendButton = (Button)this.findViewById(R.id.btnAdd);
            friendButton.setOnClickListener(this.friendClick);
            pendingText = (TextView)this.findViewById(R.id.statusTextView);
            menuButton = (ImageView)this.findViewById(R.id.btnMessage);
            serviceIcon = (ImageView)findViewById(R.id.provider);
            nameText = (TextView)findViewById(R.id.name);
            infoList = (ScrollBarListView)findViewById(R.id.realListView);
            infoList.setAdapter(this.infoAdapter);
            albumList = (ScrollBarListView) findViewById(R.id.albumListView);
            infoContainer = (ViewGroup)findViewById(R.id.add_container);
            extraContainer = (ViewGroup)findViewById(R.id.roundCornerContainer);
            commentInput = (EditText) findViewById(R.id.text);
            sendButton = (Button) findViewById(R.id.button1);
            charCountText = (TextView) findViewById(R.id.char_count);
            this.albumList.setEmptyText(this.resources.getString(R.string.no_photo_album));
            this.sendButton.setOnClickListener(this.sendClick);
            this.commentInput.addTextChangedListener(this.commentWatcher);
            // The counter shows the current length over a 1000 limit, so empty input reads
            // "0/1000".
            this.charCountText.setText(new StringBuilder(String.valueOf(this.commentInput.getText().toString().length())).append("/1000").toString());
            this.shuttleBar = (ShuttleBarView)findViewById(R.id.shuttle_bar_view);
            this.postList = (PostListView) findViewById(R.id.listViewScroll);

            this.peopleService.acceptRequest(this.serviceType);
            this.postAdapter = new PostListAdapter2(this, this.peopleService, this.serviceType, this.postList);

            this.postList.setAdapter(this.postAdapter);
            this.postAdapter.setSearch(this.peopleId, this.serviceType);
            this.shuttleBar.setListView(this.postList);
            this.menuButton.setOnClickListener(this.menuClick);
            // The check does not test contactLabels, but that array is filled in the same block as
            // the other four, so they are always set together.
            if (basicInfoLabels == null || locationLabels == null || interestLabels == null || extraInfoLabels == null) {
                contactLabels = new String[4];
                contactLabels[0] = this.resources.getString(R.string.birthday);
                contactLabels[1] = this.resources.getString(R.string.phone);
                contactLabels[2] = this.resources.getString(R.string.email);
                contactLabels[3] = this.resources.getString(R.string.website);
                basicInfoLabels = new String[BASIC_INFO_KEYS.length];
                // Entries here pair with BASIC_INFO_KEYS by position. All 13 slots must be filled
                // or updateProfileInfo would use a null title.
                basicInfoLabels[0] = this.resources.getString(R.string.family_status);
                basicInfoLabels[1] = this.resources.getString(R.string.Sex);
                basicInfoLabels[2] = this.resources.getString(R.string.gender);
                basicInfoLabels[3] = this.resources.getString(R.string.about_me);
                basicInfoLabels[4] = this.resources.getString(R.string.about_me);
                basicInfoLabels[5] = this.resources.getString(R.string.nickname_public);
                basicInfoLabels[6] = this.resources.getString(R.string.location);
                basicInfoLabels[7] = this.resources.getString(R.string.language);
                basicInfoLabels[8] = this.resources.getString(R.string.photo_count);
                basicInfoLabels[9] = this.resources.getString(R.string.friends_count);
                basicInfoLabels[10] = this.resources.getString(R.string.followers_count);
                basicInfoLabels[11] = this.resources.getString(R.string.status_count);
                basicInfoLabels[12] = this.resources.getString(R.string.time_zone);
                locationLabels = new String[LOCATION_KEYS.length];
                locationLabels[0] = this.resources.getString(R.string.hometown_location);
                locationLabels[1] = this.resources.getString(R.string.current_location);
                extraInfoLabels = new String[EXTRA_INFO_KEYS.length];
                extraInfoLabels[0] = this.resources.getString(R.string.work_place);
                extraInfoLabels[1] = this.resources.getString(R.string.hs_info);
                extraInfoLabels[2] = this.resources.getString(R.string.college);
                extraInfoLabels[3] = this.resources.getString(R.string.sexual_orientation);
                extraInfoLabels[4] = this.resources.getString(R.string.meeting_for);
                extraInfoLabels[5] = this.resources.getString(R.string.relationship);
                interestLabels = new String[INTEREST_KEYS.length];
                interestLabels[0] = this.resources.getString(R.string.activities);
                interestLabels[1] = this.resources.getString(R.string.interests);
                interestLabels[2] = this.resources.getString(R.string.music);
                interestLabels[3] = this.resources.getString(R.string.tv);
                interestLabels[4] = this.resources.getString(R.string.movies);
                interestLabels[5] = this.resources.getString(R.string.books);
                interestLabels[6] = this.resources.getString(R.string.quotes);
            }
            // The cached person is read at once. When present, the screen fills before any network
            // load. When absent, the first refreshTab(1001) shows the blocking dialog.
            this.people = this.peopleService.getPerson(this.peopleId, this.serviceType);
            // The image service is bound by action name with BIND_AUTO_CREATE, so it is created if
            // it is not running. The connection object receives the binder.
            this.bindService(new Intent("com.nortavel.nssgg.ImageService.INTENT_BIND_IMAGE_SERVICE"), this.imageServiceConnection, Context.BIND_AUTO_CREATE);
            this.albumAdapter = new AlbumAdapter(this, this.serviceType, this.peopleId, this.peopleService, this.albumCallback);
            this.albumList.setAdapter(this.albumAdapter);

            if (this.people != null) {
                this.updateProfileInfo();
                this.albums = this.peopleService.getAlbums(this.peopleId, this.serviceType);
                this.updateFriendButton();
            }

            this.peopleService.refresh(this.updateCallback);

            // more people
            if (intent.getBooleanExtra("HAS_MORE_PEOPLE", false)) {
                // The search keyword and type are stored and searchRunnable is posted rather than
                // run directly, so it executes after onCreate returns and the views are laid out.
                searchKeyword = intent.getStringExtra("SEARCH_PEOPLE_KEYWORD");
                searchType = intent.getIntExtra("SEARCH_PEOPLE_TYPE", 0);
                handler.post(searchRunnable);
            }
            // Applies the visibility for the starting tab, which also sends the first
            // loading-state message.
            updateTabVisibility();
        } else {
            String noPeopleMsg = "ProfileActivity no people: (" + this.peopleId + ", " + this.serviceType + ")";
            // No views or helpers are created on this path, so only onDestroy can run afterward.
            // It uses peopleService, which was already created, and finds imageServiceHolder null,
            // so it skips the unbind.
            this.finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dashboard_common_options, menu);
        this.refreshMenuItem = menu.findItem(R.id.refresh);
        // Refresh is disabled while the progress bar is visible, so a second
        // load is not started on top of one in flight.
        if (this.progressBar.getVisibility() == View.VISIBLE) {
            this.refreshMenuItem.setEnabled(false);
        } else {
            this.refreshMenuItem.setEnabled(true);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the service object's cache on every destroy. When an image holder exists, its
        // photo is deleted through the remote service first. A RemoteException is logged and the
        // unbind still happens.
        this.peopleService.clearCache();
        if (this.imageServiceHolder != null) {
            try {
                this.imageServiceHolder.payload.deletePhoto(this.imageServiceHolder.url);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            this.unbindService(this.imageServiceConnection);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        // Key repeats are ignored so holding the key does not reopen the menu. The menu is inflated
        // once and then reused.
        if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0) {
            if (this.optionsMenu == null) {
                this.optionsMenu = new OptionsMenu(this);
                this.optionsMenu.inflate(R.menu.dashboard_common_options);
            }
            this.optionsMenu.show();
            ret = true;
        } else {
            // Keys other than a first Menu press go to the default Activity handling.
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Only the refresh item is handled. It reloads just the current tab and only when the
        // network check passes. The method returns true for every item, so unhandled items are
        // also reported as consumed.
        switch (item.getItemId()) {
            case R.id.refresh:
                if (sessionManager.checkNetworkAndToast()) {
                    refreshTab(currentTab);
                    break;
                }
                break;
            default:
                break;
        }
        return true;
    }
}
