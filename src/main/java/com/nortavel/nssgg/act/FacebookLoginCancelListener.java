/*
 * Dialog cancel listener that finishes FacebookLoginActivity, so cancelling the dialog ends the
 * whole activity.
 */
package com.nortavel.nssgg.act;

import android.content.DialogInterface;

final class FacebookLoginCancelListener
  implements DialogInterface.OnCancelListener
{
  final FacebookLoginActivity activity;

  FacebookLoginCancelListener(FacebookLoginActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onCancel(DialogInterface dialog)
  {
    this.activity.finish();
  }
}
