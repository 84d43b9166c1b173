package com.nortavel.nssgg.act;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortavel.social.ListResultCallback;
import com.nortavel.social.R;
import com.nortavel.social.ResultCallback;
import com.nortavel.social.SNSManager;
import com.nortavel.social.SnsApi;
import com.nortavel.social.SnsCallbackHandler;
import com.nortavel.nssgg.actions.AccountManager;
import com.nortavel.nssgg.actions.QuickActionHandler;
import com.nortavel.nssgg.data.Account;
import com.nortavel.nssgg.data.LinkPreview;
import com.nortavel.nssgg.data.People;
import com.nortavel.nssgg.service.IImageServiceCallback;
import com.nortavel.nssgg.service.ImageInfo;
import com.nortavel.nssgg.util.DisplayUtils;
import com.nortavel.nssgg.util.NetworkChecker;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Compose screen that posts one text to up to three services (types 1, 2 and 4), each gated by
 * account presence, user selection and a length limit of 400 for type 1 and 140 for types 2 and 4.
 */
public class MakePostActivity extends Activity {

	QuickActionHandler linkFetcher;

	NetworkChecker imageLoader;

	int pendingResult;

	boolean linkLoading;
	/** the url that is currently rendered, or about to be rendered */
	String lastUrl;
	/** the actions passed in by the intent, as a JSON-like list */
	String actionsJson;
	/** the service types to post to */
	ArrayList pendingActions = new ArrayList();
	/** the links passed in by the intent */
	String[] links;
	int sequence;
	String pendingLink;
	/** the links queued for preview loading */
	ArrayList pendingLinks = new ArrayList();
	/** the display type of the service 4 account */
	int accountType;

	/** Interface to the SNS */
	SnsApi postService;
	/** the account manager helps us to track account status */
	AccountManager accountManager;
	/** reports errors when adding a post fails */
	SnsCallbackHandler errorReporter;
	/** the UI handler */
	Handler handler;
	/////////////////////////////////////////////
	// service 1					  			   //
	/////////////////////////////////////////////
	/** whether service 1 has an account */
	private boolean service1Enabled;
	/** whether service 1 is selected */
	boolean service1Selected;
	/////////////////////////////////////////////
	// service 2, Twitter  			   		   //
	/////////////////////////////////////////////
	/** whether service 2 has an account */
	private boolean service2Enabled;
	/** whether service 2 is selected */
	boolean service2Selected;
	/////////////////////////////////////////////
	// service 4, Sina Weibo			   	   //
	/////////////////////////////////////////////
	/** whether service 4 has an account */
	private boolean service4Enabled;
	/** whether service 4 is selected */
	boolean service4Selected;

	///////////////////////////////
	// Make Post Main Elements   //
	///////////////////////////////
	/** the main post content area */
	EditText contentEdit;
	/** update the current character limit */
	private TextView countText;
	/** the the layout that contains all toggle for service 1 */
	private RelativeLayout service1Layout;
	/** the the layout that contains all toggle for service 2 */
	private RelativeLayout service2Layout;
	/** the the layout that contains all toggle for service 4 */
	private RelativeLayout service4Layout;
	/** the service toggle check box for service 1 */
	private ImageButton service1Toggle;
	/** the service toggle check box for service 2 */
	private ImageButton service2Toggle;
	/** the service toggle check box for service 4 */
	private ImageButton service4Toggle;
	/** the service icon */
	private ImageView service1Icon;
	/** the Twitter icon */
	private ImageView service2Icon;
	/** the Sina Weibo icon */
	private ImageView service4Icon;
	/** the service limit text for service 1 */
	private TextView service1Limit;
	/** the service limit text for service 2 */
	private TextView service2Limit;
	/** the service limit text for service 4 */
	private TextView service4Limit;
	/** the attached link */
	TextView linkText;
	/** the user name for sina weibo */
	private TextView authorName;
	/** the layout contains the link */
	private RelativeLayout linkContainer;
	/** the submit button */
	Button submitButton;
	/** the cancel button */
	private Button cancelButton;

