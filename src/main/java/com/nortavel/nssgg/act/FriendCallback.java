/*
 * Image service callback for the friend adapter. Each result posts the adapter's notify runnable
 * to the activity handler, so the redraw runs on the handler's thread rather than the calling one.
 */
package com.nortavel.nssgg.act;

import com.nortavel.nssgg.service.IImageServiceCallbackStub;

final class FriendCallback
extends IImageServiceCallbackStub
{
    final FriendListAdapter adapter;

    FriendCallback(FriendListAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onResult(int callbackId, String tag)
    {
        this.adapter.activity.handler.post(this.adapter.notifyRunnable);
    }

}
