/*
 * Composes a direct message for service type 1 or 2, with recipients chosen by autocomplete or a
 * friend picker, and it can load and save drafts. onCreate refuses other service types, fills the
 * form from an optional draft thread in the intent, finds the sender among the signed-in accounts,
 * and loads friends as autocomplete suggestions. updateSendButton gates sending on recipients,
 * body length and the 140-character limit of type 2. Pressing back calls saveMessage, which
 * creates, updates or deletes the draft depending on whether draftThread exists and whether
 * subject and body are empty. The image-service binding is released in onDestroy.
 */
package com.nortavel.nssgg.act;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nortavel.social.R;
import com.nortavel.social.ResultCallback;
import com.nortavel.social.SNSManager;
import com.nortavel.social.SnsApi;
import com.nortavel.social.SnsCallbackHandler;
import com.nortavel.nssgg.data.Account;
import com.nortavel.nssgg.data.MessageThread;
import com.nortavel.nssgg.data.People;
import com.nortavel.nssgg.service.ImageInfo;
import com.nortavel.nssgg.ui.AutoCompleteCallback;
import com.nortavel.nssgg.ui.MessageReceiverContainer;
import com.nortavel.nssgg.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.StringTokenizer;

public class SendMessageActivity extends Activity {

	SnsApi accountManager;
	Resources resources;

	ImageInfo serviceBinding;

	/**
	 * Friends of the current service type, loaded in onCreate to feed the recipient suggestions.
	 */
	People[] myPeople;

	/**
	 * The signed-in user's own profile for this service. It stays null if no matching account or
	 * person is found, and saveMessage then skips the snippet author fields.
	 */
	People senderPeople;
	int serviceType;

	RecipientAdapter suggestAdapter;

	SnsCallbackHandler errorHandler;

	ProgressDialog progressDialog;

	MessageReceiverContainer receiverContainer;
	ArrayList selectedPeoples = new ArrayList();

	private AutoCompleteCallback receiverCallback = new AutoCompleteListener(this);

	/**
	 * Set only when the activity was opened with a draft. It decides whether saveMessage creates a
	 * new thread or updates this one.
	 */
	MessageThread draftThread;

	private ServiceConnection serviceConnection = new MessageServiceConnection(this);

	private View.OnClickListener onPickClick = new FriendPickerClickListener(this);
	private View.OnClickListener onCancelClick = new CancelClickListener2(this);
	private View.OnClickListener onSendClick = new SendClickListener(this);

	ResultCallback resultCallback = new SendCompleteListener(this);

	private AdapterView.OnItemClickListener onItemClick = new RecipientItemClickListener(this);

	AutoCompleteTextView recipientInput;

	private ImageButton pickButton;
	private Button sendButton, cancelButton;
	private ImageView imageOne;
	ImageView imageTwo;
	private ImageView imageThree;

	EditText subjectInput;
	EditText bodyInput;

	TextView charCounter;

	private TextWatcher textWatcher = new MessageLengthWatcher(this);

	Runnable sentToastTask = new ToastRunnable(this);