	/////////////////////////////////////////////
	// text helper button						
	/////////////////////////////////////////////
	/** the clear button */
	private ImageButton clearButton;

	/////////////////////////////////////////////
	// preview elements						   //
	/////////////////////////////////////////////
	TextView accountBadge;
	/** the preview title for the link preview */
	TextView previewTitle;
	/** the preview description for the link preview */
	TextView previewDescription;
	/** the preview image for the link preview */
	ImageView previewImage;
	/** the preview site icon for the link preview */
	ImageView previewIcon;
	/** the content area, we need to set its visibility to toggle preview box */
	ViewGroup previewContainer;
	/** shown while a link preview loads */
	ProgressBar progressBar;
	/** shown while posting */
	ProgressDialog progressDialog;


	/** matches http and https links */
	private static final Pattern linkPattern = Pattern.compile("([Hh][tT][tT][pP][sS]?:\\/\\/[^ ,'\">\\]\\)]*[^\\. ,'\">\\]\\)])");
	LinkPreview linkPreview;

	/** the bound image service */
	ImageInfo serviceBinder;
	private ServiceConnection serviceConnection = new MakePostServiceConnection(this);

	/////////////////////////////////////////////
	// all triggers 						   //
	/////////////////////////////////////////////
	private View.OnClickListener service1ClickListener = new MakePostToggleClickListener(this);
	private View.OnClickListener service2ClickListener = new Service2ClickListener(this);
	private View.OnClickListener service4ClickListener = new Service4ClickListener(this);
	View.OnClickListener submitClickListener = new SubmitClickListener(this);
	private View.OnClickListener cancelClickListener = new CancelClickListener(this);
	View.OnClickListener actionClickListener = new ActionClickListener(this);
	private View.OnClickListener linkContainerClickListener = new MakePostSubmitClickListener(this);
	private View.OnClickListener clearClickListener = new MakePostPopupClickListener(this);
	View.OnClickListener linkClickListener = new MakePostVideoClickListener(this);
	View.OnClickListener extraClickListener = new MakePostInsertTextClickListener(this);

	//////////////////////////////////////////
	// Mass Task							//
	//////////////////////////////////////////
	Runnable linkPreviewTask = new LinkPreviewTask(this);
	Runnable previewLoadTask = new MakePostLinkPreviewTask(this);
	Runnable refreshTask = new MakePostPreviewRenderTask(this);
	Runnable showImageTask = new MakePostImageTask(this);
	private Runnable clearPreviewTask = new MakePostResetTask(this);

	////////////////////////////////////////
	// Callbacks							//
	////////////////////////////////////////
	IImageServiceCallback imageCallback = new MakePostTitleCallback(this);
	ResultCallback postCallback = new MakePostAddCompleteListener(this);
	ListResultCallback serviceCallback = new MakePostPreviewListener(this);

	private TextWatcher textWatcher = new MakePostTextWatcher(this);

	private View.OnKeyListener keyListener = new MakePostKeyListener(this);

