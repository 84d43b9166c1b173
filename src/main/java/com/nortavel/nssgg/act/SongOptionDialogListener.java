/*
 * Plays the song at the row the dialog was opened for. The clicked option index is not read, so
 * every option does the same.
 */
package com.nortavel.nssgg.act;

import android.content.DialogInterface;

// 歌曲处理选项对话的处理函数
final class SongOptionDialogListener implements DialogInterface.OnClickListener {

    private final int position;
    final LcPlaylistActivity activity;

    SongOptionDialogListener(LcPlaylistActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int item) {
        LcPlaylistActivity.playItem(activity, position);
    }
}
