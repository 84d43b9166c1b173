/*
 * Load listener for FlickrAddFriendActivity that acts only while the activity's active flag is
 * set. Failure finishes it, progress below 100 shows loadingMessage followed by the percentage,
 * and 100 or more dismisses the dialog.
 */
package com.nortavel.nssgg.act;

import android.app.Activity;

import com.nortavel.nssgg.webservice.FriendPageListener;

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
    if (this.activity.active)
    {
      // Even a failed load reports RESULT_OK to the caller.
      this.activity.setResult(Activity.RESULT_OK);
      this.activity.finish();
    }
  }

  @Override
  public final void onProgress(int progress)
  {
    // For example, a loadingMessage of Loading followed by a space and progress 40 shows Loading
    // 40%.
    if (this.activity.active)
      if (progress < 100)
        this.activity.showProgress(String.valueOf(this.activity.loadingMessage) + progress + "%");
      else
        this.activity.dismissProgressDialog();
  }
}