	/**
	 * Shows the preview area and schedules loading of the intent's links,
	 * or of the first link typed into the content.
	 */
	static void checkLinkPreview(MakePostActivity activity) {
		// Previews are only loaded when a type 1 account exists; otherwise any preview state is
		// cleared.
		if (activity.accountManager.hasAccount(1)) {
			activity.previewContainer.setVisibility(View.VISIBLE);
			// Links from the intent take priority over links typed into the content; the method
			// returns here even when every intent link was null or empty.
			if (activity.links != null && activity.links.length != 0) {
				// Drops any delayed load scheduled by earlier typing, so only the newest request runs.
				activity.handler.removeCallbacks(activity.previewLoadTask);
				int length = activity.links.length;
				for (int index = 0; index < length; index++) {
					if (activity.links[index] != null && activity.links[index].length() > 0) {
						String debugMessage = "MakePostActivity got links [" + activity.links[index] + "]";
						activity.pendingLinks.add(activity.links[index]);
					}
				}
				if (!activity.pendingLinks.isEmpty()) {
					activity.progressBar.setVisibility(View.VISIBLE);
					activity.handler.post(activity.previewLoadTask);
				}
				return;
			}
			String content = activity.contentEdit.getText().toString();
			// Content of five characters or fewer cannot hold a link, so the preview is cleared
			// instead of running the pattern.
			if (content.length() > 5) {
				String url = extractFirstUrl(content);
				if (url != null && url.length() > 0) {
					// The comparison uses the untrimmed match while the stored value is trimmed,
					// so only an unchanged link avoids scheduling another load.
					if (!url.equals(activity.lastUrl)) {
						activity.lastUrl = url.trim();
						activity.handler.removeCallbacks(activity.previewLoadTask);
						String debugMessage = "To load link preview from input edit text[" + activity.lastUrl + "]";
						activity.progressBar.setVisibility(View.VISIBLE);
						// The two second delay, together with the removeCallbacks call above,
						// debounces typing so that a preview loads only after input pauses.
						activity.handler.postDelayed(activity.previewLoadTask, 2000L);
					}
				} else {
					activity.handler.removeCallbacks(activity.previewLoadTask);
					activity.resetLinkPreview();
				}
			} else {
				activity.handler.removeCallbacks(activity.previewLoadTask);
				activity.resetLinkPreview();
			}
		} else {
			activity.resetLinkPreview();
		}
	}

