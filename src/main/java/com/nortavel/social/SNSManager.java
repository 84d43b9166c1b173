/*
 * SNSManager implements SnsApi in two ways: read and local-write methods go straight to
 * LocalDataStore, and request methods go to the bound ISNSWebService. Each request is sent with an
 * integer request id and the single shared serviceCallback. The same id keys a PendingRequest slot
 * in pendingCallbacks, which holds the caller's ResultCallback and a requestCode. refresh must run
 * first, because it starts the service bind and is the only method that creates the slot keyed by
 * the process id; several account methods read that slot without creating it. clearCache unbinds
 * and empties the slots. Results are status codes: 0 when handed over, -101 when unbound, -1006
 * when offline and -1002 on RemoteException.
 */
package com.nortavel.social;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;

import com.nortavel.nssgg.data.Account;
import com.nortavel.nssgg.data.Album;
import com.nortavel.nssgg.data.Comment;
import com.nortavel.nssgg.data.Event;
import com.nortavel.nssgg.data.FriendRequest;
import com.nortavel.nssgg.data.Group;
import com.nortavel.nssgg.data.LinkPreview;
import com.nortavel.nssgg.data.Message;
import com.nortavel.nssgg.data.MessageThread;
import com.nortavel.nssgg.data.Notification;
import com.nortavel.nssgg.data.People;
import com.nortavel.nssgg.data.Photo;
import com.nortavel.nssgg.data.Post;
import com.nortavel.nssgg.db.LocalDataStore;
import com.nortavel.nssgg.util.DisplayUtils;
import com.nortavel.nssgg.util.NetworkChecker;
import com.nortavel.nssgg.webservice.ISNSWebService;
import com.nortavel.nssgg.webservice.ISNSWebServiceCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Provides common SNS related functions on top of the SNS web service.
 */
public final class SNSManager implements SnsApi {

    /**
     * Null means no service is bound; the remote methods test this before anything else and return
     * -101 while it is null.
     */
    ISNSWebService             webService;
    final String tag = "SNSManager";
    /**
     * Raw map from boxed request id (a fixed 1000xx constant or pid) to PendingRequest; each id
     * has at most one slot, so at most one waiting listener.
     */
    HashMap pendingCallbacks;
    /**
     * One callback object, built around this manager, is passed with every remote call, so replies
     * from all request ids arrive through it.
     */
    ISNSWebServiceCallback serviceCallback;
    private ServiceConnection serviceConnection;
    private Context          context;
    /**
     * The process id doubles as the request id for the connection slot and the account calls
     * (login, reLogin, removeAccount, updateSettings without a dedicated slot).
     */
    int                      pid;
    private LocalDataStore   database;
    private NetworkChecker   networkMonitor;

    /**
     * Builds the callback and connection objects before storing the context; the local store and
     * network checker both need the context, so nothing here can run before it is supplied.
     */
    public SNSManager(Context context) {
        pendingCallbacks = new HashMap<>();
        serviceCallback = new WebServiceCallback(this);
        serviceConnection = new ServiceLinker(this);

        this.context = context;
        pid = android.os.Process.myPid();
        String message = "The SNSManager is on Process " + pid;
        database = new LocalDataStore(context);
        networkMonitor = new NetworkChecker(context);
    }

    // Every request reuses one pending slot per request id; listeners[1] receives the result.
    private int fetchLinkPreview(int requestCode, String id, ResultCallback listener) {
        int result;
        // Checks run in a fixed order: no bound service gives -101 before the network is
        // consulted, no network gives -1006, and only after both pass is a slot touched, so a
        // rejected call leaves the previous listener in place.
        if (webService == null) {
            result = -101;
        } else if (!networkMonitor.isNetworkAvailable()) {
            result = -1006;
        } else {
            // The 100040 slot is created once with a two-element listener array and then reused
            // until clearCache empties the map.
            if (!pendingCallbacks.containsKey(100040)) {
                PendingRequest request = new PendingRequest(this, (byte) 0);
                request.listeners = new ResultCallback[2];
                pendingCallbacks.put(100040, request);
            }
            PendingRequest request = (PendingRequest) pendingCallbacks.get(100040);
            // The slot is overwritten rather than queued, so a second call before the first
            // completes replaces the first listener and requestCode; listeners[0] is cleared so
            // nothing from an earlier call remains there.
            request.listeners[0] = null;
            request.listeners[1] = listener;
            request.requestCode = requestCode;

            try {
                // The request id 100040 travels with markRead, tying the call to this slot; 0 only
                // means the call returned without a RemoteException, not that the operation
                // succeeded.
                webService.markRead(100040, 1, id, serviceCallback);
                result = 0;
            } catch (RemoteException e) {
                e.printStackTrace();
                // On RemoteException the slot keeps the listener just stored and -1002 is
                // returned.
                result = -1002;
            }
        }
        return result;
    }

    /**
     * Same flow as fetchLinkPreview on slot 100051, sending getRecommendations with the caller's
     * type and id; requestCode is fixed at 0.
     */
    private int requestPageLike(int type, String id, ResultCallback listener) {
        int result;
        if (webService == null) {
            result = -101;
        } else if (!networkMonitor.isNetworkAvailable()) {
            result = -1006;
        } else {
            if (!pendingCallbacks.containsKey(100051)) {
                PendingRequest request = new PendingRequest(this, (byte) 0);
                request.listeners = new ResultCallback[2];
                pendingCallbacks.put(100051, request);
            }
            PendingRequest request = (PendingRequest) pendingCallbacks.get(100051);
            request.listeners[0] = null;
            request.listeners[1] = listener;
            request.requestCode = 0;

            try {
                webService.getRecommendations(100051, type, id, serviceCallback);
                result = 0;
            } catch (RemoteException e) {
                e.printStackTrace();
                result = -1002;
            }
        }
        return result;
    }

    /**
     * Slot 100034, sending updateAlbum with type, s, s1 and i unchanged; the caller's requestCode
     * is stored in the slot.
     */
    private int requestEventGuests(int requestCode, int type, String s, String s1, int i, ResultCallback listener) {
        int result;
        if (webService == null) {
            result = -101;
        } else if (!networkMonitor.isNetworkAvailable()) {
            result = -1006;
        } else {
            if (!pendingCallbacks.containsKey(100034)) {
                PendingRequest request = new PendingRequest(this, (byte) 0);
                request.listeners = new ResultCallback[2];
                pendingCallbacks.put(100034, request);
            }
            PendingRequest request = (PendingRequest) pendingCallbacks.get(100034);
            request.listeners[0] = null;
            request.listeners[1] = listener;
            request.requestCode = requestCode;

            try {
                webService.updateAlbum(100034, type, s, s1, i, serviceCallback);
                result = 0;
            } catch (RemoteException e) {
                e.printStackTrace();
                result = -1002;
            }
        }
        return result;
    }

    /**
     * Slot 100006; createAlbum receives null as its third argument, and i goes ahead of s, s1 and
     * s2 in that call.
     */
    private int requestPublishComment(int type, int i, String s, String s1, String s2, ResultCallback listener) {
        int result;
        if (webService == null) {
            result = -101;
        } else if (!networkMonitor.isNetworkAvailable()) {
            result = -1006;
        } else {
            if (!pendingCallbacks.containsKey(100006)) {
                PendingRequest request = new PendingRequest(this, (byte) 0);
                request.listeners = new ResultCallback[2];
                pendingCallbacks.put(100006, request);
            }
            PendingRequest request = (PendingRequest) pendingCallbacks.get(100006);
            request.listeners[0] = null;
            request.listeners[1] = listener;
            request.requestCode = 0;

            try {
                webService.createAlbum(100006, type, null, i, s, s1, s2, serviceCallback);
                result = 0;
            } catch (RemoteException e) {
                e.printStackTrace();
                result = -1002;
            }
        }
        return result;
    }

