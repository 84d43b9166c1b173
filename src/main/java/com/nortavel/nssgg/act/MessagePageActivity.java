/*
 * Hosts one conversation screen and holds the state that its small listener classes read and write
 * through package-visible fields. onCreate resolves the thread and finds the current user's id. It
 * then builds the adapter, registers a receiver for refresh broadcasts, binds the image service
 * and leaves the first load to a MessageConnectCallback. Each broadcast runs reloadTask on the UI
 * thread to re-read the messages into the adapter. Replies go out through replyClickListener;
 * replyCallback then calls refreshMessages. onDestroy releases the receiver and the binding only
 * when onCreate got past the thread check.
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
import android.view.View;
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
import com.nortavel.nssgg.data.Account;
import com.nortavel.nssgg.data.Message;
import com.nortavel.nssgg.data.MessageThread;
import com.nortavel.nssgg.service.ImageInfo;
import com.nortavel.nssgg.ui.LinkClickListener;
import com.nortavel.nssgg.util.DisplayUtils;

import java.util.ArrayList;

/**
 * One conversation: its messages under date headers, mine and the others' in their own bubbles,
 * and a reply box. Opened from the thread list with the thread in "extra_message_messageThead",
 * or from the new-message notification with SERVICE_TYPE and MESSAGE_THREAD_ID.
 */
public class MessagePageActivity extends Activity {

	SnsApi messageLoader;
	SnsCallbackHandler errorHandler;
	ContactQuickActions contactActions;
	MessageThread thread;
	Message[] messages;
	/**
	 * Adapter rows, looked up by a holder's position; message rows are MessageEntry objects.
	 */
	ArrayList items;
	/**
	 * Stays null until the image service connects; onDestroy uses that null to skip deleting
	 * photos and unbinding.
	 */
	ImageInfo imageInfo;
	/**
	 * Remains the empty string when no account matches the thread's service type.
	 */
	String currentUserId;
	/**
	 * Bubble paddings in pixels, converted once from 20 dp and 10 dp in onCreate.
	 */
	int sentPadding;
	int receivedPadding;
	/**
	 * 2 for threads of service type 2, otherwise 1.
	 */
	int linkMode;
	MessageListAdapter messageAdapter;
	EditText replyInput;
	/**
	 * At most one dialog at a time; null whenever none is held, because dismissProgress resets it.
	 */
	ProgressDialog progressDialog;

	private ListView messageList;
	private Button replyButton;

	/**
	 * Created in field initializers, so every listener holds this activity from construction on,
	 * before onCreate runs.
	 */
	LinkClickListener linkClickListener = new MessageLinkClickListener(this);
	View.OnClickListener attachmentClickListener = new MessageAttachmentClickListener(this);
	View.OnClickListener avatarClickListener = new MessageAvatarClickListener(this);
	View.OnLongClickListener longClickListener = new MessageLongClickListener(this);
	private View.OnClickListener replyClickListener = new MessageReplyClickListener(this);
	ResultCallback replyCallback = new MessageReplyCallback(this);
	ResultCallback refreshCallback = new MessageRefreshCallback(this);
	Runnable reloadTask = new MessageReloadTask(this);
	private ServiceConnection imageServiceConnection = new MessagePageServiceConnection(this);
	private BroadcastReceiver messageReceiver = new MessagePageReceiver(this);

	/**
	 * Does nothing when no dialog exists; clearing the field lets showProgress build a fresh one
	 * next time.
	 */
	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Static so that listener classes can call it with the activity. A dialog that is still
	 * showing is reused; a hidden one is dismissed and replaced.
	 */
	static void showProgress(MessagePageActivity activity) {
		if (activity.progressDialog == null || !activity.progressDialog.isShowing()) {
			activity.dismissProgress();
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setMessage(activity.getResources().getString(R.string.loading_string));
			activity.progressDialog.setIndeterminate(true);
			activity.progressDialog.setCancelable(true);
			activity.progressDialog.show();
		}
	}