	/**
	 * Finds the first link in the message.
	 * 
	 * @param message the message that contains the url link (not necessarily at the end)
	 * @return the first link, or null
	 */
	static String extractFirstUrl(String message) {
		String url = null;
		Matcher matcher = linkPattern.matcher(message);
		if (matcher.find()) {
			int start = matcher.start();
			int end = matcher.end();
			if (start < end) {
				url = message.subSequence(start, end).toString();
			}
		}
		return url;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		String debugMessage = "MakePostActivity onActivityResult " + "requestCode: " + requestCode + ", resultCode: " + resultCode;
		if (requestCode == 500) {
			// Bits 1, 2 and 4 are the supported service types; with none of them set after login
			// there is nothing to post to.
			if ((accountManager.getAccountTypeMask() & 7) == 0) {
				// no supported account, just cancel current activity
				finish();
			} else {
				updateAccountViews();
			}
		} else if (requestCode == 999520) {
			if ((accountManager.getAccountTypeMask() & 7) == 0) {
				// no supported account, just cancel current activity
				finish();
			} else {
				updateAccountViews();
			}
		}
		updateCharacterLimit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DisplayUtils.init(getApplicationContext());
		postService = new SNSManager(this);
		accountManager = new AccountManager(this, postService);
		errorReporter = new SnsCallbackHandler(this);
		handler = new Handler();
		imageLoader = new NetworkChecker(this);
		resources = getResources();

		// The image service is bound before the views exist; onDestroy unbinds it only when the
		// connection has set serviceBinder.
		Intent intent = new Intent("com.nortavel.nssgg.ImageService.INTENT_BIND_IMAGE_SERVICE");
		bindService(intent, serviceConnection, BIND_AUTO_CREATE);
		setContentView(R.layout.make_post);
		
		// Title
		TextView view = (TextView) findViewById(R.id.header_activity_title);
		view.setText(R.string.menu_make_new_post);

		// Bind the content
		contentEdit = (EditText) findViewById(R.id.make_post_edit);
		countText = (TextView) findViewById(R.id.post_content_counter);
		service1Layout = (RelativeLayout) findViewById(R.id.post_to_dna_layout);
		service2Layout = (RelativeLayout) findViewById(R.id.post_to_twitter_layout);
		service4Layout = (RelativeLayout) findViewById(R.id.post_to_sina_weibo_layout);
		service1Toggle = (ImageButton) findViewById(R.id.post_to_dna_toggle);
		service2Toggle = (ImageButton) findViewById(R.id.post_to_twitter_toggle);
		service4Toggle = (ImageButton) findViewById(R.id.post_to_sina_weibo_toggle);
		service1Icon = (ImageView) findViewById(R.id.post_to_dna_icon);
		service2Icon = (ImageView) findViewById(R.id.post_to_twitter_icon);
		service4Icon = (ImageView) findViewById(R.id.post_to_sina_weibo_icon);
		service1Limit = (TextView) findViewById(R.id.post_to_dna_text_limit);
		service2Limit = (TextView) findViewById(R.id.post_to_twitter_text_limit);
		service4Limit = (TextView) findViewById(R.id.post_to_sina_weibo_text_limit);
		linkContainer = (RelativeLayout) findViewById(R.id.sina_weibo_link_layout);
		accountBadge = (TextView) findViewById(R.id.post_to_sina_weibo_ro);
		authorName = (TextView) findViewById(R.id.post_to_sina_weibo_name);
		submitButton = (Button) findViewById(R.id.post_to_enter);
		cancelButton = (Button) findViewById(R.id.post_to_cancel);
		previewContainer = (ViewGroup) findViewById(R.id.popup_container);
		previewDescription = (TextView) findViewById(R.id.popup_content_description);
		previewImage = (ImageView) findViewById(R.id.popup_content_image);
		previewIcon = (ImageView) findViewById(R.id.popup_content_website_icon);
		previewTitle = (TextView) findViewById(R.id.popup_content_title);
		progressBar = (ProgressBar) findViewById(R.id.popup_content_progress);
		linkText = (TextView) findViewById(R.id.post_link);

		previewDescription.setMovementMethod(LinkMovementMethod.getInstance());
		previewIcon.setAlpha(200);
		linkFetcher = new QuickActionHandler(this, postService);
		clearButton = (ImageButton) findViewById(R.id.make_post_clear);
		clearButton.setOnClickListener(clearClickListener);
		
		Intent info = getIntent();
		if(info != null) {
			String subject = info.getStringExtra(Intent.EXTRA_TEXT);
			String text = info.getStringExtra("DEFAULT_TEXT");
			if(text != null) {
				String whom = info.getStringExtra("AUTHOR_NAME");
				int type = info.getIntExtra("AUTHOR_SERVICE_TYPE", -1);
				if(whom != null) {
					// quote the author in front of the default text
					if(type == 2) {
						whom = "@" + whom;
					}
					// Quotes the author ahead of the default text, prefixing "@" for type 2
					// authors, and then places EXTRA_TEXT above the result when present.
					text = resources.getString(R.string.tweet_post) + " " + whom + ":\n" + text;
				}
				if (subject != null) {
					text = subject + "\n" + text;
				}
			} else {
				text = subject;
			}
			if(text != null) {
				contentEdit.setText(text);
			}

			// show the first link passed in by the intent
			links = info.getStringArrayExtra("LINK");
			if(links != null && links.length > 0) {
				int length = links.length;
				for(int index = 0; index < length; index++) {
					// Only the first non-null link is shown, but checkLinkPreview queues every
					// non-empty link.
					if(links[index] != null) {
						linkText.setVisibility(View.VISIBLE);
						linkText.setText(links[index]);
						break;
					}
				}
			}
			boolean hasActions = false;
			String[] values = info.getStringArrayExtra("ACTION");
			String[] keys = info.getStringArrayExtra("ACTION_DISPLAY");
			// Builds one object from all pairs, which keeps only the last name and link pair, e.g.
			// two pairs give "[{'name':'a','link':'x''name':'b','link':'y'}]" with no separator.
			// Arrays of unequal length are ignored.
			if(values != null && keys != null && values.length == keys.length) {
				actionsJson = "[{";
				int length = values.length;
				for(int index = 0; index < length; index++) {
					if(values[index] != null && keys[index] != null) {
						hasActions = true;
						actionsJson = actionsJson + 
								"'name':'" + keys[index] + "'," +
								"'link':'" + values[index] + "'";
					}
				}
				actionsJson = actionsJson + "}]";
			}
			// A null value means no actions were passed, including when every pair held a null.
			if(!hasActions) {
				actionsJson = null;
			}
		}

		service1Toggle.setOnClickListener(service1ClickListener);
		service2Toggle.setOnClickListener(service2ClickListener);
		service4Toggle.setOnClickListener(service4ClickListener);
		linkContainer.setOnClickListener(linkContainerClickListener);

		service1Limit.setText(String.valueOf(400));
		service2Limit.setText(String.valueOf(140));
		service4Limit.setText(String.valueOf(140));

		contentEdit.addTextChangedListener(textWatcher);
		contentEdit.setOnKeyListener(keyListener);

		submitButton.setEnabled(false);
		submitButton.setOnClickListener(submitClickListener);
		cancelButton.setOnClickListener(cancelClickListener);

		int mask = accountManager.getAccountTypeMask();
		// Mask 0 means no account at all, which sends the user to login; a non-zero mask without
		// bits 1, 2 or 4 means only unsupported accounts, which offers the account screen
		// restricted to those types.
		if (mask == 0) {
			Intent loginIntent = new Intent(this, LoginActivity.class);
			startActivityForResult(loginIntent, 500);
		} else if ((mask & 7) == 0) {
			// no account of a supported type, let the user add one
			Intent loginIntent = new Intent(this, AccountManagementActivity.class);
			loginIntent.putExtra("LOGIN_ACCOUNT_CANDIDATE", 7);
			startActivityForResult(loginIntent, 999520);
		} else {
			updateAccountViews();
		}
		// Runs even while login is pending, so the counter and submit button start in a consistent
		// state.
		updateCharacterLimit();
	}

