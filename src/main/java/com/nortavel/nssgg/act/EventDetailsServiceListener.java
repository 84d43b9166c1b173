/*
 * Image service callback for the detail page: whatever the result code or md5, it posts updateTask
 * so the page redraws after each service reply.
 */
package com.nortavel.nssgg.act;

import com.nortavel.nssgg.service.IImageServiceCallbackStub;

final class EventDetailsServiceListener extends IImageServiceCallbackStub
{
  final EventDetailsPageActivity activity;

  EventDetailsServiceListener(EventDetailsPageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onResult(int result, String md5)
  {
    this.activity.runOnUiThread(this.activity.updateTask);
  }
}
