/*
 * Relays the four a callbacks to FacebookLoginActivity. The Bundle variant passes its payload to
 * handleLoginBundle, and the other three finish the activity; the two that take error objects
 * print their stack traces first.
 */
package com.nortavel.nssgg.act;

import android.os.Bundle;

final class FacebookLoginListener
  implements com.a.a.d
{
  final FacebookLoginActivity activity;

  FacebookLoginListener(FacebookLoginActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void a()
  {
    this.activity.finish();
  }

  @Override
  public final void a(Bundle payload)
  {
    this.activity.handleLoginBundle(payload);
  }

  @Override
  public final void a(com.a.a.a error)
  {
    error.printStackTrace();
    this.activity.finish();
  }

  @Override
  public final void a(com.a.a.e error)
  {
    error.printStackTrace();
    this.activity.finish();
  }
}
