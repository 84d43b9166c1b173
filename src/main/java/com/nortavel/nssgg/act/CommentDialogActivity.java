/*
 * Shows the comments of one post or photo in a dialog-style screen and lets the user add a
 * comment. onCreate builds the SnsApi, resolves the target from the intent with parseIntent and
 * finishes when that fails, then looks up the views, attaches the comment adapter and binds the
 * image service. onNewIntent re-runs parseIntent and refreshViews for a new target. loadComments
 * fills the shared comments array that the adapter reads and asks the bound image service for the
 * commenters' icons; refreshComments asks the api again and falls back to loadComments on failure.
 * Many package-visible fields are shared with the listener and task objects, each of which is
 * built with this activity.
 */
package com.nortavel.nssgg.act;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortavel.social.SNSManager;
import com.nortavel.social.SnsApi;
import com.nortavel.social.SnsCallbackHandler;
import com.nortavel.social.ResultCallback;
import com.nortavel.nssgg.actions.AccountManager;
import com.nortavel.nssgg.actions.ContactQuickActions;
import com.nortavel.nssgg.actions.QuickActionHandler;
import com.nortavel.nssgg.data.Account;
import com.nortavel.nssgg.data.Comment;
import com.nortavel.nssgg.data.People;
import com.nortavel.nssgg.data.Photo;
import com.nortavel.nssgg.data.Post;
import com.nortavel.nssgg.service.IImageServiceCallback;
import com.nortavel.nssgg.service.ImageInfo;
import com.nortavel.nssgg.ui.CommentListView;
import com.nortavel.nssgg.util.DisplayUtils;
import com.nortavel.nssgg.util.NetworkChecker;

public class CommentDialogActivity extends Activity {
    /**
     * Right-hand number of the counter text, e.g. "12/140"; the code here only displays it and
     * does not cut the input.
     */
    private static final int MAX_COMMENT_LENGTH = 140;
    private ImageButton closeButton;

    private AccountManager accountStore;
    private RelativeLayout rootLayout;
    private ViewGroup photoContainer;
    private TextView userNameText, titleText;
    TextView modeBanner;
    View.OnClickListener optionClickListener = new TagInsertClickListener(this);
    QuickActionHandler commentSubmitter;
    Post post;
    Photo photo;
    SnsApi api;

    ContactQuickActions profileLoader;
    /**
     * Starts empty, and loadComments replaces any null result with an empty array, so readers of
     * this field get a non-null array.
     */
    Comment[] comments = new Comment[0];
    Runnable refreshRunnable = new CommentReloadTask(this);
    CommentListAdapter commentAdapter;
    CommentListView commentList;
    TextView emptyText;

    ProgressBar progressBar;
    Resources resources;
    InputMethodManager inputMethodManager;
    EditText commentInput;
    TextView counterText;
    Button submitButton;
    String itemId;
    /**
     * serviceType drives the branches in refreshViews, loadComments and refreshComments; it is -1
     * when the intent has no SERVICE_TYPE and no post or photo.
     */
    int serviceType, displayType;
    SnsCallbackHandler errorHandler;
    ResultCallback resultListener = new RefreshCommentListener(this);
    NetworkChecker networkMonitor;

    // Image service related
    ImageInfo serviceBinding;
    private ServiceConnection serviceConnection = new CommentServiceConnection(this);
    Runnable loadRunnable = new AdapterRefreshTask(this);
    private IImageServiceCallback serviceCallback = new CommentErrorCallback(this);

    private View.OnClickListener rootClickListener = new ColorPopupClickListener(this);
    View.OnClickListener dismissClickListener = new ColorSelectClickListener(this);

    private TextWatcher textWatcher = new CommentTextWatcher(this);

    private View.OnClickListener submitClickListener = new SendCommentClickListener(this);
    View.OnClickListener replyClickListener = new CommentClickListener(this);

    private View.OnClickListener closeClickListener = new CommentPopupClickListener(this);

