/*
 * Runs after a people refresh in FacebookLoginActivity. A negative result is reported through
 * callbackHandler. Then, in every case, the progress dialog is dismissed, ACTION_ACCOUNT_CHANGED
 * is broadcast and the activity finishes.
 */
package com.nortavel.nssgg.act;

import android.content.Intent;

import com.nortavel.social.ResultCallback;

final class FacebookLoginRefreshCallback
  implements ResultCallback
{
  final FacebookLoginActivity activity;

  FacebookLoginRefreshCallback(FacebookLoginActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onResult(int cmdid, int seqid, int result)
  {
    String logMessage = "FacebookLoginActivity refresh people complete [" + cmdid + ", " + seqid + ", " + result + "]";
    if (result < 0)
      this.activity.callbackHandler.handleResult(result);
    this.activity.dismissProgressDialog();
    // The broadcast is sent even on failure, so receivers such as EventPageBroadcastReceiver
    // reload account state.
    this.activity.sendBroadcast(new Intent("com.nortavel.nssgg.ACTION_ACCOUNT_CHANGED"));
    this.activity.finish();
  }
}
