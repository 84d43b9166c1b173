/*
 * WebViewClient installed by VideoPlayer.playVideo; it keeps default page handling, and
 * onPageFinished defers to the superclass.
 */
package com.nortavel.nssgg.actions;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class VideoWebClient extends WebViewClient {
    final VideoPlayer player;

    private VideoWebClient(VideoPlayer player) {
        this.player = player;
    }

    VideoWebClient(VideoPlayer player, byte ignored) {
        this(player);
    }

    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        String debug = "VideoWebViewClient onPageFinished [" + url + "]";
    }

}
