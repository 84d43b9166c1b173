/*
 * Handles SNSService's connection to a remote image service. On connect it stores a new ImageInfo
 * holding the interface IImageServiceStub.asInterface gives for the binder, plus the SNSService
 * class name. A disconnect leaves remoteBinding unchanged.
 */
package com.nortavel.nssgg.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class SnsServiceConnection implements ServiceConnection{
    
    final SNSService service;
    
    SnsServiceConnection(SNSService service) {
        this.service = service;
    }
    
    public final void onServiceConnected(ComponentName componentname, IBinder ibinder) {
    	
        service.remoteBinding = new ImageInfo();
        service.remoteBinding.payload = IImageServiceStub.asInterface(ibinder);
        service.remoteBinding.url = service.getClass().getName();
    }

    public final void onServiceDisconnected(ComponentName componentname) { 
    }
}