    /**
     * Slot 100005, sending addTags; requestCode is fixed at 0.
     */
    private int requestPublishPost(int type, String s, String s1, String s2, String s3,
            LinkPreview preview, ResultCallback listener) {
        int result;
        if (webService == null) {
            result = -101;
        } else if (!networkMonitor.isNetworkAvailable()) {
            result = -1006;
        } else {
            if (!pendingCallbacks.containsKey(100005)) {
                PendingRequest request = new PendingRequest(this, (byte) 0);
                request.listeners = new ResultCallback[2];
                pendingCallbacks.put(100005, request);
            }
            PendingRequest request = (PendingRequest) pendingCallbacks.get(100005);
            request.listeners[0] = null;
            request.listeners[1] = listener;
            request.requestCode = 0;

            // A single preview is wrapped in a one-element list; with no preview, null is passed
            // instead of an empty list.
            ArrayList previews = null;
            if (preview != null) {
                previews = new ArrayList<>();
                previews.add(preview);
            }
            try {
                webService.addTags(100005, type, s, s1, s2, s3, previews, serviceCallback);
                result = 0;
            } catch (RemoteException e) {
                e.printStackTrace();
                result = -1002;
            }
        }
        return result;
    }

    /**
     * Slot 100029, sending setPrivacy with the flag; requestPhotoReport also lands here, with flag
     * true, when the photo is already stored locally.
     */
    private int respondFriendRequest(int type, String id, boolean flag, ResultCallback listener) {
        int result;
        if (webService == null) {
            result = -101;
        } else if (!networkMonitor.isNetworkAvailable()) {
            result = -1006;
        } else {
            if (!pendingCallbacks.containsKey(100029)) {
                PendingRequest request = new PendingRequest(this, (byte) 0);
                request.listeners = new ResultCallback[2];
                pendingCallbacks.put(100029, request);
            }
            PendingRequest request = (PendingRequest) pendingCallbacks.get(100029);
            request.listeners[0] = null;
            request.listeners[1] = listener;
            request.requestCode = 0;

            try {
                webService.setPrivacy(100029, type, id, flag, serviceCallback);
                result = 0;
            } catch (RemoteException e) {
                e.printStackTrace();
                result = -1002;
            }
        }
        return result;
    }

    /**
     * Slot 100017; the recipients array is passed to moveToAlbum as given, with no null or length
     * check.
     */
    private int requestSendMessage(int type, String[] recipients, String s, String s1, ResultCallback listener) {
        int result;
        if (webService == null) {
            result = -101;
        } else if (!networkMonitor.isNetworkAvailable()) {
            result = -1006;
        } else {
            if (!pendingCallbacks.containsKey(100017)) {
                PendingRequest request = new PendingRequest(this, (byte) 0);
                request.listeners = new ResultCallback[2];
                pendingCallbacks.put(100017, request);
            }
            PendingRequest request = (PendingRequest) pendingCallbacks.get(100017);
            request.listeners[0] = null;
            request.listeners[1] = listener;
            request.requestCode = 0;

            try {
                webService.moveToAlbum(100017, type, recipients, s, s1, serviceCallback);
                result = 0;
            } catch (RemoteException e) {
                e.printStackTrace();
                result = -1002;
            }
        }
        return result;
    }

    /**
     * The only request that fills listeners[0]; the first argument goes there and the second goes
     * to listeners[1].
     */
    private int requestPostsRefresh(ResultCallback listener, ResultCallback listener1) {
        int result;
        if (webService == null) {
            result = -101;
        } else if (!networkMonitor.isNetworkAvailable()) {
            result = -1006;
        } else {
            if (!pendingCallbacks.containsKey(100003)) {
                PendingRequest request = new PendingRequest(this, (byte) 0);
                request.listeners = new ResultCallback[2];
                pendingCallbacks.put(100003, request);
            }
            PendingRequest request = (PendingRequest) pendingCallbacks.get(100003);
            request.listeners[0] = listener;
            request.listeners[1] = listener1;
            request.requestCode = 0;

            try {
                // All query arguments besides the request id are fixed here, so callers choose
                // only the two listeners.
                webService.searchPhotos(100003, 0, null, 0L, 0L, 450, false, 150, serviceCallback);
                result = 0;
            } catch (RemoteException e) {
                e.printStackTrace();
                result = -1002;
            }
        }
        return result;
    }

    /**
     * Slot 100009; note that cancelUpload takes id before type, matching this method's order,
     * while most other requests take type first.
     */
    private int requestPersonRefresh(String id, int type, int requestCode, ResultCallback listener) {
        int result;
        if (webService == null) {
            result = -101;
        } else if (!networkMonitor.isNetworkAvailable()) {
            result = -1006;
        } else {
            if (!pendingCallbacks.containsKey(100009)) {
                PendingRequest request = new PendingRequest(this, (byte) 0);
                request.listeners = new ResultCallback[2];
                pendingCallbacks.put(100009, request);
            }
            PendingRequest request = (PendingRequest) pendingCallbacks.get(100009);
            request.listeners[0] = null;
            request.listeners[1] = listener;
            request.requestCode = requestCode;

            try {
                webService.cancelUpload(100009, id, type, serviceCallback);
                result = 0;
            } catch (RemoteException e) {
                e.printStackTrace();
                result = -1002;
            }
        }
        return result;
    }

    /**
     * Slot 100052 with requestCode fixed at 1001 and getHistory always sent with 1 as its type
     * argument, whatever the caller wants.
     */
    private int requestEventRefresh(String id, ResultCallback listener) {
        int result;
        if (webService == null) {
            result = -101;
        } else if (!networkMonitor.isNetworkAvailable()) {
            result = -1006;
        } else {
            if (!pendingCallbacks.containsKey(100052)) {
                PendingRequest request = new PendingRequest(this, (byte) 0);
                request.listeners = new ResultCallback[2];
                pendingCallbacks.put(100052, request);
            }
            PendingRequest request = (PendingRequest) pendingCallbacks.get(100052);
            request.listeners[0] = null;
            request.listeners[1] = listener;
            request.requestCode = 1001;

            try {
                webService.getHistory(100052, 1, id, serviceCallback);
                result = 0;
            } catch (RemoteException e) {
                e.printStackTrace();
                result = -1002;
            }
        }
        return result;
    }

    /**
     * Slot 100008, sending loadSettings with the caller's type and storing the caller's
     * requestCode.
     */
    private int requestFriendList(int requestCode, int type, ResultCallback listener) {
        int result;
        if (webService == null) {
            result = -101;
        } else if (!networkMonitor.isNetworkAvailable()) {
            result = -1006;
        } else {
            if (!pendingCallbacks.containsKey(100008)) {
                PendingRequest request = new PendingRequest(this, (byte) 0);
                request.listeners = new ResultCallback[2];
                pendingCallbacks.put(100008, request);
            }
            PendingRequest request = (PendingRequest) pendingCallbacks.get(100008);
            request.listeners[0] = null;
            request.listeners[1] = listener;
            request.requestCode = requestCode;

            try {
                webService.loadSettings(100008, type, serviceCallback);
                result = 0;
            } catch (RemoteException e) {
                e.printStackTrace();
                result = -1002;
            }
        }
        return result;
    }

