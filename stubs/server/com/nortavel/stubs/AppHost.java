/*
 * Test-side host of the app under Robolectric, shared by the tests and the start command. It does
 * what Android's system server does for the app's own services, which Robolectric does not run:
 * Services, a shadow of ContextImpl named with @Config(shadows = AppHost.Services.class), creates
 * each of the app's services (those the manifest declares) the first time an intent for it is
 * started or bound, delivers startService intents to onStartCommand and hands bindService the
 * binder its onBind returns, and hands a sent broadcast (also one a clicked PendingIntent sends)
 * to the receivers the manifest declares for it, each on the main looper as Android does. A
 * service that stopService, stopSelf (through SelfStop, a shadow of Service that
 * robolectric.properties names for every test) or unbindService leaves neither started nor bound
 * is destroyed (onDestroy), as Android does. start() runs the stand-in servers with the app's one
 * setting (nortavel.server) pointed at them.
 */
package com.nortavel.stubs;

import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.nortavel.social.ResultCallback;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.shadows.ShadowService;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.ToIntFunction;

public final class AppHost {
    public final StandInServer server;
    public final FacebookStandIn facebook;
    public final FlickrStandIn flickr;

    private AppHost(StandInServer server, FacebookStandIn facebook, FlickrStandIn flickr) {
        this.server = server;
        this.facebook = facebook;
        this.flickr = flickr;
    }

    /** Starts the stand-in servers, Facebook's with this network, and points the app at them. */
    public static AppHost start(FacebookStandIn facebook) throws IOException {
        StandInServer server = new StandInServer();
        FlickrStandIn flickr = new FlickrStandIn().serveOn(server);
        facebook.register(server);
        java.net.URL lists = AppHost.class.getResource("/lists");
        if (lists != null) {
            try { // the audio list server, serving the test resources' lists folder
                new ListServer(new java.io.File(lists.toURI())).registerOn(server);
            } catch (java.net.URISyntaxException e) {
                throw new IOException(e);
            }
        }
        return new AppHost(server.start(), facebook, flickr);
    }

    public void stop() {
        server.stop();
        deleteAppFiles();
    }

    /** Removes the app's files (image caches, the re-encoded upload), which Robolectric keeps under the working folder's data. */
    public static void deleteAppFiles() {
        delete(new java.io.File("data"));
    }