	private Resources resources;

	private void updateAccountViews() {
		service1Enabled = accountManager.hasAccount(1);
		// The displayed limit is 400 only when a type 1 account exists; otherwise it is 140.
		int maxLimit = 140;
		if(service1Enabled) {
			service1Selected = true;
			// Appends without clearing, so running this after onActivityResult as well can queue a
			// type more than once.
			pendingActions.add(1);
			service1Layout.setVisibility(View.VISIBLE);
			maxLimit = 400;
		} else {
			service1Selected = false;
			service1Layout.setVisibility(View.GONE);
		}
		service2Enabled = accountManager.hasAccount(2);
		if(service2Enabled) {
			pendingActions.add(2);
			service2Selected = true;
			service2Layout.setVisibility(View.VISIBLE);
		} else {
			service2Selected = false;
			service2Layout.setVisibility(View.GONE);
		}
		Account account = accountManager.findSpecialAccount();
		if (account == null) {
			service4Enabled = false;
			service4Selected = false;
			service4Layout.setVisibility(View.GONE);
		} else {
			pendingActions.add(4);
			service4Enabled = true;
			service4Selected = true;
			// Service 4 is always shown with display type 1, and submitPosts derives its post tag
			// from the same value.
			accountType = 1;
			service4Layout.setVisibility(View.VISIBLE);
			String label = DisplayUtils.getLabel(accountType);
			accountBadge.setText(label);
			int color = DisplayUtils.getUserColor(accountType);
			accountBadge.setBackgroundColor(color);
			People user = postService.getPerson(account.getPeopleId(), 4);
			if (user != null) {
				authorName.setText(user.getName());
			}
		}
		countText.setText(countChars() + "/" + maxLimit);

		postService.refresh(new AccountStateListener(this));
	}

