/*
 * Cancel button of AccountManager's remove-account dialog. It cancels confirmDialog, which
 * showRemoveAccountDialog must have created before this click.
 */
package com.nortavel.nssgg.actions;

import android.view.View;

final class DialogCancelClickListener implements View.OnClickListener {
    final AccountManager manager;

    DialogCancelClickListener(AccountManager manager) {
        this.manager = manager;
    }

    public final void onClick(View v) {
        this.manager.confirmDialog.cancel();
    }
}