    /**
     * Slot 100033 with requestCode fixed at 4; resetPassword is sent with 0, so the caller
     * supplies only the listener.
     */
    private int requestNotifications(ResultCallback listener) {
        int result;
        if (webService == null) {
            result = -101;
        } else if (!networkMonitor.isNetworkAvailable()) {
            result = -1006;
        } else {
            if (!pendingCallbacks.containsKey(100033)) {
                PendingRequest request = new PendingRequest(this, (byte) 0);
                request.listeners = new ResultCallback[2];
                pendingCallbacks.put(100033, request);
            }
            PendingRequest request = (PendingRequest) pendingCallbacks.get(100033);
            request.listeners[0] = null;
            request.listeners[1] = listener;
            request.requestCode = 4;

            try {
                webService.resetPassword(100033, 0, serviceCallback);
                result = 0;
            } catch (RemoteException e) {
                e.printStackTrace();
                result = -1002;
            }
        }
        return result;
    }

    /**
     * Slot 100031, sending syncNow with the caller's type and storing the caller's requestCode.
     */
    private int requestEvents(int requestCode, int type, ResultCallback listener) {
        int result;
        if (webService == null) {
            result = -101;
        } else if (!networkMonitor.isNetworkAvailable()) {
            result = -1006;
        } else {
            if (!pendingCallbacks.containsKey(100031)) {
                PendingRequest request = new PendingRequest(this, (byte) 0);
                request.listeners = new ResultCallback[2];
                pendingCallbacks.put(100031, request);
            }
            PendingRequest request = (PendingRequest) pendingCallbacks.get(100031);
            request.listeners[0] = null;
            request.listeners[1] = listener;
            request.requestCode = requestCode;

            try {
                webService.syncNow(100031, type, serviceCallback);
                result = 0;
            } catch (RemoteException e) {
                e.printStackTrace();
                result = -1002;
            }
        }
        return result;
    }

    /**
     * Slot 100015, sending getNotifications with type and id; the caller's requestCode is stored
     * in the slot.
     */
    private int requestThreadMessages(int requestCode, int type, String id, ResultCallback listener) {
        int result;
        if (webService == null) {
            result = -101;
        } else if (!networkMonitor.isNetworkAvailable()) {
            result = -1006;
        } else {
            if (!pendingCallbacks.containsKey(100015)) {
                PendingRequest request = new PendingRequest(this, (byte) 0);
                request.listeners = new ResultCallback[2];
                pendingCallbacks.put(100015, request);
            }
            PendingRequest request = (PendingRequest) pendingCallbacks.get(100015);
            request.listeners[0] = null;
            request.listeners[1] = listener;
            request.requestCode = requestCode;

            try {
                webService.getNotifications(100015, type, id, serviceCallback);
                result = 0;
            } catch (RemoteException e) {
                e.printStackTrace();
                result = -1002;
            }
        }
        return result;
    }

    /**
     * Slot 100011; queryRange gets fixed arguments (2, 0L, 0L, 50, false), so only the requestCode
     * comes from the caller.
     */
    private int requestGroupPosts(int requestCode, ResultCallback listener) {
        int result;
        if (webService == null) {
            result = -101;
        } else if (!networkMonitor.isNetworkAvailable()) {
            result = -1006;
        } else {
            if (!pendingCallbacks.containsKey(100011)) {
                PendingRequest request = new PendingRequest(this, (byte) 0);
                request.listeners = new ResultCallback[2];
                pendingCallbacks.put(100011, request);
            }
            PendingRequest request = (PendingRequest) pendingCallbacks.get(100011);
            request.listeners[0] = null;
            request.listeners[1] = listener;
            request.requestCode = requestCode;

            try {
                webService.queryRange(100011, 2, 0L, 0L, 50, false, serviceCallback);
                result = 0;
            } catch (RemoteException e) {
                e.printStackTrace();
                result = -1002;
            }
        }
        return result;
    }

    /**
     * Slot 100032, sending editComment with type, s and s1; requestCode is fixed at 0.
     */
    private int requestEventStatus(int type, String s, String s1, ResultCallback listener) {
        int result;
        if (webService == null) {
            result = -101;
        } else if (!networkMonitor.isNetworkAvailable()) {
            result = -1006;
        } else {
            if (!pendingCallbacks.containsKey(100032)) {
                PendingRequest request = new PendingRequest(this, (byte) 0);
                request.listeners = new ResultCallback[2];
                pendingCallbacks.put(100032, request);
            }
            PendingRequest request = (PendingRequest) pendingCallbacks.get(100032);
            request.listeners[0] = null;
            request.listeners[1] = listener;
            request.requestCode = 0;

            try {
                webService.editComment(100032, type, s, s1, serviceCallback);
                result = 0;
            } catch (RemoteException e) {
                e.printStackTrace();
                result = -1002;
            }
        }
        return result;
    }

    /**
     * Slot 100038; uploadPhoto gets fixed 0 and 200 after the caller's type and id.
     */
    private int requestUserSearch(int requestCode, int type, String id, ResultCallback listener) {
        int result;
        if (webService == null) {
            result = -101;
        } else if (!networkMonitor.isNetworkAvailable()) {
            result = -1006;
        } else {
            if (!pendingCallbacks.containsKey(100038)) {
                PendingRequest request = new PendingRequest(this, (byte) 0);
                request.listeners = new ResultCallback[2];
                pendingCallbacks.put(100038, request);
            }
            PendingRequest request = (PendingRequest) pendingCallbacks.get(100038);
            request.listeners[0] = null;
            request.listeners[1] = listener;
            request.requestCode = requestCode;

            try {
                webService.uploadPhoto(100038, type, id, 0, 200, serviceCallback);
                result = 0;
            } catch (RemoteException e) {
                e.printStackTrace();
                result = -1002;
            }
        }
        return result;
    }

    /**
     * Slot 100016 calls the service's clearCache with 0; this is a remote request and not this
     * class's local clearCache.
     */
    private int requestMessageThreads(int requestCode, ResultCallback listener) {
        int result;
        if (webService == null) {
            result = -101;
        } else if (!networkMonitor.isNetworkAvailable()) {
            result = -1006;
        } else {
            if (!pendingCallbacks.containsKey(100016)) {
                PendingRequest request = new PendingRequest(this, (byte) 0);
                request.listeners = new ResultCallback[2];
                pendingCallbacks.put(100016, request);
            }
            PendingRequest request = (PendingRequest) pendingCallbacks.get(100016);
            request.listeners[0] = null;
            request.listeners[1] = listener;
            request.requestCode = requestCode;

            try {
                webService.clearCache(100016, 0, serviceCallback);
                result = 0;
            } catch (RemoteException e) {
                e.printStackTrace();
                result = -1002;
            }
        }
        return result;
    }

    /**
     * Slot 100050, sending getStatistics with type and id and storing the caller's requestCode.
     */
    private int requestPageSearch(int requestCode, int type, String id, ResultCallback listener) {
        int result;
        if (webService == null) {
            result = -101;
        } else if (!networkMonitor.isNetworkAvailable()) {
            result = -1006;
        } else {
            if (!pendingCallbacks.containsKey(100050)) {
                PendingRequest request = new PendingRequest(this, (byte) 0);
                request.listeners = new ResultCallback[2];
                pendingCallbacks.put(100050, request);
            }
            PendingRequest request = (PendingRequest) pendingCallbacks.get(100050);
            request.listeners[0] = null;
            request.listeners[1] = listener;
            request.requestCode = requestCode;

            try {
                webService.getStatistics(100050, type, id, serviceCallback);
                result = 0;
            } catch (RemoteException e) {
                e.printStackTrace();
                result = -1002;
            }
        }
        return result;
    }