    private static void delete(java.io.File file) {
        java.io.File[] children = file.listFiles();
        if (children != null) {
            for (java.io.File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Runs the main looper until the condition holds; fails after 20 s. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("the condition did not hold within 20 s");
        }
    }

    /**
     * Sends one request of the app's SnsApi and runs the main looper until its callback answers;
     * returns the callback's result code. Fails when the request is refused.
     */
    public static int await(ToIntFunction<ResultCallback> request) throws InterruptedException {
        AtomicReference<Integer> code = new AtomicReference<Integer>();
        if (request.applyAsInt((requestCode, count, resultCode) -> code.set(resultCode)) < 0) {
            throw new AssertionError("the request was refused");
        }
        until(() -> code.get() != null);
        return code.get();
    }

    private static Application application;
    private static final Map<String, Service> running = new HashMap<String, Service>();
    /** The running services started and not stopped since, and the connections bound to each. */
    private static final Set<String> started = new HashSet<String>();
    private static final Map<ServiceConnection, String> bound = new HashMap<ServiceConnection, String>();
    private static int lastStartId;

    /** The app's service the intent resolves to, created on first use; null for any other intent. */
    private static synchronized Service service(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        if (app != application) {
            application = app;
            running.clear();
            started.clear();
            bound.clear();
        }
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        if (info == null || !app.getPackageName().equals(info.serviceInfo.packageName)) {
            return null;
        }
        Service service = running.get(info.serviceInfo.name);
        if (service == null) {
            try {
                Class<? extends Service> type = Class.forName(info.serviceInfo.name).asSubclass(Service.class);
                // Known before its onCreate runs the looper, so that what onCreate posts (a
                // bind's callback, a start command) reaches this one instance.
                org.robolectric.android.controller.ServiceController<? extends Service> controller =
                        Robolectric.buildService(type, intent);
                service = controller.get();
                running.put(info.serviceInfo.name, service);
                controller.create();
            } catch (ClassNotFoundException e) {
                return null; // declared in the manifest but not in the build yet
            }
        }
        return service;
    }

    /** The service (which, when given, only this instance of it) is no longer started. */
    private static synchronized void stop(String name, Service which) {
        if (which == null || running.get(name) == which) {
            started.remove(name);
            destroyIfUnused(name);
        }
    }

    /** Destroys the running service once it is neither started nor bound, as Android does. */
    private static synchronized void destroyIfUnused(String name) {
        if (running.containsKey(name) && !started.contains(name) && !bound.containsValue(name)) {
            running.remove(name).onDestroy();
        }
    }

    /** A service's stopSelf, which Robolectric only records, stops it as stopService does. */
    @Implements(Service.class)
    public static class SelfStop extends ShadowService {
        @RealObject
        private Service self;

        @Implementation
        @Override
        protected void stopSelf() {
            super.stopSelf();
            new Handler(Looper.getMainLooper()).post(() -> stop(self.getClass().getName(), self));
        }
    }

    @Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
    public static class Services extends ShadowContextImpl {
        @Implementation
        @Override
        protected ComponentName startService(Intent intent) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
            if (info == null) {
                return super.startService(intent);
            }
            // The app targets SDK 19, where a service intent may be implicit.
            new Handler(Looper.getMainLooper()).post(() -> {
                Service service = service(intent);
                if (service != null) {
                    started.add(info.serviceInfo.name);
                    // The return value of onStartCommand is dropped, so START_STICKY and the like
                    // have no effect here. Android uses that value to decide whether to restart
                    // the service after its process is killed.
                    service.onStartCommand(intent, 0, ++lastStartId);
                }
            });
            return new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        }

        @Implementation
        @Override
        protected boolean stopService(Intent intent) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
            if (info != null) {
                new Handler(Looper.getMainLooper()).post(() -> stop(info.serviceInfo.name, null));
            }
            return super.stopService(intent);
        }

        /** Also hands the broadcast to each receiver the app's manifest declares for it, as Android does. */
        @Implementation
        @Override
        protected void sendBroadcast(Intent intent) {
            super.sendBroadcast(intent);
            toManifestReceivers(intent);
        }

        /** A clicked widget button's broadcast PendingIntent reaches the manifest's receivers too. */
        @Implementation
        @Override
        protected void startIntentSender(IntentSender sender, Intent fillIn, int mask, int values, int extra,
                Bundle options) throws IntentSender.SendIntentException {
            super.startIntentSender(sender, fillIn, mask, values, extra, options);
            ShadowPendingIntent pending = Shadows.shadowOf(((RoboIntentSender) sender).getPendingIntent());
            if (pending.isBroadcast()) {
                toManifestReceivers(pending.getSavedIntent());
            }
        }

        private static void toManifestReceivers(Intent intent) {
            Application app = RuntimeEnvironment.getApplication();
            for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
                if (app.getPackageName().equals(info.activityInfo.packageName)) {
                    String name = info.activityInfo.name;
                    new Handler(Looper.getMainLooper()).post(() -> {
                        try {
                            ((BroadcastReceiver) Class.forName(name).getDeclaredConstructor().newInstance())
                                    .onReceive(app, new Intent(intent));
                        } catch (ClassNotFoundException e) {
                            // declared in the manifest but not in the build yet
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e);
                        }
                    });
                }
            }
        }

        @Implementation
        @Override
        protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
            if (RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0) == null) {
                return super.bindService(intent, connection, flags);
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                Service service = service(intent);
                // onBind runs for every bindService here. Android calls it once per intent and
                // hands later clients the binder it kept.
                IBinder binder = service == null ? null : service.onBind(intent);
                if (service != null) {
                    bound.put(connection, service.getClass().getName());
                }
                if (binder != null) {
                    connection.onServiceConnected(new ComponentName(service, service.getClass()), binder);
                }
            });
            return true;
        }

        @Implementation
        @Override
        protected void unbindService(ServiceConnection connection) {
            super.unbindService(connection);
            // onUnbind is never called here, unlike Android, which calls it once every client has
            // unbound.
            new Handler(Looper.getMainLooper()).post(() -> destroyIfUnused(bound.remove(connection)));
        }
    }
}
