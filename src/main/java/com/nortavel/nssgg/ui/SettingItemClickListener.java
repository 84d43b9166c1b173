/*
 * Opens the owning setting item's list dialog when the item is clicked, and does nothing if no
 * dialog has been set.
 */
package com.nortavel.nssgg.ui;

import android.view.View;

final class SettingItemClickListener implements View.OnClickListener {

    final SettingListDialogItem owner;

    SettingItemClickListener(SettingListDialogItem item) {
        owner = item;
    }

    @Override
    public final void onClick(View v) {
        if (owner.listDialog != null) {
            owner.listDialog.show();
        }
    }
}
