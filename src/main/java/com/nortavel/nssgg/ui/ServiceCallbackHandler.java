/*
 * Image service callback that ignores its arguments and posts the adapter's refreshTask to the
 * adapter's handler, so the refresh runs on that handler's thread.
 */
package com.nortavel.nssgg.ui;

import com.nortavel.nssgg.service.IImageServiceCallbackStub;

final class ServiceCallbackHandler extends IImageServiceCallbackStub
{
    final BasePostAdapter owner;

    ServiceCallbackHandler(BasePostAdapter adapter)
    {
        super();
        owner = adapter;
    }

    @Override
    public final void onResult(int command, String str)
    {
        owner.handler.post(owner.refreshTask);
    }
}