    /**
     * Slot 100028, sending refreshToken with a fixed 0 and storing the caller's requestCode.
     */
    private int requestFriendRequests(int requestCode, ResultCallback listener) {
        int result;
        if (webService == null) {
            result = -101;
        } else if (!networkMonitor.isNetworkAvailable()) {
            result = -1006;
        } else {
            if (!pendingCallbacks.containsKey(100028)) {
                PendingRequest request = new PendingRequest(this, (byte) 0);
                request.listeners = new ResultCallback[2];
                pendingCallbacks.put(100028, request);
            }
            PendingRequest request = (PendingRequest) pendingCallbacks.get(100028);
            request.listeners[0] = null;
            request.listeners[1] = listener;
            request.requestCode = requestCode;

            try {
                webService.refreshToken(100028, 0, serviceCallback);
                result = 0;
            } catch (RemoteException e) {
                e.printStackTrace();
                result = -1002;
            }
        }
        return result;
    }

    /**
     * Slot 100007, sending unfollowUser with type and id; requestCode is fixed at 0.
     */
    private int requestPostLike(int type, String id, ResultCallback listener) {
        int result;
        if (webService == null) {
            result = -101;
        } else if (!networkMonitor.isNetworkAvailable()) {
            result = -1006;
        } else {
            if (!pendingCallbacks.containsKey(100007)) {
                PendingRequest request = new PendingRequest(this, (byte) 0);
                request.listeners = new ResultCallback[2];
                pendingCallbacks.put(100007, request);
            }
            PendingRequest request = (PendingRequest) pendingCallbacks.get(100007);
            request.listeners[0] = null;
            request.listeners[1] = listener;
            request.requestCode = 0;

            try {
                webService.unfollowUser(100007, type, id, serviceCallback);
                result = 0;
            } catch (RemoteException e) {
                e.printStackTrace();
                result = -1002;
            }
        }
        return result;
    }

    /**
     * Slot 100043, sending followUser with type and id; requestCode is fixed at 0.
     */
    private int requestPostShare(int type, String id, ResultCallback listener) {
        int result;
        if (webService == null) {
            result = -101;
        } else if (!networkMonitor.isNetworkAvailable()) {
            result = -1006;
        } else {
            if (!pendingCallbacks.containsKey(100043)) {
                PendingRequest request = new PendingRequest(this, (byte) 0);
                request.listeners = new ResultCallback[2];
                pendingCallbacks.put(100043, request);
            }
            PendingRequest request = (PendingRequest) pendingCallbacks.get(100043);
            request.listeners[0] = null;
            request.listeners[1] = listener;
            request.requestCode = 0;

            try {
                webService.followUser(100043, type, id, serviceCallback);
                result = 0;
            } catch (RemoteException e) {
                e.printStackTrace();
                result = -1002;
            }
        }
        return result;
    }

    /**
     * Slot 100035 with requestCode fixed at 1000; requestPhoto is sent with a fixed 50 after type
     * and id.
     */
    private int requestWallPosts(int type, String id, ResultCallback listener) {
        int result;
        if (webService == null) {
            result = -101;
        } else if (!networkMonitor.isNetworkAvailable()) {
            result = -1006;
        } else {
            if (!pendingCallbacks.containsKey(100035)) {
                PendingRequest request = new PendingRequest(this, (byte) 0);
                request.listeners = new ResultCallback[2];
                pendingCallbacks.put(100035, request);
            }
            PendingRequest request = (PendingRequest) pendingCallbacks.get(100035);
            request.listeners[0] = null;
            request.listeners[1] = listener;
            request.requestCode = 1000;

            try {
                webService.requestPhoto(100035, type, id, 50, serviceCallback);
                result = 0;
            } catch (RemoteException e) {
                e.printStackTrace();
                result = -1002;
            }
        }
        return result;
    }

    /**
     * Slot 100004; queryAlbums receives zeros around the id (type, 0, id, 0).
     */
    private int requestPostComments(int type, String id, ResultCallback listener) {
        int result;
        if (webService == null) {
            result = -101;
        } else if (!networkMonitor.isNetworkAvailable()) {
            result = -1006;
        } else {
            if (!pendingCallbacks.containsKey(100004)) {
                PendingRequest request = new PendingRequest(this, (byte) 0);
                request.listeners = new ResultCallback[2];
                pendingCallbacks.put(100004, request);
            }
            PendingRequest request = (PendingRequest) pendingCallbacks.get(100004);
            request.listeners[0] = null;
            request.listeners[1] = listener;
            request.requestCode = 0;

            try {
                webService.queryAlbums(100004, type, 0, id, 0, serviceCallback);
                result = 0;
            } catch (RemoteException e) {
                e.printStackTrace();
                result = -1002;
            }
        }
        return result;
    }

    /**
     * Slot 100010, sending blockUser with type and id; requestCode is fixed at 0.
     */
    private int requestPostUnlike(int type, String id, ResultCallback listener) {
        int result;
        if (webService == null) {
            result = -101;
        } else if (!networkMonitor.isNetworkAvailable()) {
            result = -1006;
        } else {
            if (!pendingCallbacks.containsKey(100010)) {
                PendingRequest request = new PendingRequest(this, (byte) 0);
                request.listeners = new ResultCallback[2];
                pendingCallbacks.put(100010, request);
            }
            PendingRequest request = (PendingRequest) pendingCallbacks.get(100010);
            request.listeners[0] = null;
            request.listeners[1] = listener;
            request.requestCode = 0;

            try {
                webService.blockUser(100010, type, id, serviceCallback);
                result = 0;
            } catch (RemoteException e) {
                e.printStackTrace();
                result = -1002;
            }
        }
        return result;
    }

    /**
     * Slot 100022, sending getPhotoInfo with type and id.
     */
    private int requestPhotoComments(int type, String id, ResultCallback listener) {
        int result;
        if (webService == null) {
            result = -101;
        } else if (!networkMonitor.isNetworkAvailable()) {
            result = -1006;
        } else {
            if (!pendingCallbacks.containsKey(100022)) {
                PendingRequest request = new PendingRequest(this, (byte) 0);
                request.listeners = new ResultCallback[2];
                pendingCallbacks.put(100022, request);
            }
            PendingRequest request = (PendingRequest) pendingCallbacks.get(100022);
            request.listeners[0] = null;
            request.listeners[1] = listener;
            request.requestCode = 0;

            try {
                webService.getPhotoInfo(100022, type, id, serviceCallback);
                result = 0;
            } catch (RemoteException e) {
                e.printStackTrace();
                result = -1002;
            }
        }
        return result;
    }

    /**
     * Slot 100024, sending getUserProfile with type and id.
     */
    private int requestPhotoLike(int type, String id, ResultCallback listener) {
        int result;
        if (webService == null) {
            result = -101;
        } else if (!networkMonitor.isNetworkAvailable()) {
            result = -1006;
        } else {
            if (!pendingCallbacks.containsKey(100024)) {
                PendingRequest request = new PendingRequest(this, (byte) 0);
                request.listeners = new ResultCallback[2];
                pendingCallbacks.put(100024, request);
            }
            PendingRequest request = (PendingRequest) pendingCallbacks.get(100024);
            request.listeners[0] = null;
            request.listeners[1] = listener;
            request.requestCode = 0;

            try {
                webService.getUserProfile(100024, type, id, serviceCallback);
                result = 0;
            } catch (RemoteException e) {
                e.printStackTrace();
                result = -1002;
            }
        }
        return result;
    }

