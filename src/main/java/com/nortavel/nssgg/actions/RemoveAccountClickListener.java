/*
 * OK button of the remove-account dialog. It cancels pending store work when getStatus is nonzero
 * and shows a progress dialog the user cannot dismiss. It then asks the store to remove the
 * account for the manager's current serviceType, with RemoveAccountCallback receiving the result.
 */
package com.nortavel.nssgg.actions;

import android.app.ProgressDialog;
import android.view.View;

import com.nortavel.social.R;

final class RemoveAccountClickListener implements View.OnClickListener {
    final AccountManager manager;

    RemoveAccountClickListener(AccountManager manager) {
        this.manager = manager;
    }

    public final void onClick(View v) {
        if (this.manager.accountStore.getStatus() != 0) {
            this.manager.accountStore.cancelAll();
        }
        // A progress dialog already showing is reused, so repeated clicks don't stack spinners.
        if (this.manager.progressDialog == null || !this.manager.progressDialog.isShowing()) {
            this.manager.dismissProgress();
            this.manager.progressDialog = new ProgressDialog(this.manager.context);
            this.manager.progressDialog.setMessage(this.manager.context.getResources().getString(R.string.loading_string));
            this.manager.progressDialog.setIndeterminate(true);
            this.manager.progressDialog.setCancelable(false);
            this.manager.progressDialog.show();
        }
        int errorCode = this.manager.accountStore.removeAccount(this.manager.serviceType, this.manager.removeAccountCallback);
        // A negative return closes the progress dialog at once.
        if (errorCode < 0) {
            String info = "RemoveAccount error, type: " + this.manager.serviceType + ", errorCode: " + errorCode;
            this.manager.dismissProgress();
        }
    }
}