	/**
	 * @return the length of the content, plus the attached link when the
	 *         content's first link is not that link
	 */
	private int countChars() {
		// An attached link that is not already the first link in the content gets appended when
		// posting, so it counts as one space plus its length. Example: 20 characters plus a 23
		// character link gives 44.
		int length;
		if (linkText.length() > 0) {
			String link = extractFirstUrl(contentEdit.getText().toString());
			if (linkText.getText().equals(link)) {
				length = contentEdit.length();
			} else {
				length = contentEdit.length() + 1 + linkText.length();
			}
		} else {
			length = contentEdit.length();
		}
		return length;
	}

	/**
	 * A comprehensive check on all current character settings
	 */
	final void updateCharacterLimit() {
		// first refresh each element
		int count = countChars();
		if(service1Selected && service1Enabled) {
			service1Icon.setImageResource(R.drawable.status_area_loading_circle_green_1);
		} else if(service1Enabled) {
			service1Icon.setImageBitmap(null);
		}
		if(service2Selected && service2Enabled) {
			service2Icon.setImageResource(R.drawable.status_area_loading_circle_green_1);
		} else if(service2Enabled) {
			service2Icon.setImageBitmap(null);
		}
		if(service4Selected && service4Enabled) {
			service4Icon.setImageResource(R.drawable.status_area_loading_circle_green_1);
			linkContainer.setVisibility(View.VISIBLE);
			clearButton.setVisibility(View.VISIBLE);
		} else if(service4Enabled) {
			service4Icon.setImageBitmap(null);
			linkContainer.setVisibility(View.GONE);
			clearButton.setVisibility(View.GONE);
		}
		// Toggles act as state markers: a type is re-queued only when its toggle goes from
		// disabled to enabled, and dequeued only when it goes from enabled to disabled, which
		// keeps repeated calls from adding entries again.
		if(count <= 140) {
			// able to post to all services
			if(!service2Toggle.isEnabled()) {
				service2Toggle.setEnabled(true);
				service2Icon.setEnabled(true);
				service2Limit.setTextColor(Color.BLACK);
				if(service2Selected) {
					pendingActions.add(2);
				}
			}
			if(!service4Toggle.isEnabled()) {
				service4Toggle.setEnabled(true);
				service4Icon.setEnabled(true);
				service4Limit.setTextColor(Color.BLACK);

				accountBadge.setVisibility(View.VISIBLE);
				if(service4Selected) {
					pendingActions.add(4);
				}
			}
			if(!service1Toggle.isEnabled()) {
				service1Toggle.setEnabled(true);
				service1Icon.setEnabled(true);
				service1Limit.setTextColor(Color.BLACK);
				if(service1Selected) {
					pendingActions.add(1);
				}
			}
			countText.setTextColor(Color.WHITE);
			// The 400 limit is shown only when type 1 alone is selected.
			if(service2Selected || service4Selected || !service1Enabled) {
				countText.setText(count + "/" + 140);
			} else {
				countText.setText(count + "/" + 400);
			}
		} else if(count > 140 && count <= 400) {
			// Twitter and Sina Weibo are off
			if(service2Toggle.isEnabled()) {
				service2Toggle.setEnabled(false);
				service2Icon.setEnabled(false);
				service2Limit.setTextColor(Color.RED);
				int index = pendingActions.indexOf(2);
				if(index >= 0) {
					pendingActions.remove(index);
				}
			}
			if(service4Toggle.isEnabled()) {
				service4Toggle.setEnabled(false);
				service4Icon.setEnabled(false);
				service4Limit.setTextColor(Color.RED);

				accountBadge.setVisibility(View.GONE);
				int index = pendingActions.indexOf(4);
				if(index >= 0) {
					pendingActions.remove(index);
				}
			}
			if(!service1Toggle.isEnabled()) {
				service1Toggle.setEnabled(true);
				service1Icon.setEnabled(true);
				service1Limit.setTextColor(Color.BLACK);
				if(service1Selected) {
					pendingActions.add(1);
				}
			}
			countText.setTextColor(Color.WHITE);
			countText.setText(count + "/" + 400);
		} else {
			// all services are off
			if(service2Toggle.isEnabled()) {
				service2Toggle.setEnabled(false);
				service2Icon.setEnabled(false);
				service2Limit.setTextColor(Color.RED);
				int index = pendingActions.indexOf(2);
				if(index >= 0) {
					pendingActions.remove(index);
				}
			}
			if(service4Toggle.isEnabled()) {
				service4Toggle.setEnabled(false);
				service4Icon.setEnabled(false);
				service4Limit.setTextColor(Color.RED);

				accountBadge.setVisibility(View.GONE);
				int index = pendingActions.indexOf(4);
				if(index >= 0) {
					pendingActions.remove(index);
				}
			}
			if(service1Toggle.isEnabled()) {
				service1Toggle.setEnabled(false);
				service1Icon.setEnabled(false);
				service1Limit.setTextColor(Color.RED);

				int index = pendingActions.indexOf(1);
				if(index >= 0) {
					pendingActions.remove(index);
				}
			}
			countText.setTextColor(Color.RED);
			countText.setText(count + "/" + 400);
		}
		// if no service is enabled, then post is invalid
		if( count == 0 || (
			(!service1Selected || !service1Toggle.isEnabled()) && 
			(!service2Selected || !service2Toggle.isEnabled()) && 
			(!service4Selected || !service4Toggle.isEnabled())) ) {
			submitButton.setEnabled(false);
		} else {
			submitButton.setEnabled(true);
		}
	}