    /**
     * Slot 100025, sending getComments with type and id.
     */
    private int requestPhotoUnlike(int type, String id, ResultCallback listener) {
        int result;
        if (webService == null) {
            result = -101;
        } else if (!networkMonitor.isNetworkAvailable()) {
            result = -1006;
        } else {
            if (!pendingCallbacks.containsKey(100025)) {
                PendingRequest request = new PendingRequest(this, (byte) 0);
                request.listeners = new ResultCallback[2];
                pendingCallbacks.put(100025, request);
            }
            PendingRequest request = (PendingRequest) pendingCallbacks.get(100025);
            request.listeners[0] = null;
            request.listeners[1] = listener;
            request.requestCode = 0;

            try {
                webService.getComments(100025, type, id, serviceCallback);
                result = 0;
            } catch (RemoteException e) {
                e.printStackTrace();
                result = -1002;
            }
        }
        return result;
    }

    /**
     * Slot 100019, sending getFollowers with type and id.
     */
    private int requestThreadRead(int type, String id, ResultCallback listener) {
        int result;
        if (webService == null) {
            result = -101;
        } else if (!networkMonitor.isNetworkAvailable()) {
            result = -1006;
        } else {
            if (!pendingCallbacks.containsKey(100019)) {
                PendingRequest request = new PendingRequest(this, (byte) 0);
                request.listeners = new ResultCallback[2];
                pendingCallbacks.put(100019, request);
            }
            PendingRequest request = (PendingRequest) pendingCallbacks.get(100019);
            request.listeners[0] = null;
            request.listeners[1] = listener;
            request.requestCode = 0;

            try {
                webService.getFollowers(100019, type, id, serviceCallback);
                result = 0;
            } catch (RemoteException e) {
                e.printStackTrace();
                result = -1002;
            }
        }
        return result;
    }

    /**
     * Slot 100021, sending getLikes; deleteMessageThread sends the identical call on the same
     * slot, so calls through either path replace each other's listener.
     */
    private int requestThreadDeletion(int type, String id, ResultCallback listener) {
        int result;
        if (webService == null) {
            result = -101;
        } else if (!networkMonitor.isNetworkAvailable()) {
            result = -1006;
        } else {
            if (!pendingCallbacks.containsKey(100021)) {
                PendingRequest request = new PendingRequest(this, (byte) 0);
                request.listeners = new ResultCallback[2];
                pendingCallbacks.put(100021, request);
            }
            PendingRequest request = (PendingRequest) pendingCallbacks.get(100021);
            request.listeners[0] = null;
            request.listeners[1] = listener;
            request.requestCode = 0;

            try {
                webService.getLikes(100021, type, id, serviceCallback);
                result = 0;
            } catch (RemoteException e) {
                e.printStackTrace();
                result = -1002;
            }
        }
        return result;
    }

    private int requestPhotoReport(int type, String id, ResultCallback listener) {
        int result;
        if (webService == null) {
            result = -101;
        } else if (!networkMonitor.isNetworkAvailable()) {
            result = -1006;
        } else if (database.findPhoto(type, id) != null) {
            result = respondFriendRequest(type, id, true, listener);
        } else {
            if (!pendingCallbacks.containsKey(100039)) {
                PendingRequest request = new PendingRequest(this, (byte) 0);
                request.listeners = new ResultCallback[2];
                pendingCallbacks.put(100039, request);
            }
            PendingRequest request = (PendingRequest) pendingCallbacks.get(100039);
            request.listeners[0] = null;
            request.listeners[1] = listener;
            request.requestCode = 0;

            try {
                // Only photos not found locally reach reportPhoto, which receives null as its
                // fourth argument.
                webService.reportPhoto(100039, type, id, null, serviceCallback);
                result = 0;
            } catch (RemoteException e) {
                e.printStackTrace();
                result = -1002;
            }
        }
        return result;
    }

    @Override
    public final int refreshPeople(int requestCode, int type, ResultCallback listener) {
        // Delegates to requestFriendList (slot 100008).
        return requestFriendList(requestCode, type, listener);
    }

    @Override
    public final int refreshThread(int requestCode, int type, String id, ResultCallback listener) {
        // Delegates to requestThreadMessages (slot 100015).
        return requestThreadMessages(requestCode, type, id, listener);
    }

    @Override
    public final int leaveGroupByUser(int requestCode, int type, String s, String s1, int i, ResultCallback listener) {
        // Delegates to requestEventGuests (slot 100034).
        return requestEventGuests(requestCode, type, s, s1, i, listener);
    }

    @Override
    public final int submitMediaAction(int type, int i, String s, String s1, String s2, ResultCallback listener) {
        // Delegates to requestPublishComment (slot 100006).
        return requestPublishComment(type, i, s, s1, s2, listener);
    }

    @Override
    public final int loadStatus(int requestCode, ResultCallback listener) {
        // Delegates to requestGroupPosts (slot 100011).
        return requestGroupPosts(requestCode, listener);
    }

    @Override
    public final int addPostComment(int type, String id, ResultCallback listener) {
        // Delegates to requestPostComments (slot 100004).
        return requestPostComments(type, id, listener);
    }

    @Override
    public final int login(int type, String s, String s1, ResultCallback listener) {
        // Returns -102 when an account of this type is already stored, so an existing account must
        // go through reLogin or be removed first.
        int result;
        if (webService == null) {
            result = -101;
        } else if (!networkMonitor.isNetworkAvailable()) {
            result = -1006;
        } else if (database.getAccount(type) != null) {
            result = -102;
        } else {
            // The pid slot is read without being created; it must already exist from refresh,
            // otherwise get returns null and the next line throws NullPointerException.
            PendingRequest request = (PendingRequest) pendingCallbacks.get(pid);
            request.listeners[0] = null;
            request.listeners[1] = listener;
            request.requestCode = 0;

            try {
                webService.renameAlbum(pid, type, s, s1, serviceCallback);
                result = 0;
            } catch (RemoteException e) {
                e.printStackTrace();
                result = -1002;
            }
        }
        return result;
    }

    @Override
    public final int publishPostWithLink(int type, String s, String s1, String s2, String s3,
            LinkPreview preview, ResultCallback listener) {
        // Delegates to requestPublishPost (slot 100005).
        return requestPublishPost(type, s, s1, s2, s3, preview, listener);
    }

    @Override
    public final int updateProfileAddress(int type, String id, boolean flag, ResultCallback listener) {
        // Delegates to respondFriendRequest (slot 100029).
        return respondFriendRequest(type, id, flag, listener);
    }

