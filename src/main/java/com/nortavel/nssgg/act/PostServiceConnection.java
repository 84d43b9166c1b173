/*
 * On connect, builds a new ImageInfo for the post dialog activity, stores the image service
 * interface in its payload and the activity's class name in its url, then calls the static
 * SubPostListAdapter.resume.
 */
package com.nortavel.nssgg.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.nortavel.nssgg.service.IImageServiceStub;
import com.nortavel.nssgg.service.ImageInfo;
import com.nortavel.nssgg.ui.SubPostListAdapter;

final class PostServiceConnection implements ServiceConnection {
    final PostDialogActivity activity;

    PostServiceConnection(PostDialogActivity postdialogactivity) {
	activity = postdialogactivity;
    }
	
    public final void onServiceConnected(ComponentName componentname, IBinder ibinder) {
	activity.imageService = new ImageInfo();
	activity.imageService.payload = IImageServiceStub.asInterface(ibinder);
	activity.imageService.url = activity.getClass().getName();
	SubPostListAdapter postlistadapter = activity.postAdapter;
	ImageInfo imageinfo = activity.imageService;
	SubPostListAdapter.resume();
    }

    /**
     * A disconnect leaves imageService as it was.
     */
    public final void onServiceDisconnected(ComponentName componentname) {
    }
	
}
