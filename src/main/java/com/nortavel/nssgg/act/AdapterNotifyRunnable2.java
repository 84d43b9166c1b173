/*
 * Wraps the guest adapter's notifyDataSetChanged in a Runnable so it can be posted to the UI
 * thread.
 */
package com.nortavel.nssgg.act;

// 通知data change的任务
final class AdapterNotifyRunnable2 implements Runnable {

    final GuestListAdapter adapter;

    AdapterNotifyRunnable2(GuestListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        adapter.notifyDataSetChanged();
    }
}
