/*
 * Hosts a picker dialog chosen by the DIALOG_TYPE extra and forwards a picked picture to
 * PhotoUploaderActivity. Type 1 runs fullscreen without a title and shows an AccountTypePicker;
 * types 2 and 3 show an ActionMenu over a DialogOptionsAdapter. The picture comes back through
 * onActivityResult, which builds the upload intent and finishes. The listener objects share
 * serviceType, cameraUri and actionSheet with this activity.
 */
package com.nortavel.nssgg.act;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.nortavel.social.R;
import com.nortavel.social.SNSManager;
import com.nortavel.social.SnsApi;
import com.nortavel.nssgg.ui.AccountTypePicker;
import com.nortavel.nssgg.ui.ActionMenu;
import com.nortavel.nssgg.ui.OnTypeSelectedListener;

public class DialogActivity extends Activity {

    /**
     * Computed once when the class loads, from the external storage root.
     */
    static final String cameraDirectory = Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera";
    // Camera picture related
    Uri cameraUri;
    int serviceType;
    private int dialogType;

    private SnsApi api;
    private DialogOptionsAdapter sourceAdapter;
    private AccountTypePicker candidateDialog;
    ActionMenu actionSheet;

    private DialogInterface.OnCancelListener cancelListener = new DialogActivityCancelListener(this);
    private OnTypeSelectedListener typeSelectedListener = new DialogActivityTypeSelectListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new DialogActivityItemClickListener(this);

    /**
     * Lets a listener drop the menu reference so that onDestroy does not try to dismiss it.
     */
    static void clearActionMenu(DialogActivity activity) {
        activity.actionSheet = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        String text = "DialogActivity onActivityResult requestCode: " + requestCode + ", resultCode: " + resultCode;
        // Only RESULT_OK and RESULT_CANCELED act; a cancel finishes and falls through to the empty
        // default, and any other code leaves the activity open.
        switch (resultCode) {
            case RESULT_OK:
                // Requests 0 and 1 are tagged dataType 1000; when the result has no URI, cameraUri
                // is used instead, and the activity finishes even when neither gives one.
                if (requestCode == 0 || requestCode == 1) {
                    Uri uri = result != null ? result.getData() : null;
                    if (uri == null) {
                        uri = cameraUri;
                    }

                    if (uri != null) {
                        // Upload the picture
                        Intent intent = new Intent(this, PhotoUploaderActivity.class);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.putExtra("dataType", 1000);
                        // SERVICE_TYPE is forwarded only when positive, so the default -1 is never
                        // passed on.
                        if (serviceType > 0) {
                            intent.putExtra("SERVICE_TYPE", serviceType);
                        }
                        startActivity(intent);
                    }
                    finish();
                } else if (requestCode == 2 || requestCode == 3) {
                    // Requests 2 and 3 are tagged dataType 1001 and have no camera fallback; a
                    // missing URI only finishes.
                    Uri uri = result != null ? result.getData() : null;

                    if (uri != null) {
                        // Upload the picture
                        Intent intent = new Intent(this, PhotoUploaderActivity.class);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.putExtra("dataType", 1001);
                        if (serviceType > 0) {
                            intent.putExtra("SERVICE_TYPE", serviceType);
                        }
                        startActivity(intent);
                        finish();
                    }
                    finish();
                }

                break;
            case RESULT_CANCELED:
                finish();
            default:

                break;
        }

    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        Intent intent = getIntent();
        // -1 when absent, which matches no branch below and leaves the activity open with no
        // dialog.
        dialogType = intent.getIntExtra("DIALOG_TYPE", -1);

        if (dialogType == 1) {
            // Window features must be requested before any content is added to the window, so this
            // comes first.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        api = new SNSManager(this);
        if (dialogType == 2 || dialogType == 3) {
            api.refresh(new DialogActivityEmptyCallback(this));
            serviceType = intent.getIntExtra("SERVICE_TYPE", -1);

            sourceAdapter = new DialogOptionsAdapter(this, this);
            actionSheet = new ActionMenu(this, getString(R.string.friend_long_click_title), null, sourceAdapter, itemClickListener, cancelListener);
            actionSheet.show();
        } else if (dialogType == 1) {
            int candidateType = intent.getIntExtra("CANDIDATE_TYPE", 0);
            // CANDIDATE_TYPE defaults to 0, so the picker is shown unless a negative value is
            // passed.
            if (candidateType >= 0) {
                // We should show the dialog
                candidateDialog = new AccountTypePicker(this, api, candidateType, typeSelectedListener, cancelListener, R.string.select_album_source, false);
                candidateDialog.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialogType == 2) {
            api.clearCache();
        }

        // Dialogs still showing are dismissed so that they do not outlive the activity that owns
        // their window.
        if (candidateDialog != null && candidateDialog.isShowing()) {
            candidateDialog.dismiss();
        }

        if (actionSheet != null && actionSheet.isShowing()) {
            actionSheet.dismiss();
        }
    }
}
