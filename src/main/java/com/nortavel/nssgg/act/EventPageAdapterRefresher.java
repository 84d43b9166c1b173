/*
 * Runnable that calls notifyDataSetChanged on its adapter; it is posted to the UI thread when
 * image service replies arrive.
 */
package com.nortavel.nssgg.act;

final class EventPageAdapterRefresher
  implements Runnable
{
  final EventPageAdapter adapter;

  EventPageAdapterRefresher(EventPageAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void run()
  {
    this.adapter.notifyDataSetChanged();
  }
}
