/*
 * Edits a group's name and its list of people. onCreate sets up the SnsApi client, views and click
 * listeners, then starts a background thread that runs loadGroupsRunnable. The static helpers take
 * the activity and update peopleStore or the name. They post UI work such as list refreshes, name
 * text and the progress dialog to handler, which onCreate creates on the main thread, so work
 * posted from the loading thread runs there. After people are added, syncFriendNames sends their
 * icons to the bound image service.
 */
package com.nortavel.nssgg.act;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nortavel.social.R;
import com.nortavel.social.ResultCallback;
import com.nortavel.social.SNSManager;
import com.nortavel.social.SnsApi;
import com.nortavel.social.SnsCallbackHandler;
import com.nortavel.nssgg.actions.ContactQuickActions;
import com.nortavel.nssgg.data.Group;
import com.nortavel.nssgg.data.People;
import com.nortavel.nssgg.service.IImageServiceCallback;
import com.nortavel.nssgg.service.ImageInfo;
import com.nortavel.nssgg.ui.AccountTypePicker;
import com.nortavel.nssgg.ui.OnTypeSelectedListener;
import com.nortavel.nssgg.ui.PeopleSelectedCallback;
import com.nortavel.nssgg.ui.PeopleSelectionDialog;
import com.nortavel.nssgg.util.NetworkChecker;

import java.util.ArrayList;

public class PageUpdateActivity extends Activity {
	
	ContactQuickActions groupLoader;
	SnsApi accountManager;
	Handler handler;
	SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;
	NetworkChecker loginChecker;
	FriendsAdapter peopleStore;
	ListView peopleList;
	EditText nameInput;
	Context appContext;
	PeopleSelectionDialog peopleDialog;
	AccountTypePicker groupDialog;
	int groupId;
	String groupName;
	SnsCallbackHandler errorReporter;

    private TextView titleView;
    private Button confirmButton;
	private Button deleteButton;

	/**
	 * The new group's index is the current group count, so 5 existing groups give index 5. The
	 * group is created only when the count is below 23. An empty list is passed as a null people
	 * array. The method returns the index, or -1.
	 */
	static int addGroup(PageUpdateActivity activity, String name, ArrayList list) {
		int size = list.size();
		People[] peoples = null;
		if (size > 0) {
			peoples = new People[size];
			for (int i = 0; i < size; i++) {
				peoples[i] = (People) list.get(i);
			}
		}
		int index = activity.accountManager.getItems().length;
		// no more than 23 groups
		if (index >= 23) {
			index = -1;
		}
		// A failed addGroup also becomes -1, so callers see one failure value.
		if (index >= 0) {
			Group group = new Group(0, index, name, peoples, true);
			if (activity.accountManager.addGroup(group) < 0) {
				index = -1;
			}
			String log = "PageUpdateActivity addGroup [" + index + ", " + name + "]";
		}
		return index;
	}

	/**
	 * Unlike addGroup, an empty list gives a zero-length array, not null. The name is set before
	 * the people.
	 */
	static void updateGroup(PageUpdateActivity activity, int id, String name, ArrayList list) {
		int size = list.size();
		String log = "PageUpdateActivity updateGroup [" + id + ", " + size + "]";
		People[] peoples = new People[size];
		for (int i = 0; i < size; i++) {
			peoples[i] = (People) list.get(i);
		}
		activity.accountManager.setGroupName(id, name);
		activity.accountManager.setGroupPeople(id, peoples);
	}

	/**
	 * The list refresh is posted through handler, then the icons are sent for the whole current
	 * list, not just the new person.
	 */
	static void addPeople(PageUpdateActivity activity, People people) {
		activity.peopleStore.addPeople(people);
		activity.handler.post(activity.updateListRunnable);
		activity.syncFriendNames();
	}

	/**
	 * A null name is ignored. Otherwise the name is stored first, then setNameRunnable is posted
	 * to show it.
	 */
	static void setGroupName(PageUpdateActivity activity, String name) {
		if (name != null) {
			String log = "FriendsPageActivity group name [" + name + "]";
			activity.groupName = name;
			activity.handler.post(activity.setNameRunnable);
		}
	}

	/**
	 * A null array still posts a list refresh but skips the icon sync.
	 */
	static void addAllPeople(PageUpdateActivity activity, People[] peoples) {
		if (peoples != null) {
			for (People people : peoples) {
				activity.peopleStore.addPeople(people);
			}
			activity.handler.post(activity.updateListRunnable);
			activity.syncFriendNames();
			return;
		}
		activity.handler.post(activity.updateListRunnable);
	}

	/**
	 * Any open peopleDialog is dismissed first. Then an AccountTypePicker is shown whose selection
	 * goes to dialogListener.
	 */
	static void showPeopleDialog(PageUpdateActivity activity) {
		if (activity.peopleDialog != null) {
			activity.peopleDialog.dismiss();
			activity.peopleDialog = null;
		}
		activity.groupDialog = new AccountTypePicker(activity, activity.accountManager, 0, activity.dialogListener, null, R.string.friends_page_select_friend_from, false);
		activity.groupDialog.show();
	}

