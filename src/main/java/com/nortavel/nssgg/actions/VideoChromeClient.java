/*
 * Reports page-load progress for VideoPlayer's WebView. Below 100 percent, and only while the
 * player is active, it keeps a cancelable progress dialog showing, wired to the player's cancel
 * listener. It sets the dialog's message to the loading prefix plus the percentage, so 45 gives
 * the prefix followed by "45%". At 100, the dialog is closed.
 */
package com.nortavel.nssgg.actions;

import android.app.ProgressDialog;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class VideoChromeClient extends WebChromeClient {
    final VideoPlayer player;

    private VideoChromeClient(VideoPlayer player) {
        this.player = player;
    }

    VideoChromeClient(VideoPlayer player, byte ignored) {
        this(player);
    }

    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        String debug = "Loading video page progress [" + newProgress + "]";
        if (newProgress < 100) {
            // active is set only by resumeVideo and cleared by stopVideo, so no dialog appears
            // before resumeVideo runs.
            if (this.player.active) {
                if (this.player.progressDialog == null || !this.player.progressDialog.isShowing()) {
                    this.player.dismissProgress();
                    this.player.progressDialog = new ProgressDialog(this.player.activity);
                    this.player.progressDialog.setOnCancelListener(this.player.cancelListener);
                    this.player.progressDialog.setIndeterminate(true);
                    this.player.progressDialog.setCancelable(true);
                    this.player.progressDialog.show();
                }
                this.player.progressDialog.setMessage(this.player.progressPrefix + newProgress + "%");
                return;
            }
            return;
        }
        this.player.dismissProgress();
    }
}
