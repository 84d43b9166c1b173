/*
 * Receives the image service binder for SendMessageActivity and stores it as the activity's
 * serviceBinding, which RecipientAdapter reads when loading avatars.
 */
package com.nortavel.nssgg.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.nortavel.nssgg.service.IImageServiceStub;
import com.nortavel.nssgg.service.ImageInfo;
import com.nortavel.nssgg.util.DisplayUtils;
import com.nortavel.social.R;

final class MessageServiceConnection implements ServiceConnection {

    MessageServiceConnection(SendMessageActivity sendmessageactivity)
    {
        super();
        activity = sendmessageactivity;
    }

    public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        // A new binding is created on each connection, with the activity's class name kept as its
        // url.
        activity.serviceBinding = new ImageInfo();
        activity.serviceBinding.payload = IImageServiceStub.asInterface(ibinder);
        activity.serviceBinding.url = activity.getClass().getName();
        // The sender's avatar can be loaded only once the service is connected, so it is loaded
        // here, with the default contact picture as fallback.
        if(activity.senderPeople != null)
        {
            DisplayUtils.loadImageWithFallback(activity.serviceBinding, activity.senderPeople.getIcon(), R.drawable.defaultcontacts, activity.imageTwo);
        }
    }

    /**
     * Disconnection leaves serviceBinding as it was.
     */
    public final void onServiceDisconnected(ComponentName componentname)
    {
    }

    final SendMessageActivity activity;
}
