/*
 * Once the image service is bound, stores its interface in the activity's imageInfo, using the
 * activity class name as url. It then asks for friend icons and the request status. registerNames
 * skips its work until imageInfo is set, so this call is the first that reaches the service.
 * Disconnecting leaves imageInfo as it is.
 */
package com.nortavel.nssgg.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.nortavel.nssgg.service.IImageServiceStub;
import com.nortavel.nssgg.service.ImageInfo;

final class FriendServiceConnection
implements ServiceConnection
{
    final FriendManagementActivity activity;

    FriendServiceConnection(FriendManagementActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service)
    {
        this.activity.imageInfo = new ImageInfo();
        this.activity.imageInfo.payload = IImageServiceStub.asInterface(service);
        this.activity.imageInfo.url = this.activity.getClass().getName();
        this.activity.friendAdapter.registerNames();
        this.activity.requestAdapter.refreshRequestStatus();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name)
    {
    }

}
