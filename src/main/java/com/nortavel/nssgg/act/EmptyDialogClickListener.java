/*
 * Does nothing on click; it fills a dialog button slot that needs a listener but no action beyond
 * the dialog's own handling.
 */
package com.nortavel.nssgg.act;

import android.content.DialogInterface;

// 空的对话处理函数
final class EmptyDialogClickListener implements DialogInterface.OnClickListener {

    final LcDirlistActivity activity;

    EmptyDialogClickListener(LcDirlistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
