/*
 * Binds the thread deletion page to the image service. On connect it stores the service interface
 * in a new ImageInfo named after the activity class, then asks the adapter to load subjects, so
 * loading starts only after binding. Disconnects leave the binding in place.
 */
package com.nortavel.nssgg.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.nortavel.nssgg.service.IImageServiceStub;
import com.nortavel.nssgg.service.ImageInfo;

final class DeleteThreadServiceConnection implements ServiceConnection 
{
    final DeleteMessageThreadPageActivity activity;
    
    DeleteThreadServiceConnection(DeleteMessageThreadPageActivity inst)
    {
        activity = inst;
    }
    
    @Override
    public final void onServiceConnected(
            ComponentName name, 
            IBinder service)
    {
        activity.serviceBinding = new ImageInfo();
        activity.serviceBinding.payload = IImageServiceStub.asInterface(service);
        activity.serviceBinding.url = activity.getClass().getName();
        
        activity.threadAdapter.loadSubjects();
    }
    
    @Override
    public final void onServiceDisconnected(ComponentName name)
    {
        
    }
}
