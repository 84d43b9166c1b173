/*
 * Plays a video page inside a WebView supplied by the caller. playVideo stops any earlier view,
 * installs VideoChromeClient and VideoWebClient, enables JavaScript and plugins, and loads the
 * URL. The chrome client reads active, activity, progressPrefix and cancelListener from here to
 * drive progressDialog. pauseVideo and resumeVideo suspend and restart WebView timers, and
 * resumeVideo also sets the active flag that progress display needs.
 */
package com.nortavel.nssgg.actions;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.nortavel.social.R;

public final class VideoPlayer {
    Activity activity;
    /**
     * True between resumeVideo and stopVideo; VideoChromeClient shows progress only while it is
     * set.
     */
    boolean active;
    ProgressDialog progressDialog;
    private WebView webView;
    String progressPrefix;
    DialogInterface.OnCancelListener cancelListener;

    final void dismissProgress() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    /**
     * pauseTimers is process-wide: it pauses JavaScript timers of every WebView, not just this
     * one.
     */
    public final void pauseVideo() {
        if (this.webView != null) {
            this.webView.pauseTimers();
        }
    }

    public final void playVideo(Activity activity, WebView view, String videoUrl, DialogInterface.OnCancelListener listener) {
        this.activity = activity;
        this.cancelListener = listener;
        this.progressPrefix = this.activity.getResources().getString(R.string.loading_string);
        // An earlier view is stopped first, which also clears active until resumeVideo runs again.
        if (this.webView != null) {
            stopVideo();
        }
        String debug = "VideoWebViewClient startVideoPlay [" + videoUrl + "]";
        // A null URL leaves the player with no view once any earlier view has been stopped.
        if (videoUrl != null) {
            this.webView = view;
            this.webView.setWebChromeClient(new VideoChromeClient(this, (byte)0));
            this.webView.setWebViewClient(new VideoWebClient(this, (byte)0));
            this.webView.setBackgroundColor(Color.BLACK);
            WebSettings settings = this.webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setPluginsEnabled(true);
            this.webView.setVisibility(View.VISIBLE);
            this.webView.loadUrl(videoUrl);
        }
    }

    public final void resumeVideo() {
        this.active = true;
        if (this.webView != null) {
            this.webView.resumeTimers();
        }
    }

    /**
     * Loading about:blank after stopLoading replaces the playing page before the view is hidden.
     * The reference is dropped so later calls skip the view.
     */
    public final void stopVideo() {
        this.active = false;
        dismissProgress();
        if (this.webView != null) {
            this.webView.onPause();
            this.webView.stopLoading();
            this.webView.loadUrl("about:blank");
            this.webView.setVisibility(View.GONE);
            this.webView = null;
        }
    }

}