	/**
	 * Asks the thread's service for its messages; they are stored and the list reloads when the
	 * refresh broadcast arrives.
	 */
	final void refreshMessages() {
		// A negative return means the request did not start, so the error is reported at once;
		// otherwise the outcome arrives through refreshCallback.
		int result = messageLoader.refreshThread(0, thread.getServiceType(), thread.getThreadId(), refreshCallback);
		if (result < 0)
			errorHandler.handleResult(result);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DisplayUtils.init(getApplicationContext());
		messageLoader = new SNSManager(getApplicationContext());
		errorHandler = new SnsCallbackHandler(this);
		contactActions = new ContactQuickActions(this, messageLoader);

		Intent intent = getIntent();
		// The parcelable extra is tried first. The notification path looks the thread up by
		// service type and id, and uses 0 when SERVICE_TYPE is absent.
		thread = (MessageThread) intent.getParcelableExtra("extra_message_messageThead");
		if (thread == null)
			thread = messageLoader.getThread(intent.getIntExtra("SERVICE_TYPE", 0), intent.getStringExtra("MESSAGE_THREAD_ID"));
		// Finishing here, before anything is registered, is why onDestroy checks thread first.
		if (thread == null) {
			finish();
			return;
		}

		// My messages are the ones written by the account of the thread's service.
		currentUserId = "";
		Account[] accounts = messageLoader.getAccounts();
		if (accounts != null) {
			// If several accounts share the thread's server type, the last one wins.
			for (Account account : accounts) {
				if (account.getServerType() == thread.getServiceType())
					currentUserId = account.getPeopleId();
			}
		}
		sentPadding = DisplayUtils.dpToPx(20);
		receivedPadding = DisplayUtils.dpToPx(10);
		// Twitter messages link names and tags too; the others only web links.
		linkMode = thread.getServiceType() == 2 ? 2 : 1;
		items = new ArrayList();

		setContentView(R.layout.message_page);
		TextView titleView = (TextView) findViewById(R.id.message_page_titlebar);
		String subject = thread.getSubject();
		if (subject != null && subject.length() > 0)
			titleView.setText(subject);
		else
			titleView.setText(R.string.no_subject);
		messageList = (ListView) findViewById(R.id.message_page_list);
		replyInput = (EditText) findViewById(R.id.message_page_editarea);
		replyButton = (Button) findViewById(R.id.message_page_make_post);
		// The adapter must exist before the service binds, because onServiceConnected calls
		// registerMessageIds on it.
		messageAdapter = new MessageListAdapter(this, this);
		messageList.setAdapter(messageAdapter);
		replyButton.setOnClickListener(replyClickListener);

		// Any of these three actions makes MessagePageReceiver run reloadTask.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.nortavel.nssgg.ACTION_MESSAGE_REFRESHED");
		filter.addAction("com.nortavel.nssgg.ACTION_MESSAGE_THREAD_REFRESHED");
		filter.addAction("com.nortavel.nssgg.ACTION_MESSAGE_THREAD_DB_UPDATED");
		registerReceiver(messageReceiver, filter);
		// BIND_AUTO_CREATE starts the service if it is not already running.
		bindService(new Intent("com.nortavel.nssgg.ImageService.INTENT_BIND_IMAGE_SERVICE"), imageServiceConnection, BIND_AUTO_CREATE);
		messageLoader.refresh(new MessageConnectCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// onCreate returned early, so there is no receiver or binding to release.
		if (thread == null)
			return;
		unregisterReceiver(messageReceiver);
		// deletePhoto is called with the class-name key that was stored on connection; unbinding
		// is likewise tied to having connected.
		if (imageInfo != null) {
			try {
				imageInfo.payload.deletePhoto(imageInfo.url);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			unbindService(imageServiceConnection);
		}
		messageLoader.clearCache();
	}
}
