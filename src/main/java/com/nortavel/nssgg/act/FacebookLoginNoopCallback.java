/*
 * Result callback whose onResult has an empty body, so every completion it receives is ignored.
 */
package com.nortavel.nssgg.act;

import com.nortavel.social.ResultCallback;

final class FacebookLoginNoopCallback
  implements ResultCallback
{
  final FacebookLoginActivity activity;

  FacebookLoginNoopCallback(FacebookLoginActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onResult(int cmdid, int seqid, int result)
  {
  }
}
