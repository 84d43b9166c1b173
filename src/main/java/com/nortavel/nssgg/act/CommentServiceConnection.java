/*
 * Binds the comment dialog to the image service. On connect it wraps the service interface in a
 * fresh ImageInfo tagged with the activity's class name, then refreshes the views. Disconnects are
 * ignored, so the old binding stays set.
 */
package com.nortavel.nssgg.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.nortavel.nssgg.service.IImageServiceStub;
import com.nortavel.nssgg.service.ImageInfo;

final class CommentServiceConnection implements ServiceConnection 
{
    final CommentDialogActivity activity;
    
    CommentServiceConnection(CommentDialogActivity inst)
    {
        activity = inst;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service)
    {
        activity.serviceBinding = new ImageInfo();
        activity.serviceBinding.payload = IImageServiceStub.asInterface(service);
        activity.serviceBinding.url = activity.getClass().getName();
        activity.getIntent();
        activity.refreshViews();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) 
    {
        
    }
    
}
