/*
 * Completes the profile activity's link to the image service. On connection it wraps the binder in
 * a fresh ImageInfo, gives it to the album adapter, and queues message 102 so the avatar loads now
 * that a service exists. Disconnection leaves the holder in place.
 */
package com.nortavel.nssgg.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.nortavel.nssgg.service.IImageServiceStub;
import com.nortavel.nssgg.service.ImageInfo;
import com.nortavel.nssgg.ui.PostListAdapter2;

/**
 * Handler to connect to the image service.
 */
final class ProfileServiceConnection implements ServiceConnection {
    final ProfileActivity activity;

    /**
     * Constructor.
     * 
     * @param activity The owning activity.
     */
    ProfileServiceConnection(ProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        activity.imageServiceHolder = new ImageInfo();
        activity.imageServiceHolder.payload = IImageServiceStub.asInterface(service);
        // The url field holds the activity class name, and message 102 passes it to the image
        // service with each fetch request.
        activity.imageServiceHolder.url = activity.getClass().getName();
        
        PostListAdapter2.resume();
        activity.albumAdapter.setService(activity.imageServiceHolder);
        
        activity.handler.sendEmptyMessage(102);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onServiceDisconnected(ComponentName className) {
        // nothing to do.
    }
} /* ProfileServiceConnection */
