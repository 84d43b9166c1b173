/*
 * Toggles between play and pause on each click through the playlist activity's static helper.
 */
package com.nortavel.nssgg.act;

import android.view.View;

// 播放暂停按钮的点击处理函数
final class PlayerControlClickListener implements View.OnClickListener {
    final LcPlaylistActivity activity;

    PlayerControlClickListener(LcPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LcPlaylistActivity.togglePlayPause(activity);
    }
}
