/*
 * Image service callback for EventPageAdapter: any reply, whatever its result or md5, posts the
 * adapter's refreshRunnable to the UI thread to redraw the list.
 */
package com.nortavel.nssgg.act;

import com.nortavel.nssgg.service.IImageServiceCallbackStub;

final class EventPageAdapterListener extends IImageServiceCallbackStub
{
  final EventPageAdapter adapter;

  EventPageAdapterListener(EventPageAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void onResult(int result, String md5)
  {
    this.adapter.activity.runOnUiThread(this.adapter.refreshRunnable);
  }
}