    /**
     * Keeps at most 30 entries; entries that are added again and the oldest
     * overflowing ones are removed before the list is stored.
     */
    @Override
    public final int saveRecentReceivers(int type, List list) {
        // index stays at 30 while the loop below runs, because each remove shifts the next entry
        // into that position.
        int index = 30;
        int removed = 0;
        int result;
        if (list != null && list.size() > 0) {
            // With more than 30 entries, every stored recent entry of this type is deleted rather
            // than deduplicated, and the list is cut to its first 30 before insertion.
            if (list.size() > 30) {
                database.deleteRecentPeopleByServerType(type);
                // Example: with 35 entries, index 30 is removed five times, leaving entries 0 to
                // 29. The caller's list is shortened in place, so it must support remove.
                while (index < list.size()) {
                    list.remove(index);
                }
                return database.insertRecentPeople(type, list);
            }
            // List entries are compared as Strings against the stored people ids. Each match removes
            // the stored copy, so a re-added id is not kept twice.
            People[] peoples = database.getRecentPeople(type);
            if (peoples != null) {
                for (int j = 0; j < list.size(); j++) {
                    for (int l = 0; l < peoples.length; l++) {
                        // Entries must be Strings or the cast throws ClassCastException; the break
                        // removes at most one stored copy per list entry.
                        if (((String) list.get(j)).equals(peoples[l].getPeopleId())) {
                            database.deleteRecentPeopleByServerIdAndType(peoples[l].getPeopleId(), peoples[l].getServerType());
                            break;
                        }
                    }
                }
            }
            // Re-read after the deletions, so the overflow count reflects only the entries that
            // were not re-added.
            People[] remaining = database.getRecentPeople(type);
            if (remaining != null) {
                // Example: 25 stored, 10 new with 3 already stored; the dedup leaves 22, and
                // overflow is 22 + 10 - 30 = 2.
                int overflow = remaining.length + list.size() - 30;
                if (overflow > 0) {
                    for (; removed < overflow; removed++) {
                        // Deletes from the end of the array returned by getRecentPeople; with
                        // overflow 2 and 22 remaining, indexes 21 and 20 go.
                        database.deleteRecentPeopleByServerIdAndType(remaining[remaining.length - 1 - removed].getPeopleId(),
                                remaining[remaining.length - 1 - removed].getServerType());
                    }
                }
            }
            result = database.insertRecentPeople(type, list);
        } else {
            // A null or empty list returns -100 and leaves the store untouched.
            result = -100;
        }
        return result;
    }

    @Override
    public final int setVisible(int type, boolean enabled) {
        // Writes the visibility flag through setVisible; setEnabled uses setGroupVisible instead.
        return database.setVisible(type, enabled);
    }

    @Override
    public final int setGroupPeople(int type, People[] peoples) {
        // Replaces the stored people for this order value with the given array.
        return database.replacePeopleByOrder(type, peoples);
    }

    @Override
    public final int sendMessage(int type, String[] recipients, String s, String s1, ResultCallback listener) {
        // Delegates to requestSendMessage (slot 100017).
        return requestSendMessage(type, recipients, s, s1, listener);
    }

    @Override
    public final int removeThread(MessageThread thread) {
        // The thread-updated broadcast is sent only when the insert returns zero or more, so
        // listeners are not told about a failed write.
        int result = database.insertMessageThread(thread);
        if (result >= 0) {
            context.sendBroadcast(new Intent("com.nortavel.nssgg.ACTION_MESSAGE_THREAD_DB_UPDATED"));
        }
        return result;
    }

    @Override
    public final int addGroup(Group group) {
        // Members are inserted only when insertCategory returns a positive id; a zero or negative
        // id is returned as is, with no members written.
        int id = database.insertCategory(group);
        if (id > 0) {
            database.insertGroupMembers(id, group.getPeople());
        }
        return id;
    }

    @Override
    public final int refresh(ResultCallback listener) {
        int result;
        // 100 means a service is already bound; no slot is touched and no new bind is attempted.
        if (webService != null) {
            result = 100;
        } else {
            // The only place the pid slot is created; login, reLogin, removeAccount and
            // updateSettings without a dedicated slot all depend on it.
            PendingRequest request = (PendingRequest) pendingCallbacks.get(pid);
            if (request == null) {
                request = new PendingRequest(this, (byte) 0);
                request.listeners = new ResultCallback[2];
                pendingCallbacks.put(pid, request);
            }
            request.listeners[0] = null;
            request.listeners[1] = listener;
            request.requestCode = 0;
            new StringBuilder("bindService name: ").append("com.nortavel.nss.webservice.BIND_SNSWEBSERVICE").toString();
            if (serviceConnection != null) {
                // setPackage limits the bind intent to this app's own package.
                Intent intent = new Intent("com.nortavel.nss.webservice.BIND_SNSWEBSERVICE").setPackage(context.getPackageName());
                // bindService is asynchronous; 0 means the bind was accepted, and webService stays
                // null until the connection completes.
                if (context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
                    return 0;
                }
            }
            // -100 covers both a null connection object and a refused bind.
            result = -100;
        }
        return result;
    }

    @Override
    public final int refreshWithCallbacks(ResultCallback listener, ResultCallback listener1) {
        // Delegates to requestPostsRefresh (slot 100003), the only request that uses both
        // listeners.
        return requestPostsRefresh(listener, listener1);
    }

    @Override
    public final int signIn(String value) {
        // A synchronous remote call with no network check and no slot: the service's
        // getCountByName result is returned directly.
        int result;
        if (webService == null) {
            result = -101;
        } else {
            try {
                result = webService.getCountByName(value);
            } catch (RemoteException e) {
                e.printStackTrace();
                result = -1002;
            }
        }
        return result;
    }

    @Override
    public final int requestPage(String id, int type, int requestCode, ResultCallback listener) {
        // Delegates to requestPersonRefresh (slot 100009), keeping the id-first argument order.
        return requestPersonRefresh(id, type, requestCode, listener);
    }

    @Override
    public final int requestByKeyword(String id, ResultCallback listener) {
        // Delegates to requestEventRefresh (slot 100052, requestCode 1001).
        return requestEventRefresh(id, listener);
    }

    @Override
    public final int setSyncPhotoEnabled(boolean enabled) {
        // Returns the service's getCountByFlag result synchronously, with no network check and no
        // slot.
        int result;
        if (webService == null) {
            result = -101;
        } else {
            try {
                result = webService.getCountByFlag(enabled);
            } catch (RemoteException e) {
                e.printStackTrace();
                result = -1002;
            }
        }
        return result;
    }

    /**
     * Uses its own pending slot when dedicatedSlot is set, otherwise the
     * slot registered for this process.
     */
    @Override
    public final int updateSettings(boolean dedicatedSlot, int requestCode, int type, String id,
            ResultCallback listener) {
        // Goes through the same webService and network checks as the slot-based requests.
        int result;
        if (webService == null) {
            result = -101;
        } else if (!networkMonitor.isNetworkAvailable()) {
            result = -1006;
        } else {
            int requestId;
            // Example: updateCounterWithText passes true, so the call uses slot 100012, which is
            // created on first use.
            if (dedicatedSlot) {
                if (!pendingCallbacks.containsKey(100012)) {
                    PendingRequest request = new PendingRequest(this, (byte) 0);
                    request.listeners = new ResultCallback[2];
                    pendingCallbacks.put(100012, request);
                }
                requestId = 100012;
            } else {
                // With false, the pid slot is used without being created, so refresh must have run
                // first.
                requestId = pid;
            }
            PendingRequest request = (PendingRequest) pendingCallbacks.get(requestId);
            request.listeners[0] = null;
            request.listeners[1] = listener;
            request.requestCode = requestCode;

            try {
                // getFriends takes id before type, the reverse of this method's parameters.
                webService.getFriends(requestId, id, type, serviceCallback);
                result = 0;
            } catch (RemoteException e) {
                e.printStackTrace();
                result = -1002;
            }
        }
        return result;
    }

    @Override
    public final int mergeIds(int[] ids, int[] orders) {
        // Pairs ids with orders in the store; the two arrays are passed through without a length
        // check here.
        return database.updateOrder(ids, orders);
    }

    @Override
    public final Post getPost(int type, String id) {
        // The store takes id before type, the reverse of this method's parameters.
        return database.getPost(id, type);
    }

    @Override
    public final Comment[] getComments(String id, int type) {
        // Reads comments attached to a post; getCommentsByUser reads photo comments instead.
        return database.getPostComments(id, type);
    }

