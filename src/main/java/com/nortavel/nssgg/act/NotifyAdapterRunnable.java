/*
 * Runnable that tells the request list adapter its data changed, so the notify can be posted to a
 * handler.
 */
package com.nortavel.nssgg.act;

final class NotifyAdapterRunnable
implements Runnable
{
    final FriendManagementActivity activity;

    NotifyAdapterRunnable(FriendManagementActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        this.activity.requestAdapter.notifyDataSetChanged();
    }
}