    ResultCallback addCommentListener = new AddCommentListener(this);

    Runnable clearInputRunnable = new ClearInputTask(this);
    Runnable showProgressRunnable = new ShowProgressTask(this);

    /**
     * Kept so showProgressDialog can tell whether a dialog is already on screen;
     * dismissProgressDialog nulls it after closing.
     */
    ProgressDialog progressDialog;
    private Runnable dismissProgressRunnable = new HideProgressTask(this);

    /**
     * Refreshes the views for the current post or photo
     */
    final void refreshViews() {
        // Sets the input type and enabled state from post.canComment(); the next line disables the
        // submit button whatever this call chose.
        updateInputState();

        submitButton.setEnabled(false);
        submitButton.setOnClickListener(submitClickListener);
        commentInput.addTextChangedListener(textWatcher);

        // Service type 4 shows the account strip: display type 1 picks the banner label and
        // colour, and the person behind the account from findSpecialAccount is shown by name only
        // when both lookups return non-null.
        if (serviceType == 4) {
            rootLayout.setVisibility(View.VISIBLE);

            displayType = 1;
            String text = DisplayUtils.getLabel(displayType);
            modeBanner.setText(text);
            modeBanner.setBackgroundColor(DisplayUtils.getUserColor(displayType));

            commentSubmitter = new QuickActionHandler(this, api);

            // The account manager is created on the first call and reused on later ones.
            if (accountStore == null) {
                accountStore = new AccountManager(this, api);
            }
            Account account = accountStore.findSpecialAccount();
            if (account != null) {
                People people = api.getPerson(account.getPeopleId(), 4);
                if (people != null) {
                    userNameText.setText(people.getName());
                }
            }
        } else {
            rootLayout.setVisibility(View.GONE);
        }

        // A type 2 post shows the poster's header instead of loading the comment list here.
        if (serviceType == 2 && post != null) {
            photoContainer.setVisibility(View.VISIBLE);
            titleText.setText(2131230897);
            commentInput.setHint(2131230895);

            ImageView photoView = (ImageView) photoContainer.findViewById(2131493090);
            ImageView sourceView = (ImageView) photoContainer.findViewById(2131493091);
            TextView profileView = (TextView) photoContainer.findViewById(2131493093);

            // Load the profile avatar
            DisplayUtils.loadImageWithFallback(serviceBinding, post.getIcon(), 2130837630, photoView);
            sourceView.setImageResource(2130838041);
            profileView.setText(post.getPeopleName());
        } else {
            photoContainer.setVisibility(View.GONE);
            titleText.setText(2131230896);
            commentInput.setHint(2131230891);

            // Load the comments
            loadComments(itemId, serviceType, false);
        }

        // Adjust top padding for some services
        int paddingDp = DisplayUtils.dpToPx(5.0F);
        if (serviceType == 1 || serviceType == 16) {
            commentInput.setPadding(paddingDp, paddingDp, paddingDp, paddingDp);
            counterText.setVisibility(View.GONE);
        } else {
            int topPadding = DisplayUtils.dpToPx(20.0F);
            commentInput.setPadding(paddingDp, topPadding, paddingDp, paddingDp);
            counterText.setText(new StringBuilder(String.valueOf(commentInput.getText().toString().length()))
                    .append("/")
                    .append(MAX_COMMENT_LENGTH)
                    .toString());
            counterText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static entry point that loads with renew set, so a null result also replaces the empty
     * text's message.
     */
    static void reloadComments(CommentDialogActivity activity, String itemId, int serviceType) {
        activity.loadComments(itemId, serviceType, true);
    }

    /**
     * Loads the comments of the current post or photo and requests their icons
     */
    final void loadComments(String itemId, int serviceType, boolean renew) {
        // A post uses getComments and a photo uses getCommentsByUser; with neither set, the
        // previous comments array is kept.
        if (post != null) {
            comments = api.getComments(itemId, serviceType);
        } else if (photo != null) {
            comments = api.getCommentsByUser(itemId, serviceType);
        }

        // A null result becomes an empty array and the list is hidden behind the empty text; the
        // text itself is only replaced when renew is true.
        if (comments == null) {
            comments = new Comment[0];
            if (renew) {
                emptyText.setText(2131230890);
            }

            emptyText.setVisibility(View.VISIBLE);
            commentList.setVisibility(View.GONE);
            return;
        }

        String text = "There is " + comments.length + " comments";
        emptyText.setVisibility(View.GONE);
        commentList.setVisibility(View.VISIBLE);

        // The adapter is notified after comments has been replaced, so it reads the new array.
        commentAdapter.notifyDataSetChanged();

        // Icons are requested in comment order, e.g. three comments give a three-element array
        // whose index i holds the icon of comment i; nothing is requested while there is no
        // binding or for an empty list.
        if (serviceBinding != null && comments.length > 0) {
            String[] crtIcons = new String[comments.length];
            for (int i = 0, size = comments.length; i < size; i++) {
                crtIcons[i] = comments[i].getPeopleIcon();
            }

            try {
                serviceBinding.payload.uploadPhotoWithTags(
                        "CommentDialog",
                        serviceBinding.url,
                        crtIcons,
                        3,
                        serviceCallback);
            } catch (RemoteException e) {
                // A failed remote call only prints the trace; the comments stay on screen without
                // fresh icons.
                e.printStackTrace();
            }
        }

    }

    /**
     * Prepare data from given intent
     */
    private boolean parseIntent(Intent intent) {
        // Precedence is a parcelled post, then a parcelled photo, then SERVICE_TYPE with PHOTO_ID
        // or, failing that, POST_ID, looked up through api, so api must exist before this runs.
        boolean prepared = true;

        if (intent != null) {
            post = intent.getParcelableExtra("COMMENT_DIALOG_POST");
            photo = intent.getParcelableExtra("COMMENT_DIALOG_PHOTO");

            // With a parcelled post or photo the result stays true with no further checks.
            if (post != null) {
                serviceType = post.getServerType();
                itemId = post.getServerId();
            } else if (photo != null) {
                serviceType = photo.getServerType();
                itemId = photo.getServerId();
            } else {
                serviceType = intent.getIntExtra("SERVICE_TYPE", -1);
                if (serviceType > 0) {
                    itemId = intent.getStringExtra("PHOTO_ID");

                    if (itemId != null) {
                        photo = api.getPhoto(serviceType, itemId);
                    } else {
                        itemId = intent.getStringExtra("POST_ID");
                        if (itemId != null) {
                            post = api.getPost(serviceType, itemId);
                        }
                    }

                    // Example: SERVICE_TYPE 4 with POST_ID set but getPost returning null gives
                    // false, as does a missing SERVICE_TYPE, which reads as -1.
                    prepared = serviceType > 0 && itemId != null && (post != null || photo != null);
                } else {
                    prepared = false;
                }
            }
        } else {
            prepared = false;
        }

        return prepared;
    }

    /**
     * Check if the comment input can accept comment content
     */
    private void updateInputState() {
        // Only a post changes the input; for a photo the input keeps whatever state it had.
        if (post != null) {
            if (post.canComment()) {
                // Direct comment/reply
                commentInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                commentInput.setEnabled(true);
                submitButton.setEnabled(true);
            } else {
                // Comment not allowed
                commentInput.setInputType(InputType.TYPE_NULL);
                commentInput.setEnabled(false);
                submitButton.setEnabled(false);
            }
        }
    }

    /**
     * Asks the server for the given item's comments when the network is available,
     * reporting the error and reloading the stored comments if the request fails.
     */
    static void refreshComments(CommentDialogActivity activity, String itemId, int serviceType) {
        // With no connection nothing is asked for and no feedback is given.
        if (activity.networkMonitor.isNetworkAvailable()) {
            activity.runOnUiThread(activity.showProgressRunnable);
            activity.emptyText.setText(2131230892);
            // -100 stays the result when neither post nor photo is set, so that case also takes
            // the failure path below.
            int result = -100;
            if (activity.post != null) {
                result = activity.api.addPostComment(serviceType, itemId, activity.resultListener);
            } else if (activity.photo != null) {
                result = activity.api.addPhotoComment(serviceType, itemId, activity.resultListener);
            }
            // A negative result is treated as failure: the progress dialog is closed, the code
            // goes to errorHandler, and the stored comments are reloaded with renew set.
            if (result < 0) {
                activity.postDismissProgress();
                activity.errorHandler.handleResult(result);
                activity.loadComments(itemId, serviceType, true);
            }
        }
    }

    final void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * runOnUiThread runs the task at once when already on the UI thread and queues it otherwise.
     */
    final void postDismissProgress() {
        runOnUiThread(dismissProgressRunnable);
    }

    static void showProgressDialog(CommentDialogActivity activity) {
        // A new dialog is made only when none is showing; a leftover dialog that is no longer
        // showing is dismissed and replaced, so repeated calls never stack dialogs.
        if (activity.progressDialog == null || !activity.progressDialog.isShowing()) {
            activity.dismissProgressDialog();
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setMessage(activity.resources.getString(2131230821));
            activity.progressDialog.setIndeterminate(true);
            activity.progressDialog.setCancelable(true);
            activity.progressDialog.show();
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // The api must exist before parseIntent, which may look up the post or photo through it.
        api = new SNSManager(this);

        // No post or photo, we won't show the comment dialog
        if (!parseIntent(getIntent())) {
            finish();
            return;
        }

        api.refresh(new ReloadCommentListener(this));

        DisplayUtils.init(getApplicationContext());
        networkMonitor = new NetworkChecker(this);
        errorHandler = new SnsCallbackHandler(this);
        resources = getResources();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        profileLoader = new ContactQuickActions(this, api);

        setContentView(2130903047);
        titleText = (TextView) this.findViewById(2131492943);

        commentList = (CommentListView) this.findViewById(2131492945);
        emptyText = (TextView) this.findViewById(2131492946);
        progressBar = (ProgressBar) this.findViewById(2131492944);

        commentInput = (EditText) this.findViewById(2131492955);
        submitButton = (Button) this.findViewById(2131492957);
        photoContainer = (ViewGroup) this.findViewById(2131492947);
        counterText = (TextView) this.findViewById(2131492956);
        closeButton = (ImageButton) this.findViewById(2131492953);
        rootLayout = (RelativeLayout) this.findViewById(2131492948);
        modeBanner = (TextView) this.findViewById(2131492951);
        userNameText = (TextView) this.findViewById(2131492949);

        // The list height is adjusted only for posts, using the post's server type.
        if (post != null) {
            commentList.adjustHeight(post.getServerType());
        }
        closeButton.setOnClickListener(closeClickListener);
        rootLayout.setOnClickListener(rootClickListener);

        commentAdapter = new CommentListAdapter(this, this);
        commentList.setAdapter(commentAdapter);
        // Binding completes later; while serviceBinding is null, loadComments requests no icons
        // and onDestroy skips the unbind.
        bindService(new Intent("com.nortavel.nssgg.ImageService.INTENT_BIND_IMAGE_SERVICE"),
                serviceConnection,
                Context.BIND_AUTO_CREATE);

        // Needs commentInput and submitButton, so it has to come after the findViewById calls.
        updateInputState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only an existing binding gets the remote deletePhoto call and the unbind; the api cache
        // is cleared in every case.
        if (serviceBinding != null) {

            try {
                serviceBinding.payload.deletePhoto(serviceBinding.url);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            unbindService(serviceConnection);
        }
        api.clearCache();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // We need to update the data and reinit the views
        if (parseIntent(intent)) {
            refreshViews();
        } else {
            finish();
        }
    }

}
