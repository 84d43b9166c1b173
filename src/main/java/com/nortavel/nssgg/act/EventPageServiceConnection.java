/*
 * Connection to the image service for the events page. On connect it wraps the binder with
 * IImageServiceStub.asInterface in a new ImageInfo whose url is the activity's class name. It
 * stores that ImageInfo on the activity and then asks the adapter to request pictures.
 */
package com.nortavel.nssgg.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.nortavel.nssgg.service.IImageServiceStub;
import com.nortavel.nssgg.service.ImageInfo;

final class EventPageServiceConnection
  implements ServiceConnection
{
  final EventPageActivity activity;

  EventPageServiceConnection(EventPageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onServiceConnected(ComponentName className, IBinder service)
  {
    this.activity.imageInfo = new ImageInfo();
    this.activity.imageInfo.payload = IImageServiceStub.asInterface(service);
    this.activity.imageInfo.url = this.activity.getClass().getName();
    // Must follow the assignments above, because requestPeopleInfo sends nothing while imageInfo
    // is null.
    this.activity.adapter.requestPeopleInfo();
  }

  @Override
  public final void onServiceDisconnected(ComponentName className)
  {
  }
}
