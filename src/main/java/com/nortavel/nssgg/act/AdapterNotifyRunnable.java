/*
 * Posted by FriendCallback to the activity handler, so the friend list redraws there after image
 * results arrive.
 */
package com.nortavel.nssgg.act;

final class AdapterNotifyRunnable
implements Runnable
{
    final FriendListAdapter adapter;

    AdapterNotifyRunnable(FriendListAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void run()
    {
        this.adapter.notifyDataSetChanged();
    }
}