	/**
	 * There are four cases. With no draft and an empty form, nothing is saved. With no draft and
	 * some text, a new draft thread is built and passed to removeThread. With a draft and an empty
	 * form, the draft is deleted. With a draft and some text, it is updated and passed to
	 * leaveThread. A negative result from any call goes to errorHandler, and the success toast
	 * shows only when the result is non-negative.
	 */
	final void saveMessage() {
		String subject, body;

		subject = subjectInput.getText().toString();
		body = bodyInput.getText().toString();

		if (draftThread == null) {
			if ((!subject.equals("")) || (!body.equals(""))) {
				MessageThread messageThread;
				long now;
				int result;

				messageThread = new MessageThread();
				messageThread.setSubject(subject);
				messageThread.setDraftContent(body);
				messageThread.setServiceType(serviceType);
				messageThread.setDraft(true);
				if (senderPeople != null) {
					messageThread.setSnippetAuthorId(senderPeople.getPeopleId());
					messageThread.setSnippetAuthorName(senderPeople.getName());
					messageThread.setSnippetAuthorPic(senderPeople.getIcon());
				}
				messageThread.setRead(true);

				now = System.currentTimeMillis();

				messageThread.setUpdateTime(now);
				// The timestamp makes the draft id unique per save. A save at 1700000000000 ms
				// gets the id "draft1700000000000".
				messageThread.setThreadId("draft" + now);

				Object[] objs = receiverContainer.getReceivers();

				if (objs != null) {
					StringBuilder recipients = new StringBuilder();
					// Joins receiver ids with commas and no trailing separator, so receivers "a"
					// and "b" give "a,b". onCreate splits the same format when it reloads a draft.
					for (Object obj : objs) {
						if (recipients.length() == 0)
							recipients.append(((People) obj).getPeopleId());
						else
							recipients.append(",").append(((People) obj).getPeopleId());
					}

					messageThread.setRecipients(recipients.toString());
				}

				result = accountManager.removeThread(messageThread);

				if (result < 0) {
					errorHandler.handleResult(result);
				} else {
					Toast.makeText(this, R.string.message_saved_as_draft, Toast.LENGTH_LONG).show();
				}
			}
		} else {
			if (subject.equals("") && body.equals("")) {
				int result;

				result = accountManager.deleteDraft(draftThread.getThreadId(), draftThread.getServiceType());

				if (result < 0) {
					errorHandler.handleResult(result);
				}
			} else {
				draftThread.setSubject(subject);
				draftThread.setDraftContent(body);
				if (senderPeople != null) {
					draftThread.setSnippetAuthorId(senderPeople.getPeopleId());
					draftThread.setSnippetAuthorName(senderPeople.getName());
					draftThread.setSnippetAuthorPic(senderPeople.getIcon());
				}
				draftThread.setUpdateTime(System.currentTimeMillis());

				Object[] objs = receiverContainer.getReceivers();

				if (objs != null) {
					StringBuilder recipients = new StringBuilder();
					for (Object obj : objs) {
						if (recipients.length() == 0)
							recipients.append(((People) obj).getPeopleId());
						else
							recipients.append(",").append(((People) obj).getPeopleId());
					}

					draftThread.setRecipients(recipients.toString());
				}

				int result;

				result = accountManager.leaveThread(draftThread);

				if (result < 0) {
					errorHandler.handleResult(result);
				} else {
					Toast.makeText(this, R.string.message_saved_as_draft, Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * Sending is enabled only with at least one receiver and a non-empty body. Service type 2 also
	 * caps the body at 140 characters, so 140 enables the button and 141 disables it.
	 */
	final void updateSendButton() {
		if (receiverContainer.getReceiverCount() == 0) {
			sendButton.setEnabled(false);
		} else {
			int len;

			len = bodyInput.getText().length();

			if (len == 0) {
				sendButton.setEnabled(false);
			} else {
				if (serviceType == 2) {
					if (len > 140) {
						sendButton.setEnabled(false);
					} else {
						sendButton.setEnabled(true);
					}
				} else {
					sendButton.setEnabled(true);
				}
			}
		}
	}

	/**
	 * Clears the field as well as the dialog, so showProgress sees null and builds a new dialog
	 * the next time.
	 */
	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Unlike the search screen's version, show() is reached only when a new dialog was built, so a
	 * dialog that is already showing is left alone.
	 */
	static void showProgress(SendMessageActivity activity) {
		if (activity.progressDialog == null || !activity.progressDialog.isShowing()) {
			activity.dismissProgress();
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setMessage(activity.resources.getString(R.string.loading_string));
			activity.progressDialog.setIndeterminate(true);
			activity.progressDialog.setCancelable(true);
			activity.progressDialog.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 1000 && resultCode == RESULT_OK) {
			// The picker result replaces all receivers rather than adding to them.
			receiverContainer.clear();

			Parcelable[] objs;
			objs = data.getParcelableArrayExtra("FRIEND_PICKER");
			if (objs != null) {
				People[] peoples;

				peoples = new People[objs.length];

				for (int i = 0, j = objs.length; i < j; i++)
					peoples[i] = (People) objs[i];

				// Sorting uses People's natural ordering, so People must implement Comparable or
				// the sort throws ClassCastException.
				Arrays.sort(peoples);

				for (People people : peoples) {
					receiverContainer.addReceiver(people.getPeopleId(), people.getName(), people);
				}
			}

			updateSendButton();
		}
	}

	@Override
	public void onBackPressed() {
		// Runs before super, which finishes the activity, so the form is still readable when the
		// draft is saved.
		saveMessage();

		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent;

		accountManager = new SNSManager(getApplicationContext());
		accountManager.refresh(new NoOpSendCallback(this));

		resources = getResources();
		errorHandler = new SnsCallbackHandler(this);

		setContentView(R.layout.send_message_page);

		receiverContainer = (MessageReceiverContainer) findViewById(R.id.receiver_container);
		recipientInput = (AutoCompleteTextView) findViewById(R.id.send_message_page_receiver_fake_input);
		pickButton = (ImageButton) findViewById(R.id.route_button);
		sendButton = (Button) findViewById(R.id.send_button);
		cancelButton = (Button) findViewById(R.id.cancel_button);
		imageTwo = (ImageView) findViewById(R.id.refresh_button);
		imageThree = (ImageView) findViewById(R.id.image_one);
		imageOne = (ImageView) findViewById(R.id.logo);
		subjectInput = (EditText) findViewById(R.id.text_input_title);
		bodyInput = (EditText) findViewById(R.id.text_input_body);
		charCounter = (TextView) findViewById(R.id.text_input_body_count);

		receiverContainer.setCallback(receiverCallback);
		pickButton.setOnClickListener(onPickClick);
		sendButton.setOnClickListener(onSendClick);
		cancelButton.setOnClickListener(onCancelClick);

		intent = new Intent("com.nortavel.nssgg.ImageService.INTENT_BIND_IMAGE_SERVICE");
		bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

		intent = getIntent();
		serviceType = intent.getIntExtra("serviceType", 0);

		// Allows only types with bit 1 or 2 set. Type 4 gives 4 & 3 = 0 and finishes, while type 1
		// or 2 passes. The rest of onCreate still runs after finish().
		if ((serviceType & 3) == 0) {
			String unsupportedMessage = "SendMessageActivity unsupported service type [" + serviceType + "]";
			finish();
		}

		String serviceTypeMessage = "SendMessageActivity service type [" + serviceType + "]";

		draftThread = (MessageThread) intent.getParcelableExtra("draftMessageThread");

		if (draftThread != null) {
			subjectInput.setText(draftThread.getSubject());
			bodyInput.setText(draftThread.getDraftContent());

			String recipients;

			recipients = draftThread.getRecipients();

			if (recipients != null) {
				StringTokenizer st;

				People people;

				st = new StringTokenizer(recipients, ",");

				// Each comma-separated id is looked up under the draft's own service type. Ids
				// that no longer resolve to a person are dropped without notice.
				while (st.hasMoreTokens()) {
					people = accountManager.getPerson(st.nextToken(), draftThread.getServiceType());
					if (people != null)
						receiverContainer.addReceiver(people.getPeopleId(), people.getName(), people);
				}
			}
		}

		Account[] accounts;

		accounts = accountManager.getAccounts();

		if (accounts != null) {
			String peopleId;

			for (int i = 0, j = accounts.length; i < j; i++) {
				// Requires an exact type match and takes the first matching account only. The
				// sender is left unset if getPerson returns null.
				if (accounts[i].getServerType() == serviceType) {
					People people;

					peopleId = accounts[i].getPeopleId();

					people = accountManager.getPerson(peopleId, serviceType);
					if (people != null) {
						senderPeople = people;
					}

					break;
				}
			}
		}

		// Attached before the body counter is drawn, so later edits keep the counter and the send
		// button current.
		bodyInput.addTextChangedListener(textWatcher);

		if (serviceType == 2) {
			subjectInput.setVisibility(View.GONE);
			charCounter.setVisibility(View.VISIBLE);

			int len;

			len = bodyInput.getText().length();

			if (serviceType == 2) {
				// Shows the length against the limit, such as "150/140", and turns red once the
				// length passes 140.
				charCounter.setText(new StringBuilder(String.valueOf(len)).append("/140").toString());
				if (len > 140)
					charCounter.setTextColor(Color.RED);
				else
					charCounter.setTextColor(Color.WHITE);
			}

			receiverContainer.setNextFocusViewId(R.id.text_input_body);
		} else if (serviceType == 1) {
			receiverContainer.setNextFocusViewId(R.id.text_input_title);
		}

		// Runs after the draft's receivers and body are loaded, so a complete draft opens with
		// sending enabled.
		updateSendButton();

		myPeople = accountManager.getFriends(serviceType);

		// Suggestions are set up only when the friend list is non-null. Otherwise the recipient
		// field has no adapter or item listener.
		if (myPeople != null) {
			RecipientItem[] items;

			items = new RecipientItem[myPeople.length];

			for (int i = 0, j = myPeople.length; i < j; i++) {
				items[i] = new RecipientItem(this, myPeople[i]);
			}

			suggestAdapter = new RecipientAdapter(this, this, items);
			recipientInput.setAdapter(suggestAdapter);
			recipientInput.setOnItemClickListener(onItemClick);
		}

		imageThree.setImageResource(DisplayUtils.getTypeIconRes(serviceType));
		if (serviceType == 1)
			imageOne.setImageResource(R.drawable.facebook_03);
		else if (serviceType == 2)
			imageOne.setImageResource(R.drawable.twitter_03);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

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