	/**
	 * Only drops the reference; the dialog itself is not dismissed here.
	 */
	static void clearPeopleDialog(PageUpdateActivity activity) {
		activity.groupDialog = null;
	}

	/**
	 * The dismiss is posted before the show, and handler runs posts in order, so the old dialog is
	 * gone before a new one appears.
	 */
	static void showProgressIfIdle(PageUpdateActivity activity) {
		if (activity.progressDialog == null || !activity.progressDialog.isShowing()) {
			activity.postDismissProgress();
			activity.handler.post(activity.showProgressRunnable);
		}
	}

	@Override
	public void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		appContext=getApplicationContext();
		handler=new Handler();
		accountManager=new SNSManager(appContext);
		accountManager.refresh(new NoOpPageUpdateListener(this));
		preferences=appContext.getSharedPreferences("Preference", Context.MODE_PRIVATE);
		preferencesEditor=preferences.edit();
		loginChecker=new NetworkChecker(appContext);
		errorReporter=new SnsCallbackHandler(appContext);
		groupLoader=new ContactQuickActions(this, accountManager);
		setContentView(R.layout.activity_page_update);
		((TextView)findViewById(R.id.navbar_title)).setText(R.string.frienspagemanagedname);
		peopleList=(ListView)findViewById(R.id.friendList);
		nameInput=(EditText)findViewById(R.id.groupNameText);
		titleView =(TextView)findViewById(R.id.groupNameTextView);
        confirmButton =(Button)findViewById(R.id.confirm);
		deleteButton=(Button)findViewById(R.id.delete);
		// Single-line text without suggestions; the keyboard shows a Done action.
		nameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		nameInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		titleView.setOnClickListener(nameClickListener);
        confirmButton.setOnClickListener(confirmClickListener);
		deleteButton.setOnClickListener(this.deleteClickListener);
		// Loading runs off the main thread, and its results return through the static helpers,
		// which post to handler.
		Thread updateGroupThread=new Thread(loadGroupsRunnable);
		updateGroupThread.start();
	}
	
	private Runnable loadGroupsRunnable=new PageUpdateInitTask(this);
	
	private View.OnClickListener nameClickListener=new RefreshClickListener2(this);
	
	private View.OnClickListener confirmClickListener=new ThreadStartClickListener(this);
	
	private View.OnClickListener deleteClickListener=new PageBackClickListener(this);	

	View.OnClickListener peopleItemClickListener=new PeopleClickListener(this);
	
	/**
	 * Posting lets callers on any thread dismiss the dialog on the main thread.
	 */
	final void postDismissProgress(){
		handler.post(dismissProgressRunnable);
	}
	
	Runnable noPeopleToastRunnable=new ShowFirstToast(this);
	
	Runnable noNameToastRunnable=new ShowSecondToast(this);
	
	private Runnable dismissProgressRunnable=new DismissProgressDialogTask(this);

    OnTypeSelectedListener dialogListener=new ServiceTypeSelectionListener(this);
	
	PeopleSelectedCallback peopleSelectedListener=new PeopleSelectListener(this);
	
	Runnable setAdapterRunnable=new SetAdapterTask(this);
	
	Runnable setNameRunnable=new SetTextTask(this);
	
	Runnable addPeopleRunnable=new PageSaveTask(this);
	
	int selectedCount;
	
	Runnable updateListRunnable=new NotifyAdapterTask(this);
	
	ProgressDialog progressDialog;
	
	Runnable showProgressRunnable=new ShowProgressDialogTask(this);
	
	/**
	 * Does nothing until friendsService is set or while the list is empty. The icon urls keep list
	 * order, so 3 people give a 3-element array. A RemoteException is only printed.
	 */
	final void syncFriendNames(){
		ArrayList<People> names = peopleStore.getPeople();
		int size = names.size();
		if (friendsService != null && size > 0) {
			String[] urls = new String[size];
			int index = 0;
			for (People name : names) {
				urls[index++] = name.getIcon();
			}
			try {
				friendsService.payload.uploadPhotoWithTags("FriendsListAdapter", friendsService.url, urls, 3, friendsCallback);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	private IImageServiceCallback friendsCallback=new PageUpdateCallback(this);
	
	ResultCallback peopleListener=new PeopleRefreshListener(this);
	
	ServiceConnection friendsServiceConnection=new PageUpdateServiceConnection(this);
	
	ImageInfo friendsService;
	
	/**
	 * The cache is cleared, then the service is told to delete the photo for its url. The service
	 * is unbound only when friendsService was set, even if the delete call threw.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.accountManager.clearCache();
		if(friendsService!=null){
			try {
				friendsService.payload.deletePhoto(friendsService.url);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			this.unbindService(friendsServiceConnection);
		}
	}
}