	/**
	 * Clears the link preview state.
	 */
	final void resetLinkPreview() {
		linkLoading = false;
		lastUrl = null;
		linkPreview = null;
		actionsJson = null;
		pendingLink = null;
		// Clears the views on the UI thread so that this method can be called from callbacks on
		// other threads.
		runOnUiThread(clearPreviewTask);
	}

	final void dismissProgress() {
		if(progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	static void showProgress(MakePostActivity activity) {
		// Reuses a dialog that is already showing and replaces one that is not showing.
		if (activity.progressDialog == null || !activity.progressDialog.isShowing()) {
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setMessage(activity.getResources().getString(R.string.loading_string));
			activity.progressDialog.setIndeterminate(true);
			activity.progressDialog.setCancelable(false);
		}
		activity.progressDialog.show();
	}

	/**
	 * Posts the content to the next pending service; finishes the activity
	 * when no service is left.
	 */
	static void submitPosts(MakePostActivity activity) {
		String content = activity.contentEdit.getText().toString();
		int result = -1;
		// Posts synchronously to the front of the queue until one publishPostWithLink call is accepted;
		// rejected types are reported and skipped. After an accepted call the method returns, so
		// the remaining types are presumably handled through postCallback.
		while (result < 0) {
			if (activity.pendingActions.isEmpty()) {
				activity.dismissProgress();
				activity.finish();
				return;
			}
			int type = (Integer) activity.pendingActions.remove(0);
			String tag = type == 4 ? DisplayUtils.getVerb(activity.accountType) : null;
			String debugMessage = "Adding new post to service [" + type + "]";
			// Only types 2 and 4 receive the appended link, and content is not reset between
			// iterations, so a type dequeued after them also sees the link.
			if ((type == 2 || type == 4) && activity.linkText.length() > 0) {
				String link = extractFirstUrl(content);
				if (!activity.linkText.getText().equals(link)) {
					content = content + " " + activity.linkText.getText();
				}
			}
			result = activity.postService.publishPostWithLink(type, null, content, tag, activity.actionsJson,
					activity.linkPreview, activity.postCallback);
			if (result < 0) {
				activity.errorReporter.handleResult(result);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		postService.clearCache();
		if(serviceBinder != null) {
			try {
				// Deregisters the image callback before unbinding; a RemoteException is logged
				// only, so unbinding still happens.
				serviceBinder.payload.deletePhoto(serviceBinder.url);
			} catch (RemoteException e1) {
				e1.printStackTrace();
			}
			unbindService(serviceConnection);
		}
	}

}