    @Override
    public final Post[] getPostsByPage(int count) {
        // Count is the only caller-supplied argument; the other query arguments are fixed at 0.
        return database.getPostsSince(0, 0L, count);
    }

    @Override
    public final Post[] getPostsByIds(String[] ids) {
        // Reads the stored posts whose ids are in the given array.
        return database.getPostsByIds(ids);
    }

    @Override
    public final Group[] getItems() {
        // Groups are loaded first, and their display names are then filled in using the context.
        Group[] groups = database.getGroups();
        DisplayUtils.applyDisplayNames(context, groups);
        return groups;
    }

    @Override
    public final int updateCounter(int requestCode, int type, ResultCallback listener) {
        // Delegates to requestEvents (slot 100031).
        return requestEvents(requestCode, type, listener);
    }

    @Override
    public final int updateCounterWithText(int requestCode, int type, String id, ResultCallback listener) {
        // Forces the dedicated slot 100012 path of updateSettings.
        return updateSettings(true, requestCode, type, id, listener);
    }

    @Override
    public final int deleteById(int requestCode, ResultCallback listener) {
        // Delegates to requestMessageThreads (slot 100016).
        return requestMessageThreads(requestCode, listener);
    }

    @Override
    public final int addPhotoComment(int type, String id, ResultCallback listener) {
        // Delegates to requestPhotoComments (slot 100022).
        return requestPhotoComments(type, id, listener);
    }

    @Override
    public final int reLogin(int type, String s, String s1, ResultCallback listener) {
        int result;
        if (webService == null) {
            result = -101;
        } else if (!networkMonitor.isNetworkAvailable()) {
            result = -1006;
        } else {
            // Three outcomes depend on the stored account: none, a different account name, or the
            // same name.
            Account account = database.getAccount(type);
            if (account == null) {
                // With no stored account, removeAccount is sent first and its return code is
                // ignored; login then proceeds and overwrites the pid slot's listener with this
                // listener.
                removeAccount(type, null);
                result = login(type, s, s1, listener);
            } else if (!account.getAccountName().equals(s)) {
                result = -102;
            } else {
                // Same renameAlbum call as login, but here the account check is skipped because
                // the stored name matches.
                PendingRequest request = (PendingRequest) pendingCallbacks.get(pid);
                request.listeners[0] = null;
                request.listeners[1] = listener;
                request.requestCode = 0;

                try {
                    webService.renameAlbum(pid, type, s, s1, serviceCallback);
                    result = 0;
                } catch (RemoteException e) {
                    e.printStackTrace();
                    result = -1002;
                }
            }
        }
        return result;
    }

    @Override
    public final int setEnabled(int type, boolean enabled) {
        // Uses the store's setGroupVisible, unlike setVisible.
        return database.setGroupVisible(type, enabled);
    }

    @Override
    public final int leaveThread(MessageThread thread) {
        // Same broadcast rule as removeThread, here after an update.
        int result = database.updateMessageThread(thread);
        if (result >= 0) {
            context.sendBroadcast(new Intent("com.nortavel.nssgg.ACTION_MESSAGE_THREAD_DB_UPDATED"));
        }
        return result;
    }

    @Override
    public final int logout(ResultCallback listener) {
        // Delegates to requestNotifications (slot 100033, requestCode 4).
        return requestNotifications(listener);
    }

    @Override
    public final int setSyncBirthdayEnabled(boolean enabled) {
        // Returns getCountByOption synchronously, with no network check and no slot.
        int result;
        if (webService == null) {
            result = -101;
        } else {
            try {
                result = webService.getCountByOption(enabled);
            } catch (RemoteException e) {
                e.printStackTrace();
                result = -1002;
            }
        }
        return result;
    }

    @Override
    public final Event getEvent(int type, String id) {
        // Reads the stored event matching type and id.
        return database.findEvent(type, id);
    }

    @Override
    public final Comment[] getCommentsByUser(String id, int type) {
        // Reads photo comments for the given id and type.
        return database.getPhotoComments(id, type);
    }

    @Override
    public final Event[] getEvents() {
        // Returns all stored events without any filter.
        return database.getEvents();
    }

    @Override
    public final Post[] getPostsByCategory(int count) {
        // The caller sets only count; 0 and 450 are fixed arguments.
        return database.getPostsByType(0, count, 450);
    }

    @Override
    public final int searchPeople(int requestCode, int type, String id, ResultCallback listener) {
        // Delegates to requestUserSearch (slot 100038).
        return requestUserSearch(requestCode, type, id, listener);
    }

    @Override
    public final int removeAccount(int type, ResultCallback listener) {
        // Unlike the other requests there is no network check; it only requires a bound service
        // and the pid slot from refresh.
        int result;
        if (webService == null) {
            result = -101;
        } else {
            PendingRequest request = (PendingRequest) pendingCallbacks.get(pid);
            request.listeners[0] = null;
            request.listeners[1] = listener;
            request.requestCode = 0;

            try {
                webService.logout(pid, type, serviceCallback);
                result = 0;
            } catch (RemoteException e) {
                e.printStackTrace();
                result = -1002;
            }
        }
        return result;
    }

    @Override
    public final int cancelByName(int type, String id, ResultCallback listener) {
        // Delegates to requestPhotoLike (slot 100024).
        return requestPhotoLike(type, id, listener);
    }

    @Override
    public final int commentOnPhoto(int type, String id, String text, ResultCallback listener) {
        int result;
        if (webService == null) {
            result = -101;
        } else if (!networkMonitor.isNetworkAvailable()) {
            result = -1006;
        } else {
            // Slot 100018 is used only by this method.
            if (!pendingCallbacks.containsKey(100018)) {
                PendingRequest request = new PendingRequest(this, (byte) 0);
                request.listeners = new ResultCallback[2];
                pendingCallbacks.put(100018, request);
            }
            PendingRequest request = (PendingRequest) pendingCallbacks.get(100018);
            request.listeners[0] = null;
            request.listeners[1] = listener;
            request.requestCode = 0;

            try {
                // A null is sent between the id and the text.
                webService.commentOnPhoto(100018, type, id, null, text, serviceCallback);
                result = 0;
            } catch (RemoteException e) {
                e.printStackTrace();
                result = -1002;
            }
        }
        return result;
    }

    @Override
    public final People getPerson(String id, int type) {
        // Reads the stored person matching id and type.
        return database.findPeople(id, type);
    }

    @Override
    public final Message[] getMessages(int type, String threadId) {
        // Reads stored messages for the given type and thread id.
        return database.findMessages(type, threadId);
    }

    @Override
    public final MessageThread[] getMessageThreads(int type) {
        MessageThread[] threads;
        // Type 0 selects the unfiltered query for all threads; any other value filters by that
        // type.
        if (type == 0) {
            threads = database.getMessageThreads();
        } else {
            threads = database.getMessageThreads(type);
        }
        return threads;
    }

    @Override
    public final Notification[] getNotifications() {
        // Returns all stored notifications.
        return database.getNotifications();
    }

    @Override
    public final int searchPages(int requestCode, int type, String id, ResultCallback listener) {
        // Delegates to requestPageSearch (slot 100050).
        return requestPageSearch(requestCode, type, id, listener);
    }

    @Override
    public final int reportById(int requestCode, ResultCallback listener) {
        // Delegates to requestFriendRequests (slot 100028).
        return requestFriendRequests(requestCode, listener);
    }

