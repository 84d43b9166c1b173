package com.nortavel.nssgg.act;

import com.nortavel.nssgg.webservice.FriendPageListener;

/**
 * Relays friend page loading to the activity's progress display.
 */
final class FlickrAddFriendListener implements FriendPageListener
{
  final FlickrAddFriendActivity activity;

  FlickrAddFriendListener(FlickrAddFriendActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onLoadFailed()
  {
    if (this.activity.finishWhenDone)
    {
      // -1 is Activity.RESULT_OK, so even a failed load reports OK to the caller.
      this.activity.setResult(-1);
      this.activity.finish();
    }
  }

  @Override
  public final void onProgress(int progress)
  {
    if (this.activity.progressVisible)
      if (progress < 100)
        this.activity.setProgressText(String.valueOf(this.activity.progressText) + progress + "%");
      else
        this.activity.dismissProgress();
  }
}
