/*
 * Runs a queue of photo and video uploads to the user's accounts and reports them through one
 * status-bar notification. onStartCommand turns each upload intent into an UploadTask, appends it
 * to pendingUploads, and starts an UploadThread if none is running. The thread drains the queue
 * and posts the notifier Runnables to handler; all of them change the shared notification,
 * progressView and progress fields. Other actions re-show the notification, open the main page on
 * a tap, or cancel the entry and stop. The service is started, not bound: onBind returns null.
 */
package com.nortavel.nssgg.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcelable;
import android.widget.RemoteViews;

import com.nortavel.social.ProgressCallback;
import com.nortavel.social.R;
import com.nortavel.social.SNSManager;
import com.nortavel.social.SnsApi;
import com.nortavel.nssgg.act.MainPageActivity;
import com.nortavel.nssgg.data.Account;
import com.nortavel.nssgg.data.Photo;
import com.nortavel.nssgg.data.Tag;
import com.nortavel.nssgg.util.DisplayUtils;
import com.nortavel.nssgg.util.NetworkChecker;

import java.util.ArrayList;
import java.util.LinkedList;

public class UploadPhotoService extends Service {
    /**
     * onStartCommand appends here inside lock, and UploadThread reads and removes the head, which
     * is the item being uploaded.
     */
    LinkedList pendingUploads; //saves UploadTask
    /**
     * Null or interrupted means no worker is running, which onStartCommand uses to decide whether
     * to start one; the thread sets this back to null as it exits.
     */
    UploadThread uploadThread;
    
    Resources resources;
    /**
     * Created in onCreate on the main thread, so every Runnable posted to it runs there.
     */
    Handler handler;
    int progress; // 0 ~ 100
    String uploadingText;
    String queuedText;
    String uploadTitle;
    String statusText;
    String failedPrefix;
    Bitmap thumbnail;
    /**
     * 44 dp in pixels; used both to sample-decode and to scale the notification thumbnail.
     */
    int thumbnailSize;
    /**
     * The custom notification layout; the notifiers change it in place and each notify resends it.
     */
    RemoteViews progressView;
    NotificationManager notificationManager ;
    Notification notification;
    
    private SnsApi accountSource;
    
    com.nortavel.nssgg.webservice.FacebookClient2 snsService;
    com.nortavel.nssgg.webservice.FlickrManager flickrService;
    com.nortavel.nssgg.util.NetworkChecker networkMonitor;
    // constant string
    private static final String ACTION_UPLOAD_PHOTO = "com.nortavel.nssgg.service.INTENT_UPLOAD_PHOTO";
    static final String ACTION_CANCEL_NOTIFICATION = 
        "com.nortavel.nssgg.service.INTENT_UPLOAD_PHOTO_CANCEL_NOTIFICATION";
    private static final String ACTION_RESHOW_NOTIFICATION = 
        "com.nortavel.nssgg.service.INTENT_UPLOAD_PHOTP_RESHOW_NOTIFICATION";
    private static final String ACTION_NOTIFICATION_CLICKED =
        "com.nortavel.nssgg.service.INTENT_UPLOAD_PHOTO_NOTIFICATION_CLICKED";
    static final int NOTIFICATION_ID = 500775;
    
    /**
     * Used only as a monitor: onStartCommand holds it while queueing and deciding whether to start
     * a thread, and UploadThread holds it for its final interrupt-and-stop block.
     */
    Integer lock = new Integer(0);
    
    /**
     * Passed to each upload call; after a success, its server id is used to send face tags and the
     * geotag.
     */
    Photo currentPhoto = new Photo();
    ProgressCallback uploadListener;
    
    /**
     * One instance of each Runnable is reused for every post; each reads the service's fields when
     * it runs, not when it is posted.
     */
    Runnable updateNotificationTask = new UpdateProgressNotifier(this);
    Runnable completeNotificationTask = new CompleteNotifier(this);
    Runnable failureNotificationTask = new FailureNotifier(this);
    Runnable showStatusToastTask = new ShowStatusToast(this);
    Runnable showFailureToastTask = new ShowFailureToast(this);
    
