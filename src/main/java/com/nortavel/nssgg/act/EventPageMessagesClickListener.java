/*
 * Moves from the events page to MessageThreadPageActivity. It starts that activity, suppresses the
 * transition animation with overridePendingTransition(0, 0), and finishes this activity so it is
 * not left behind.
 */
package com.nortavel.nssgg.act;

import android.content.Intent;
import android.view.View;

final class EventPageMessagesClickListener
  implements View.OnClickListener
{
  final EventPageActivity activity;

  EventPageMessagesClickListener(EventPageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v)
  {
    Intent intent = new Intent(this.activity, MessageThreadPageActivity.class);
    this.activity.startActivity(intent);
    this.activity.overridePendingTransition(0, 0);
    this.activity.finish();
  }
}
