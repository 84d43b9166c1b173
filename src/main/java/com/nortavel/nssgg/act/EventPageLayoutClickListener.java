package com.nortavel.nssgg.act;

import android.content.Intent;
import android.view.View;

/**
 * Switches to the phone's own messaging application, with no transition, and closes this page.
 */
final class EventPageLayoutClickListener
  implements View.OnClickListener
{
  final EventPageActivity activity;

  EventPageLayoutClickListener(EventPageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v)
  {
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_MAIN);
    intent.setPackage("com.android.mms");
    intent.setType("vnd.android-dir/mms-sms");
    this.activity.startActivity(intent);
    // Both transitions are 0, so no animation plays; finish then drops this page so Back does not
    // return to it.
    this.activity.overridePendingTransition(0, 0);
    this.activity.finish();
  }
}
