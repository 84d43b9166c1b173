/*
 * Handles the confirm button of a directory delete dialog. When external storage is mounted, it
 * asks the activity to delete the chosen playlist and removes the row on success. Otherwise it
 * shows an error toast.
 */
package com.nortavel.nssgg.act;

import android.content.DialogInterface;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.nortavel.social.R;
import com.nortavel.nssgg.data.PlaylistItem;

// 删除所选目录的确定回调函数
final class DirDeleteConfirmListener implements DialogInterface.OnClickListener {

    final LcDirlistActivity activity;
    /**
     * Adapter index of the row the dialog was opened for, fixed when the listener is built.
     */
    private final int position;

    DirDeleteConfirmListener(LcDirlistActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // deleteSelected works on selected_playlist_address, so it must be set before the call.
            activity.selected_playlist_address = activity.adapter.getItem(position).address;
            Log.d("dbgtag", "dir delete current item url = " + activity.selected_playlist_address);
            // The row leaves the adapter only after deleteSelected reports success, so a failed
            // delete keeps it visible.
            if (activity.deleteSelected()) {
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
