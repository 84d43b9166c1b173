/*
 * Drives a sharing screen that takes images or videos handed over by an Intent, asks which account
 * type to upload to, and sends the chosen item to an upload service. onCreate sets up the SNS
 * helpers, binds the image service, wires the listener objects and then either selects the
 * requested service type directly or shows an AccountTypePicker. The shared URIs are kept in
 * pendingUris and loaded one at a time by imageLoadTask on a background thread. Album details,
 * face tags and the typed title and description are gathered into fields that startUpload packs
 * into the upload Intent. The static helpers take the activity as an argument so that code outside
 * its instance methods can change this shared state, and onDestroy releases the service binding,
 * cached bitmaps and dialogs.
 */
package com.nortavel.nssgg.act;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nortavel.social.R;
import com.nortavel.social.ResultCallback;
import com.nortavel.social.SNSManager;
import com.nortavel.social.SnsApi;
import com.nortavel.social.SnsCallbackHandler;
import com.nortavel.nssgg.actions.AccountManager;
import com.nortavel.nssgg.data.Account;
import com.nortavel.nssgg.data.Album;
import com.nortavel.nssgg.data.Tag;
import com.nortavel.nssgg.service.IImageServiceCallback;
import com.nortavel.nssgg.service.ImageInfo;
import com.nortavel.nssgg.ui.AccountTypePicker;
import com.nortavel.nssgg.ui.ActionMenu;
import com.nortavel.nssgg.ui.OnInputsConfirmedListener;
import com.nortavel.nssgg.ui.OnTypeSelectedListener;
import com.nortavel.nssgg.ui.TagFacesImageView;
import com.nortavel.nssgg.ui.TripleInputDialog;
import com.nortavel.nssgg.util.DisplayUtils;
import com.nortavel.nssgg.util.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class PhotoUploaderActivity 
	extends Activity
{
    
    /**
     * Created in onCreate and bound there; onDestroy unbinds it only when imageInfo has been set.
     */
    private ServiceConnection imageServiceConnection;
    AccountTypePicker accountTypePicker;
    ActionMenu actionMenu;
    AlbumAdapter albumAdapter;
    private AlbumFilter albumFilter;
    
    SnsCallbackHandler callbackHandler;
    AccountManager accountManager;
    
    
    /**
     * URIs still waiting to be loaded: it starts empty, gets the single shared stream appended, or
     * is replaced by the whole EXTRA_STREAM list for ACTION_SEND_MULTIPLE; loadNextOrFinish ends
     * the activity once it is empty.
     */
    ArrayList pendingUris = new ArrayList();
    Album[] albumList;
    Album[] albums;
    ImageInfo imageInfo;
    Resources resources;
    Context context;
    SnsApi snsApi;
    
    // UI
    TextView titleView;
    ImageView headerView;
    ImageView previewImage;
    TextView previewCaption;
    ImageView cropHint;
    TextView counterView;
    ImageView iconView;
    TextView summaryView;
    ImageButton albumSelectButton;
    Button albumButton;
    TextView sourceLabel;
    Button uploadButton;
    ImageView thumbnailView;
    EditText titleInput;
    EditText descriptionInput;
    TextView albumDescriptionView;
    TextView albumLocationView;
    ImageView backgroundView;
    ProgressBar progressBar;
    TagFacesImageView tagFacesView;
    Button submitButton;
    ProgressDialog progressDialog;
    TripleInputDialog inputDialog;
    
    /**
     * Local path of the item to upload; startUpload sends it as "dataPath", and onDestroy deletes
     * that file when fromFacebookShare is set and no upload was started.
     */
    String dataPath;
    String dataTitle;
    String dataDescription;
    String albumId;
    String albumLocation;
    String albumDescription;
    String albumName;
    String statusText;
    String peopleId;
    
    boolean cancelled;
    boolean uploadStarted;
    /**
     * Set in onCreate only when the calling package matches one fixed package name, and then used
     * together with uploadStarted to decide whether the cached file is deleted on destroy.
     */
    boolean fromFacebookShare;
    boolean hasLocationInfo;
    
    /**
     * Equals 320 dp converted to pixels for the current screen, computed once in onCreate.
     */
    int thumbnailSize;
    /**
     * 1001 whenever the shared MIME type contains "video", otherwise the "dataType" extra with
     * 1000 as its default; it chooses the filter value passed to AccountTypePicker.
     */
    int dataType;
    int serviceType;
    Bitmap sourceBitmap;
    /**
     * Display scale applied to sourceBitmap for the face-tag view; tag coordinates sent for upload
     * are computed from the unscaled bitmap, so they do not depend on this value.
     */
    float scale = 1.0f;
    /**
     * Face tags in upload form, with left and top as percentages of the source bitmap; null until
     * the tag screen returns, and sent as the "tagface" extra.
     */
    Tag[] tagFaces;
    /**
     * Uses UploaderMessageHandler as its callback and is also used by startUpload to delay closing
     * the progress dialog.
     */
    Handler handler = new Handler(new UploaderMessageHandler(this));
    
    /**
     * Goes through runOnUiThread so that background threads can call it too; it runs at once when
     * already on the UI thread and is queued otherwise.
     */
    final void dismissProgressOnUi(){
        runOnUiThread(dismissProgressRunnable);
    }
    
    /**
     * A new dialog is built only when none exists or the current one is hidden, so a dialog
     * already showing keeps its first cancelable flag and cancel listener and ignores the new
     * arguments.
     */
    final void showProgress(boolean cancelable, DialogInterface.OnCancelListener cancelListener){
        if (progressDialog == null || !progressDialog.isShowing()){
            // Queued before showProgressRunnable below, so from a background thread the dismiss
            // step runs before the show step.
            dismissProgressOnUi();
            progressDialog = new ProgressDialog(PhotoUploaderActivity.this);
            progressDialog.setMessage(resources.getString(R.string.action_uploading));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(cancelable);
            progressDialog.setOnCancelListener(cancelListener);
        }
        runOnUiThread(showProgressRunnable);
    }
    
    DialogInterface.OnCancelListener cancelListener = new UploadCancelListener(this);
    private DialogInterface.OnCancelListener restoreCancelListener = new RestoreSelectionCancelListener(this);
    private View.OnTouchListener touchListener = new CropTouchListener(this);
    ResultCallback refreshCallback = new RefreshPersonListener(this);
    IImageServiceCallback serviceCallback = new UploadServiceCallback(this);
    
    
    /**
     * Bitmaps stored here are recycled in onDestroy; nothing in this class removes entries before
     * then.
     */
    private HashMap bitmapCache = new HashMap(); 
    
    Runnable imageLoadTask = new ImageLoadTask(this);
    
    Runnable showHeaderRunnable = new ShowHeaderRunnable(this);
    
    private OnTypeSelectedListener photoTypeListener = new PhotoTypeListener(this);
    private DialogInterface.OnCancelListener photoCancelListener = new PhotoUploaderCancelListener(this);
    
    private View.OnClickListener albumClickListener = new SubmitClickListener2(this);
    OnInputsConfirmedListener inputsConfirmedListener = new UploadResultCallback(this);
    private View.OnClickListener uploadDialogListener = new ShowUploadDialogClickListener(this);
    private View.OnClickListener tagFacesListener = new TagFacesClickListener(this);
    private View.OnClickListener submitClickListener = new ResetClickListener(this);
    private View.OnClickListener refreshListener = new RefreshClickListener3(this);
    
    TextWatcher textWatcher = new TextLengthWatcher(this);
    
    private Runnable showProgressRunnable = new ShowProgressRunnable2(this); 
    Runnable dismissProgressRunnable = new DismissProgressRunnable(this);
    
    /**
     * Sends the upload to the service and keeps the activity's state in line with it; the title
     * and description are read from the inputs at this moment, so later edits are not sent.
     */
    static void startUpload(PhotoUploaderActivity activity){
        // Set first so that onDestroy no longer deletes the cached file once the service has been
        // asked to upload it.
        activity.uploadStarted = true;
        activity.showProgress(false, null);
        activity.dataTitle = activity.titleInput.getText().toString();
        activity.dataDescription = activity.descriptionInput.getText().toString();
        Intent uploadIntent = new Intent("com.nortavel.nssgg.service.INTENT_UPLOAD_PHOTO");
        uploadIntent.putExtra("dataPath", activity.dataPath);
        uploadIntent.putExtra("dataTitle", activity.dataTitle);
        uploadIntent.putExtra("dataDescription", activity.dataDescription);
        uploadIntent.putExtra("hasLocationInfo", activity.hasLocationInfo);
        uploadIntent.putExtra("serviceType", activity.serviceType);
        uploadIntent.putExtra("dataType", activity.dataType);
        uploadIntent.putExtra("tagface", activity.tagFaces);
        uploadIntent.putExtra("fromFacebookShare", activity.fromFacebookShare);
        // Album extras are added only when they hold text, so the service sees the key as missing
        // rather than empty; the location and description checks test the length of their
        // TextViews, not of the strings.
        if (activity.albumId != null && activity.albumId.length() > 0){
            uploadIntent.putExtra("albumId", activity.albumId);
        }
        if (activity.albumName != null && activity.albumName.length() > 0){
            uploadIntent.putExtra("albumName", activity.albumName);
        }
        if (activity.albumLocationView != null && activity.albumLocationView.length() > 0){
            uploadIntent.putExtra("albumLocation", activity.albumLocation);
        }
        if (activity.albumDescriptionView != null && activity.albumDescriptionView.length() > 0){
            uploadIntent.putExtra("albumDescription", activity.albumDescription);
        }
        // The progress dialog is not tied to the service result: it is queued to close 1000 ms
        // after the Intent is sent.
        activity.startService(uploadIntent);
        activity.handler.postDelayed(activity.dismissProgressRunnable, 1000L);
    }
    
    /**
     * Each pending image gets a fresh thread running the same imageLoadTask; when the list is
     * empty the activity finishes instead.
     */
    static void loadNextOrFinish(PhotoUploaderActivity activity){
        if (activity.pendingUris.size() > 0){
            new Thread(activity.imageLoadTask).start();
        } else {
            activity.finish();
        }
    }
    
    /**
     * Clearing the reference makes the next showProgress build a new dialog rather than reuse this
     * one.
     */
    static void clearProgressDialog(PhotoUploaderActivity activity){
        activity.progressDialog = null;
    }
    
    /**
     * Same as showProgress but the user can cancel it, and the given listener gets the cancel
     * event.
     */
    static void showCancelableProgress(PhotoUploaderActivity activity, DialogInterface.OnCancelListener cancelListener){
        activity.showProgress(true, cancelListener);
    }
    
    /**
     * Stores the album fields that startUpload later sends, then updates the summary, the album
     * button and the two optional info rows.
     */
    static void showAlbumInfo(PhotoUploaderActivity activity, String name, String location, String description){
        activity.albumName = name;
        activity.albumLocation = location;
        activity.albumDescription = description;
        // The summary is parsed as HTML, so the album name and the source label, picked by
        // serviceType through DisplayUtils, are shown in bold.
        activity.summaryView.setText(Html.fromHtml(activity.getString(R.string.label_dialog_title_select_account_to_upload)
                + " <b>" + name + "</b> " + activity.getString(R.string.label_on) + " <b>"
                + activity.getString(DisplayUtils.getSourceLabelRes(activity.serviceType)) + "</b>"));
        activity.albumButton.setText(name);
        // A null or empty location hides the row with GONE, so it takes no space in the layout;
        // the description row below follows the same rule.
        if (location != null && location.length() > 0){
            activity.albumLocationView.setVisibility(View.VISIBLE);
            activity.albumLocationView.setText(Html.fromHtml("<b>" + activity.getString(R.string.label_location) + ":</b> " + location));
        } else {
            activity.albumLocationView.setVisibility(View.GONE);
        }
        if (description != null && description.length() > 0){
            activity.albumDescriptionView.setVisibility(View.VISIBLE);
            activity.albumDescriptionView.setText(Html.fromHtml("<b>" + activity.getString(R.string.label_description) + ":</b> " + description));
        } else {
            activity.albumDescriptionView.setVisibility(View.GONE);
        }
    }
    
    static void markCancelled(PhotoUploaderActivity activity){
        activity.cancelled = true;
    }
    
    /**
     * hasLocationInfo is only ever set to true here; startUpload passes it to the service as an
     * extra.
     */
    static void markHasLocationInfo(PhotoUploaderActivity activity){
        activity.hasLocationInfo = true;
    }

    /**
     * Downloads a URL and decodes it into a Bitmap, returning null on a malformed URL, a URI
     * conversion error, a network or protocol failure, or data that BitmapFactory cannot decode;
     * exceptions are printed, not thrown.
     */
    static Bitmap loadBitmapFromUrl(String url){
        URL parsedUrl = null;
        try{
            parsedUrl = new URL(url);
        } catch (MalformedURLException e){
            e.printStackTrace();
        }

        Bitmap bmp = null;
        if (parsedUrl != null){
            InputStream content = null;
            HttpGet request = null;
            try{
                request = new HttpGet(parsedUrl.toURI());
            } catch (URISyntaxException e){
                e.printStackTrace();
            }
            if (request != null){
                try {
                    // Waits at most 3 s to connect and 30 s between reads; a timeout arrives as an
                    // IOException and gives null.
                    HttpParams httpParameters = new BasicHttpParams();
                    HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
                    HttpConnectionParams.setSoTimeout(httpParameters, 30000);
                   
                    DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);

                    HttpResponse response;
                    response = httpClient.execute(request);
                    HttpEntity entity = response.getEntity();
                    // Buffering reads the whole response body into memory first, so the decoder
                    // works on a complete in-memory stream.
                    BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);
                    content = bufHttpEntity.getContent();
                    bmp = BitmapFactory.decodeStream(content);
                    
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The stream is closed whether decoding succeeded or not; content stays null if
                // the request failed before the body was read.
                if (content != null){
                    try {
                        content.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                
            }
        }
        return bmp;
    }
    
    /**
     * Writes the bitmap to path as a JPEG at quality 90 and reports success; a null bitmap or an
     * unopenable file is caught by the generic catch and gives false.
     */
    static boolean saveBitmapAsJpeg(Bitmap bmp, String path){
        boolean result = false;
        File outputFile = new File(path);
        FileOutputStream outputStream = null;
        try{
            outputStream = new FileOutputStream(outputFile);
            result = bmp.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (outputStream != null){
            try{
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // True only when compress reported success and the file also exists afterwards; any
        // earlier failure returns false directly.
        return result ? outputFile.exists() : result;        
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String msg = "PhotoUploaderActivity onActivityResult requestCode: " + requestCode + ", resultCode: " + resultCode;
        
        // Return from request 500: the upload flow goes on only if at least one account has a
        // server type matching mask 0x1d; a null account array counts as having none.
        if (requestCode == 500){
            boolean canUpload = false;
            Account[] messageAccounts = snsApi.getAccounts();
            if (messageAccounts != null) {
                for (int i = 0; i < messageAccounts.length; i++){
                    // Any account of a service that supports uploading
                    if ((messageAccounts[i].getServerType() & 0x1d) != 0){
                        canUpload = true;
                        break;
                    }
                }
            }
            if (canUpload){
                // When serviceType is positive and accountManager has an account for it, the
                // picker is skipped and the type is selected directly; otherwise the picker opens,
                // filtered with 29 for dataType 1000 and 16 for any other type.
                if (dataType == 1000){
                    if (serviceType > 0 && accountManager.hasAccount(serviceType)){
                        photoTypeListener.onTypeSelected(serviceType);
                    } else {
                        accountTypePicker = new AccountTypePicker(PhotoUploaderActivity.this, 
                                snsApi,
                                29,
                                photoTypeListener,
                                photoCancelListener, 
                                R.string.label_dialog_title_select_account_to_upload,
                                true);
                        accountTypePicker.show();
                    }
                } else {
                    if (serviceType > 0 && accountManager.hasAccount(serviceType)){
                        photoTypeListener.onTypeSelected(serviceType);
                    } else {
                        accountTypePicker = new AccountTypePicker(PhotoUploaderActivity.this, 
                                snsApi,
                                16,
                                photoTypeListener,
                                photoCancelListener, 
                                R.string.label_dialog_title_select_account_to_upload,
                                true);
                        accountTypePicker.show();
                    }
                }
            } else {
                // With no account able to upload, the user gets a short notice and the activity
                // closes.
                Toast.makeText(PhotoUploaderActivity.this,
                        resources.getString(R.string.notice_upload_no_account), Toast.LENGTH_SHORT).show();
                PhotoUploaderActivity.this.finish();
            }
            
        } else if (requestCode == 500522 
                && resultCode == RESULT_OK){
            // Each new result replaces earlier tags; if the "TagFaces" extra is absent, tagFaces
            // stays null and the view below gets null tags.
            tagFaces = null;
            Tag[] newTags = null;
            // data is used without a null check, so this branch expects a RESULT_OK result to
            // carry an Intent.
            Parcelable[] returnedTagFaces = data.getParcelableArrayExtra("TagFaces");
            
            if (returnedTagFaces != null){
                tagFaces = new Tag[returnedTagFaces.length];
                // Two copies are built from each returned tag: tagFaces gets percentage positions
                // for upload, while newTags keeps the original coordinates for drawing in the
                // view.
                newTags = new Tag[returnedTagFaces.length];
                // sourceBitmap must already be loaded here, because its size is the base for the
                // percentages.
                int sourceWidth = sourceBitmap.getWidth();
                int sourceHeight = sourceBitmap.getHeight();
                //------Change the back tag to percent base on the origin size of bitmap (not the scaled one)!
                int tagFacesCount = returnedTagFaces.length;
                float faceLeft = 0.0f, faceTop = 0.0f;
                for (int i = 0; i < tagFacesCount; i++){
                    Tag aTag = (Tag)returnedTagFaces[i];
                    if (aTag != null){
                        tagFaces[i] = new Tag(aTag);
                        newTags[i] = new Tag(aTag);
                        // Each returned tag's centre is stored as a percentage of the unscaled
                        // source bitmap, so the numbers stay valid whatever display scale is used.
                        // Example: left 100, width 50, source width 500 gives (100 + 25) * 100 /
                        // 500 = 25.0. getTagWidth() / 2 is integer division when the tag sizes are
                        // ints.
                        faceLeft = (float) ((tagFaces[i].getXCoord() + tagFaces[i].getTagWidth() / 2) * 100.0f / sourceWidth);
                        faceTop = (float) ((tagFaces[i].getYCoord() + tagFaces[i].getTagHeight() / 2) * 100.0f / sourceHeight);
                        tagFaces[i].setLeft(faceLeft);
                        tagFaces[i].setTop(faceTop);
                    } else {
                        // A null entry stays null in both arrays at the same index, so the
                        // positions line up with the returned array.
                        tagFaces[i] = null;
                        newTags[i] = null;
                    }
                }
                //------Scale the bitmap for display
                Bitmap thumbnailBitmap = ImageUtils.scaleBitmap(sourceBitmap, scale);
                //--------Add face marks
                tagFacesView.setImageBitmap(thumbnailBitmap);
                // Old marks are cleared after the scaled bitmap is set and before setTagFaces
                // draws the new ones.
                tagFacesView.clearTags();
            }
    
            // Runs for every OK result, including when no tags came back, in which case null is
            // passed and the view shows no tags.
            tagFacesView.setTagFaces(null, scale, newTags);
        }

    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        String msg = "PhotoUploaderActivity onCreate [" + this.hashCode() + "]";
        
        // Computed before anything loads, so the background loader can rely on it.
        this.thumbnailSize = DisplayUtils.dpToPx(320.0F);
        this.resources = this.getResources();
        this.context = this;
        
        // The SNS manager, callback handler and account manager are built before any picker or
        // type selection below, which all use snsApi or accountManager.
        this.snsApi = new SNSManager(this);
        callbackHandler = new SnsCallbackHandler(this);
        accountManager = new AccountManager(this, snsApi);
        snsApi.refresh(new UploadProgressListener(this));
        
        imageServiceConnection = new UploadServiceConnection(this);
        
        // BIND_AUTO_CREATE starts the image service if it is not running; the connection object
        // gets the binder once the bind finishes.
        bindService(new Intent("com.nortavel.nssgg.ImageService.INTENT_BIND_IMAGE_SERVICE"), imageServiceConnection, Context.BIND_AUTO_CREATE);
                
        this.setContentView(R.layout.photo_uploader);
        titleView = (TextView) findViewById(R.id.title_bar_text);
        iconView = (ImageView) findViewById(R.id.title_icon);
        summaryView = (TextView) findViewById(R.id.momment_statustext);
        albumButton = (Button) findViewById(R.id.album_name_button);
        albumSelectButton = (ImageButton) findViewById(R.id.select_album_button);
        sourceLabel = (TextView) findViewById(R.id.album_source);
        uploadButton = (Button) findViewById(R.id.upload_button);
        thumbnailView = (ImageView) findViewById(R.id.thumbnail);
        titleInput = (EditText) findViewById(R.id.description_text);
        descriptionInput = (EditText) findViewById(R.id.description_contents);
        albumDescriptionView = (TextView) findViewById(R.id.album_description);
        albumLocationView = (TextView) findViewById(R.id.album_location);
        tagFacesView = (TagFacesImageView) findViewById(R.id.tag_faces_image_view);
        backgroundView = (ImageView) findViewById(R.id.bitmap_background);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        submitButton = (Button) findViewById(R.id.btn_submit);
        headerView = (ImageView) findViewById(R.id.upload_photo_page_tag_icon_imageView);
        previewImage = (ImageView) findViewById(R.id.upload_photo_page_location_icon_imageview);
        previewCaption = (TextView) findViewById(R.id.upload_photo_page_location_information);
        cropHint = (ImageView) findViewById(R.id.upload_photo_page_video_icon);
        counterView = (TextView) findViewById(R.id.upload_photo_page_input_length);
        
        albumButton.setOnClickListener(albumClickListener);
        albumSelectButton.setOnClickListener(uploadDialogListener);
        
        
        // ImageView.setAlpha(int) takes 0 to 255, so 200 makes the background about 78 percent
        // opaque.
        backgroundView.setAlpha(200);
        uploadButton.setOnClickListener(tagFacesListener);
        tagFacesView.setOnTouchListener(touchListener);
        
        ((Button) this.findViewById(R.id.btn_submit)).setOnClickListener(this.submitClickListener);
        ((Button) this.findViewById(R.id.btn_refresh_albums)).setOnClickListener(this.refreshListener);
        
        albumAdapter = new AlbumAdapter(this, this);
        albumFilter = new AlbumFilter(this);
        actionMenu = new ActionMenu(PhotoUploaderActivity.this, 
                resources.getString(R.string.action_select_target_album),
                albumFilter,
                albumAdapter,
                new AlbumItemClickListener(this),
                restoreCancelListener);

        //Check the data type
        Intent sharedIntent = this.getIntent();
        // The MIME type is checked first, so a video type wins over any "dataType" extra.
        String mimetype = getIntent().getType();
        if (mimetype != null && mimetype.contains("video")){
            dataType = 1001;
        } else {
            dataType = sharedIntent.getIntExtra("dataType", 1000);
        }
        // A positive SERVICE_TYPE extra skips the picker and selects that type at once; -1 is the
        // value used when the extra is missing.
        int requestedServiceType = sharedIntent.getIntExtra("SERVICE_TYPE", -1);
        if (requestedServiceType > 0){
            photoTypeListener.onTypeSelected(requestedServiceType);
        } else {
            if (dataType == 1000){
                accountTypePicker = new AccountTypePicker(PhotoUploaderActivity.this, 
                        snsApi,
                        29,
                        photoTypeListener,
                        photoCancelListener, 
                        R.string.label_dialog_title_select_account_to_upload,
                        true);
                accountTypePicker.show();
            } else {
                accountTypePicker = new AccountTypePicker(PhotoUploaderActivity.this, 
                        snsApi,
                        16,
                        photoTypeListener,
                        photoCancelListener, 
                        R.string.label_dialog_title_select_account_to_upload,
                        true);
                accountTypePicker.show();
            }
        }
        uploadStarted = false;
        fromFacebookShare = false;
        // The package name is compared without regard to case, and getCallingPackage is null when
        // the activity was not started for a result.
        if (getCallingPackage() != null
                && getCallingPackage().equalsIgnoreCase("com.facebook.katana")){
            fromFacebookShare = true;
        }
        // Check the uri
        if (Intent.ACTION_SEND_MULTIPLE.equals(sharedIntent.getAction())){
            // The whole list replaces the empty one built at field setup.
            pendingUris = sharedIntent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        } else {
            // For a single share only one EXTRA_STREAM value is read and added to the list.
            Uri uri = (Uri)sharedIntent.getParcelableExtra(Intent.EXTRA_STREAM);
            pendingUris.add(uri);
        }
        // The first image loads off the UI thread; later items are loaded through
        // loadNextOrFinish.
        new Thread(imageLoadTask).start();
    }
    
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a cached file from that share that was never handed to the upload service is
        // deleted; any failure here, including a null path, is caught and ignored.
        if (fromFacebookShare && !uploadStarted) {
            //Delete cached file 
            String extraPath = dataPath;
            try {
                File tempFile = new File(extraPath);
                tempFile.delete();
            } catch (Exception e) {
                String msg = "removeCacheFile fail:" + e.toString();
            }
        }
        dismissProgressOnUi();
        // The service is asked to delete the photo named by imageInfo.url before the binding is
        // dropped, since the remote call needs the live connection.
        if (imageInfo != null){
            try {
                imageInfo.payload.deletePhoto(imageInfo.url);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            unbindService(imageServiceConnection);
        }
        // Cached bitmaps are recycled right away so their pixel memory is freed without waiting
        // for garbage collection; null values are skipped.
        if (bitmapCache != null){
            Iterator iter = bitmapCache.values().iterator();
            while (iter.hasNext()){
                Bitmap bitmap = (Bitmap)iter.next();
                if (bitmap != null){
                    bitmap.recycle();
                }
            }
        }
        // A dialog left open would leak its window once the activity is gone, so it is dismissed
        // and its reference cleared.
        if (inputDialog != null && inputDialog.isShowing()){
            inputDialog.dismiss();
            inputDialog = null;
        }
        // Clears the snsApi cache as the last cleanup step.
        snsApi.clearCache();
        String msg = "PhotoUploaderActivity onDestroy [" + this.hashCode() + "]";
    }
    
}
