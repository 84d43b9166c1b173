/*
 * Handles the add-account result in FacebookLoginActivity. A negative result closes the progress
 * dialog, reports a sign-in error and finishes. Otherwise it starts refreshPeople(0, 1) with
 * refreshCallback and leaves the dialog open until that callback completes.
 */
package com.nortavel.nssgg.act;

import android.content.Intent;

import com.nortavel.social.ResultCallback;

final class FacebookLoginAddAccountCallback  implements ResultCallback
{
  final FacebookLoginActivity activity;

  FacebookLoginAddAccountCallback(FacebookLoginActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onResult(int cmdid, int taskid, int result)
  {
    String logMessage = "Add account complete [" + cmdid + ", " + taskid + ", " + result + "]";
    if (result < 0)
    {
      this.activity.dismissProgressDialog();
      this.activity.callbackHandler.handleSignInError(result);
      this.activity.finish();
    }
    else
    {
      // Account added; the activity finishes here only if the follow-up refresh cannot be started
      int ret = this.activity.api.refreshPeople(0, 1, this.activity.refreshCallback);
      if (ret < 0)
      {
        this.activity.dismissProgressDialog();
        this.activity.callbackHandler.handleResult(ret);
        // The refresh failed, but account state changed, so receivers are still told.
        this.activity.sendBroadcast(new Intent("com.nortavel.nssgg.ACTION_ACCOUNT_CHANGED"));
        this.activity.finish();
      }
    }
  }
}
