/*
 * Handles the confirm button of a song delete dialog. With external storage mounted, it points the
 * activity's current URL at the chosen row and removes the row when checkCurrentUrl reports true.
 * Otherwise it shows an error toast.
 */
package com.nortavel.nssgg.act;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import com.nortavel.social.R;
import com.nortavel.nssgg.data.PlaylistItem;

// 歌曲删除处理函数
final class SongDeleteConfirmListener implements DialogInterface.OnClickListener {

    final LcPlaylistActivity activity;
    private final int position;

    SongDeleteConfirmListener(LcPlaylistActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Set before checkCurrentUrl runs, and it keeps this row's address afterwards.
            activity.currentUrl = activity.adapter.getItem(position).address;

            // A false result leaves the row in place and shows the delete error.
            if (LcPlaylistActivity.checkCurrentUrl(activity)) {
                PlaylistItem item = activity.adapter.getItem(position);
                activity.adapter.remove(item);
                activity.adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(activity, R.string.delete_file_error, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity.context, R.string.external_storage_not_available, Toast.LENGTH_SHORT).show();
        }
    }
}
