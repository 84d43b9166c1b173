/*
 * Receives the image service's answer for avatar downloads and, whatever the error code, posts the
 * adapter's redraw task to the UI thread.
 */
package com.nortavel.nssgg.act;

import com.nortavel.nssgg.service.IImageServiceCallbackStub;

// 下载图片到本地的回调函数
final class GuestServiceCallback extends IImageServiceCallbackStub {
    final GuestListAdapter adapter;

    GuestServiceCallback(GuestListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onResult(int errorCode, String url) {
        adapter.activity.runOnUiThread(adapter.notifyRunnable);
    }
}
