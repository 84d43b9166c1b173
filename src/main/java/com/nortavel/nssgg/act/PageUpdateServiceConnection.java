/*
 * On connecting to the image service, wraps the binder in a new ImageInfo tagged with the
 * activity's class name and stores it as friendsService. It then posts a list update and syncs
 * friend names. Disconnection leaves friendsService as it was.
 */
package com.nortavel.nssgg.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.nortavel.nssgg.service.IImageServiceStub;
import com.nortavel.nssgg.service.ImageInfo;

final class PageUpdateServiceConnection implements ServiceConnection{
    final PageUpdateActivity activity;
    
    PageUpdateServiceConnection(PageUpdateActivity activity){
        this.activity = activity;
    }
    
    public final void onServiceConnected(ComponentName className, IBinder service) {
        activity.friendsService = new ImageInfo();
        activity.friendsService.payload = IImageServiceStub.asInterface(service);
        activity.friendsService.url = activity.getClass().getName();
        
        activity.handler.post(activity.updateListRunnable);
        activity.syncFriendNames();
    }

    public final void onServiceDisconnected(ComponentName className) {
        // Do nothing
    }
}