    @Override
    public final int reportByName(int type, String id, ResultCallback listener) {
        // Delegates to requestPhotoUnlike (slot 100025).
        return requestPhotoUnlike(type, id, listener);
    }

    @Override
    public final int reportWithText(int type, String s, String s1, ResultCallback listener) {
        // Delegates to requestEventStatus (slot 100032).
        return requestEventStatus(type, s, s1, listener);
    }

    @Override
    public final MessageThread getThread(int type, String threadId) {
        // Reads the stored thread matching type and thread id.
        return database.findThread(type, threadId);
    }

    @Override
    public final Account[] getAccounts() {
        // Returns all stored accounts.
        return database.getAccounts();
    }

    @Override
    public final Album[] getAlbums(String id, int type) {
        // Reads stored albums for the given id and type.
        return database.findAlbums(id, type);
    }

    @Override
    public final People[] getFriends(int type) {
        // Reads stored friends of the given type.
        return database.getFriends(type);
    }

    public final int markNotificationRead(int type, String id) {
        // A purely local write; the service is not contacted.
        return database.markNotificationRead(type, id);
    }

    @Override
    public final int setGroupName(int order, String name) {
        // Renames the entry at the given order value in the store.
        return database.updateDisplayName(order, name);
    }

    @Override
    public final int markReadWithCallback(int type, String id, ResultCallback listener) {
        // Delegates to requestPostShare (slot 100043).
        return requestPostShare(type, id, listener);
    }

    @Override
    public final int deleteDraft(String threadId, int type) {
        // Same broadcast rule as removeThread, here after deleting a thread.
        int result = database.deleteThread(threadId, type);
        if (result >= 0) {
            context.sendBroadcast(new Intent("com.nortavel.nssgg.ACTION_MESSAGE_THREAD_DB_UPDATED"));
        }
        return result;
    }

    @Override
    public final FriendRequest[] getFriendRequests() {
        // Returns all stored friend requests.
        return database.listFriendRequests();
    }

    @Override
    public final People[] getPeople(int type) {
        // Reads group members by the order value, not by group id.
        return database.getGroupMembersByOrder(type);
    }

    @Override
    public final int followById(int type, String id, ResultCallback listener) {
        // Delegates to requestPostLike (slot 100007).
        return requestPostLike(type, id, listener);
    }

    @Override
    public final Photo getPhoto(int type, String id) {
        // The same lookup that requestPhotoReport uses to choose its branch.
        return database.findPhoto(type, id);
    }

    /**
     * Needs to be called to release remote connection when done with this object.
     * Calling this function will disable any pending operations.
     */
    @Override
    public final void clearCache() {
        // Does nothing while webService is null, including when a bind started by refresh has not
        // yet completed.
        if (webService != null) {
            context.unbindService(serviceConnection);
            webService = null;
            // Clearing the map drops the pid slot too, so refresh must run again before login,
            // reLogin, removeAccount or the non-dedicated updateSettings path.
            if (pendingCallbacks.size() > 0) {
                pendingCallbacks.clear();
            }
        }
    }

    @Override
    public final People[] getRecentContacts(int type) {
        // Reads the list that saveRecentReceivers maintains.
        return database.getRecentPeople(type);
    }

    @Override
    public final int getStatus() {
        // Returns getUnreadCount for this process synchronously; -101 when unbound and -1002 on
        // RemoteException.
        int result;
        if (webService == null) {
            result = -101;
        } else {
            try {
                result = webService.getUnreadCount(pid);
            } catch (RemoteException e) {
                e.printStackTrace();
                result = -1002;
            }
        }
        return result;
    }

    @Override
    public final int unfollow(int type, String id, ResultCallback listener) {
        // Delegates to requestPostUnlike (slot 100010).
        return requestPostUnlike(type, id, listener);
    }

    @Override
    public final Group findItem(int id) {
        // The group is looked up by id, then given a display name using the context.
        Group group = database.getGroupById(id);
        DisplayUtils.applyDisplayName(context, group);
        return group;
    }

    @Override
    public final int cancelAll() {
        int result;
        // Returns the service's getCount for this process; nothing local is cancelled or cleared.
        if (webService == null) {
            result = -101;
        } else {
            try {
                result = webService.getCount(pid);
            } catch (RemoteException e) {
                e.printStackTrace();
                result = -1002;
            }
        }
        return result;
    }

    @Override
    public final int like(int type, String id, ResultCallback listener) {
        // Delegates to requestThreadRead (slot 100019).
        return requestThreadRead(type, id, listener);
    }

    @Override
    public final Group getGroupAt(int index) {
        // Looks the group up by order value rather than by id, then applies its display name.
        Group group = database.getGroupByOrder(index);
        DisplayUtils.applyDisplayName(context, group);
        return group;
    }

    @Override
    public final int dismissNotice(int id) {
        // An order with no group returns 0, the same code as success.
        int result = 0;
        Group group = database.getGroupByOrder(id);
        if (group != null) {
            result = database.deleteGroupMembers(group.getId());
            // The group row is deleted only after its members were deleted without error, so a
            // failed member delete keeps the group.
            if (result >= 0) {
                result = database.deleteByOrder(id);
            }
        }
        return result;
    }

    @Override
    public final int deleteMessageThread(int type, String id, ResultCallback listener) {
        // Same checks and same getLikes call on slot 100021 as requestThreadDeletion.
        int result;
        if (webService == null) {
            result = -101;
        } else if (!networkMonitor.isNetworkAvailable()) {
            result = -1006;
        } else {
            // Slot 100021 is shared with requestThreadDeletion. An undo and a dislike in flight together
            // overwrite each other's listener.
            if (!pendingCallbacks.containsKey(100021)) {
                PendingRequest request = new PendingRequest(this, (byte) 0);
                request.listeners = new ResultCallback[2];
                pendingCallbacks.put(100021, request);
            }
            PendingRequest request = (PendingRequest) pendingCallbacks.get(100021);
            request.listeners[0] = null;
            request.listeners[1] = listener;
            request.requestCode = 0;

            try {
                webService.getLikes(100021, type, id, serviceCallback);
                result = 0;
            } catch (RemoteException e) {
                e.printStackTrace();
                result = -1002;
            }
        }
        return result;
    }

    @Override
    public final int acceptRequest(int type) {
        // Deletes the stored wall posts for this server type; no service call is made.
        return database.deleteWallPostsByServerType(type);
    }

    @Override
    public final int cancelLike(int type, String id, ResultCallback listener) {
        // Goes through deleteMessageThread, so it shares slot 100021.
        return deleteMessageThread(type, id, listener);
    }

    @Override
    public final int favoriteItem(int type, String id, ResultCallback listener) {
        // Goes through requestThreadDeletion, also slot 100021.
        return requestThreadDeletion(type, id, listener);
    }

    @Override
    public final int unfavoriteItem(int type, String id, ResultCallback listener) {
        // Delegates to requestWallPosts (slot 100035, requestCode 1000).
        return requestWallPosts(type, id, listener);
    }

    @Override
    public final int sendFriendRequest(int type, String id, ResultCallback listener) {
        // Delegates to requestPhotoReport, which takes the local-photo branch when the photo is
        // already stored.
        return requestPhotoReport(type, id, listener);
    }

    @Override
    public final int requestLinkPreview(int requestCode, String id, ResultCallback listener) {
        // Delegates to fetchLinkPreview (slot 100040).
        return fetchLinkPreview(requestCode, id, listener);
    }

    @Override
    public final int followPage(int type, String id, ResultCallback listener) {
        // Delegates to requestPageLike (slot 100051).
        return requestPageLike(type, id, listener);
    }
}
