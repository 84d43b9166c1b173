/*
 * Records the image service for the search screen once it connects, wrapping the binder in a new
 * ImageInfo held in serviceBinding; disconnection changes nothing.
 */
package com.nortavel.nssgg.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.nortavel.nssgg.service.IImageServiceStub;
import com.nortavel.nssgg.service.ImageInfo;

/**
 * Handler to connect to the image service.
 */
final class SearchPeopleServiceConnection implements ServiceConnection {
    final SearchPeopleActivity activity;

    /**
     * Constructor.
     * 
     * @param activity The owning activity.
     */
    SearchPeopleServiceConnection(SearchPeopleActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        // Each connection replaces the earlier holder rather than updating it.
        activity.serviceBinding = new ImageInfo();
        activity.serviceBinding.payload = IImageServiceStub.asInterface(service);
        // The holder's url is set to the activity class name, the same way the profile screen's
        // connection fills its holder.
        activity.serviceBinding.url = activity.getClass().getName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onServiceDisconnected(ComponentName className) {
        // nothing to do.
    }
} /* SearchPeopleServiceConnection */
