/*
 * Shows a list of message threads to pick and delete, with a select-all area, a delete button, a
 * second button and a confirmation dialog. onCreate builds the api on the application context,
 * starts a refresh, wires each view to a listener object built with this activity, prepares the
 * confirm dialog and binds the image service. The listeners and callbacks share package-visible
 * state with the activity: the selectedItems set, threadAdapter, iconView, confirmDialog,
 * progressDialog and resultListener. The page closes itself whenever it is paused.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortavel.social.R;
import com.nortavel.social.SNSManager;
import com.nortavel.social.SnsApi;
import com.nortavel.social.SnsCallbackHandler;
import com.nortavel.social.ResultCallback;
import com.nortavel.nssgg.service.ImageInfo;
import com.nortavel.nssgg.ui.ConfirmDialog;

import java.util.HashSet;

public class DeleteMessageThreadPageActivity extends Activity {

    private Context appContext;

    Resources resources;
    SnsApi api;
    SnsCallbackHandler errorHandler;
    MessageThreadAdapter threadAdapter;
    ProgressDialog progressDialog;
    // The confirm delete dialog
    ConfirmDialog confirmDialog;

    private ListView threadList;
    private RelativeLayout rootLayout;

    private TextView titleText;
    Button deleteAllButton;
    private Button selectButton;

    // The icon image view
    ImageView iconView;

    // We use HashSet to maintain unique elements and we won't add repeated item
    HashSet selectedItems = new HashSet();

    // Image service related
    ImageInfo serviceBinding;
    /**
     * Binding completes later; while serviceBinding is null, onDestroy skips both the remote call
     * and the unbind.
     */
    private ServiceConnection serviceConnection = new DeleteThreadServiceConnection(this);

    private AdapterView.OnItemClickListener itemClickListener = new DeleteThreadItemClickListener(this);
    private View.OnClickListener deleteClickListener = new DeleteThreadClickListener(this);
    ResultCallback resultListener = new DeleteMessageThreadCallback(this);
    private View.OnClickListener selectClickListener = new DeleteMessageThreadCancelClickListener(this);

    // Dialog listener
    private View.OnClickListener positiveClickListener = new DeleteMessageThreadConfirmClickListener(this);
    private View.OnClickListener negativeClickListener = new DeleteMessageThreadRefreshClickListener(this);
    // Layout listener
    private View.OnClickListener emptyAreaClickListener = new DeleteMessageThreadSelectAllClickListener(this);

    /**
     * Safe to call twice: the second call finds the field null and does nothing.
     */
    final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    static void showProgressDialog(DeleteMessageThreadPageActivity activity) {
        // Creates a dialog only when none is on screen, first dismissing a stale one that is no
        // longer showing, so repeated calls never stack dialogs.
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
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        appContext = getApplicationContext();
        resources = getResources();
        errorHandler = new SnsCallbackHandler(this);
        // The api is built on the application context, not on this activity.
        api = new SNSManager(appContext);

        api.refresh(new DeleteMessageThreadEmptyCallback(this));

        setContentView(R.layout.delete_message_thread_page);
        threadList = (ListView) findViewById(R.id.delete_message_thread_page_list);
        titleText = (TextView) findViewById(R.id.title_bar_text);
        deleteAllButton = (Button) findViewById(R.id.delete_message_thread_page_delete);
        selectButton = (Button) findViewById(R.id.delete_message_thread_page_cansel);

        rootLayout = (RelativeLayout) findViewById(R.id.delete_message_thread_page_state_bar);
        iconView = (ImageView) findViewById(R.id.delete_message_thread_page_select_all_icon);

        // The title bar reuses the delete label that also titles the confirm dialog below.
        titleText.setText(R.string.settings_page_delete);

        threadAdapter = new MessageThreadAdapter(this, this);
        threadList.setAdapter(threadAdapter);

        threadList.setOnItemClickListener(itemClickListener);
        rootLayout.setOnClickListener(emptyAreaClickListener);

        deleteAllButton.setOnClickListener(deleteClickListener);
        selectButton.setOnClickListener(selectClickListener);

        // Prepare the confirm dialog
        confirmDialog = new ConfirmDialog(this,
                resources.getText(R.string.settings_page_delete).toString(),
                resources.getText(R.string.delete_message_confirmation_dialog_message).toString(),
                resources.getText(R.string.settings_page_ok).toString(),
                resources.getText(R.string.settings_page_cancel).toString(),
                positiveClickListener,
                negativeClickListener);

        // Bind the image service
        bindService(new Intent("com.nortavel.nssgg.ImageService.INTENT_BIND_IMAGE_SERVICE"),
                serviceConnection,
                Context.BIND_AUTO_CREATE);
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
    protected void onPause() {
        super.onPause();
        // Any move away from the page, including the screen turning off, finishes it, so a return
        // always starts a fresh instance through onCreate.
        finish();
    }

    @Override
    protected void onResume() {
        // Nothing is restored here, because onPause always finishes the activity.
        super.onResume();

    }
}