    /**
     * Result code of the most recent upload call. The thread treats 0 as success, and
     * ShowFailureToast reacts only to negative values.
     */
    int lastResult;
    /**
     * Path of the item just attempted, named in the failure toast.
     */
    String lastUploadedPath;

    private PendingIntent contentIntent;
    
    public UploadPhotoService() {
        super();
        // Created in the constructor, so it exists before onCreate; it touches handler only when
        // progress is reported, which happens after onCreate.
        uploadListener =  new UploadProgressListener(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        super.onCreate();
        
        pendingUploads = new LinkedList();
        
        notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        
        handler = new Handler();
        networkMonitor = new NetworkChecker(this);
        
        thumbnailSize = DisplayUtils.dpToPx(44.0F);
        
        resources = getResources();
        uploadingText = resources.getString(R.string.upload_status_uploading);
        uploadTitle = resources.getString(R.string.notice_upload_title);
        queuedText = resources.getString(R.string.upload_status_queued);
        statusText = resources.getString(R.string.upload_status_text);
        failedPrefix = resources.getString(R.string.upload_fail_prefix);
        
        progressView = new RemoteViews(getPackageName(), R.layout.progress_view);
        progressView.setImageViewResource(R.id.v_image, R.drawable.icon_small);
        // The maximum is fixed at 100 because progress is kept as a whole percent.
        progressView.setInt(R.id.progress_bar, "setMax", 100);
        progressView.setBoolean(R.id.progress_bar, "setIndeterminate", false);
        progressView.setTextViewText(R.id.progress_title, uploadTitle);
        
        // A tap comes back to this service as ACTION_NOTIFICATION_CLICKED rather than opening an
        // activity directly, so onStartCommand can also stop the service when no upload is
        // running.
        Intent clickedIntent = new Intent(ACTION_NOTIFICATION_CLICKED);  
        contentIntent = PendingIntent.getService(this, 0, clickedIntent, 0);
        
		notification = new Notification();
		// setLatestEventInfo fills a default layout and sets contentIntent; the next line replaces
		// the view with progressView, so these strings do not stay on screen.
		notification.setLatestEventInfo(this, "Author", "Text", contentIntent);
		notification.contentView = progressView;
		notification.icon = R.drawable.share_notice_icon;
        // Non-clearable from the start; only the completion and failure notifiers remove this
        // flag.
        notification.flags |= Notification.FLAG_NO_CLEAR;
    }
    
    public void onDestroy() {
        super.onDestroy();
        
        // UploadThread checks the interrupt flag at the top of each pass, so it stops at the next
        // item boundary.
        if(uploadThread != null)
            uploadThread.interrupt();
        pendingUploads.clear();
    }
    
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is what the system delivers when it restarts this sticky service; it is
        // ignored, and START_NOT_STICKY asks not to restart again.
        if(intent == null) return Service.START_NOT_STICKY;
        
        String action = intent.getAction();
        String startMsg = "UploadPhotoService onStartCommand [" + action + "]";
        
        // receive new photo to upload
        if(action.equals(ACTION_UPLOAD_PHOTO)) {
            UploadTask dataHolder;

            // The account source and both clients are created on the first upload request and then
            // reused.
            if(accountSource == null) {
            	accountSource = new SNSManager(this);
            }
            
            // get autoShare account
            if(snsService == null || flickrService == null) {
            	Account[] accounts = accountSource.getAccounts();
            	// With no accounts, the user is sent to the main page and the service stops
            	// without queueing the request.
            	if(accounts == null){
            		// no account created, goto start page
            		Intent i = new Intent(UploadPhotoService.this, MainPageActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
            		stopSelf();
            		return Service.START_STICKY;
            	}else{
            		// check the server type to init related service (1: Facebook, 16: Flickr)
                	int n = accounts.length;
                	// Each client is built from the first account of its type only; the null
                	// checks skip later accounts of the same type.
                	for(int i = 0; i < n; i++){
                		if(accounts[i].getServerType() == 1){
                			if(snsService == null){
                				snsService = new com.nortavel.nssgg.webservice.FacebookClient2(accounts[i]);
                			}
                		}else if(accounts[i].getServerType() == 16){
                			if (flickrService == null)
                				flickrService = new com.nortavel.nssgg.webservice.FlickrManager(accounts[i]);
                		}
                	}
            	}
            }            
            
            // Validating, queueing and starting the worker all happen inside lock, the monitor the
            // thread holds while it shuts down.
            synchronized(lock) {
            	String filePath = intent.getStringExtra("dataPath");
                int serviceType = intent.getIntExtra("serviceType", -1);
                
                // accepted service types: 1 (Facebook), 16 (Flickr), 4 (Picasa)
                if((serviceType == 1 || serviceType == 16 || serviceType == 4)
                        && filePath != null && filePath.length() > 0) {
                    // Missing extras become null, except dataType, which defaults to 1000, and the
                    // two booleans, which default to false.
                    dataHolder  = new UploadTask(this, (byte) 0);
                    dataHolder.filePath = filePath;
                    dataHolder.serviceType = serviceType;
                    dataHolder.title = intent.getStringExtra("dataTitle");
                    dataHolder.description = intent.getStringExtra("dataDescription");
                    dataHolder.hasLocationInfo = intent.getBooleanExtra("hasLocationInfo", false);
                    // 1000: photo, 1001: video
                    dataHolder.dataType = intent.getIntExtra("dataType", 1000);
                    dataHolder.albumId = intent.getStringExtra("albumId");
                    dataHolder.albumName = intent.getStringExtra("albumName");
                    dataHolder.albumLocation = intent.getStringExtra("albumLocation");
                    dataHolder.albumDescription = intent.getStringExtra("albumDescription");
                    dataHolder.fromFacebookShare = intent.getBooleanExtra("fromFacebookShare", false);
                    String msgShow = "dataHolder.fromFacebookShare:"+dataHolder.fromFacebookShare;
                    
                    dataHolder.tags = new ArrayList<Tag>();
                    // Null entries are dropped, and every other entry must be a Tag or the cast
                    // throws.
                    Parcelable[] p = intent.getParcelableArrayExtra("tagface");
                    
                    if(p != null){
                        int pLength = p.length;
                        for(int i = 0; i < pLength ; i++){
                            if(p[i] != null)
                                dataHolder.tags.add((Tag)p[i]);
                        }
                    }
                    
                    pendingUploads.addLast(dataHolder);
                }
    
                // A new thread starts when none exists or the last one interrupted itself on
                // finishing. Otherwise the running thread reaches the new item in its loop, and
                // only the notification is refreshed to show the longer queue.
                if(uploadThread == null || 
                        uploadThread != null && uploadThread.isInterrupted()) {
                    uploadThread = new UploadThread(this);
                    uploadThread.start();
                }else
                    handler.post(updateNotificationTask);
                
                // update upload status to service list
                if(serviceType == 1)
                    statusText = statusText + " " + resources.getString(R.string.upload_status_facebook);
                else if(serviceType == 16)
                    statusText = statusText + " " + resources.getString(R.string.upload_status_flickr);
                else if(serviceType == 4)
                    statusText = statusText + " " + resources.getString(R.string.upload_status_picasa);
            }
        }else if(action.equals(ACTION_RESHOW_NOTIFICATION)) {
            // Redraws the progress notification with the current values.
            handler.post(updateNotificationTask);
        }else if(action.equals(ACTION_NOTIFICATION_CLICKED)) {
            Intent i = new Intent(this, MainPageActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            
            // The main page opens on every tap, but the entry is removed and the service stopped
            // only when no upload thread is running.
            if(uploadThread == null || 
                uploadThread != null && uploadThread.isInterrupted()) {
                notificationManager.cancel(NOTIFICATION_ID);
                stopSelf();
            }
        }else if(action.equals(ACTION_CANCEL_NOTIFICATION)) {
            // This action is sent by the delete intent the end notifiers attach, when the user
            // dismisses the finished entry.
            if(notificationManager != null)
                notificationManager.cancel(NOTIFICATION_ID);
            stopSelf();
        }
        
        // START_STICKY lets the system restart the service after it is killed, delivering the null
        // intent handled at the top.
        return Service.START_STICKY;
    }
}
