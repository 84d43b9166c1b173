/*
 * Creates an indeterminate, cancelable progress dialog with the loading message, shows it and
 * stores it in progressDialog. DismissProgressDialogTask and PeopleRefreshListener look for it
 * there.
 */
package com.nortavel.nssgg.act;

import android.app.ProgressDialog;

import com.nortavel.social.R;

final class ShowProgressDialogTask implements Runnable{
    final PageUpdateActivity activity;
    
    ShowProgressDialogTask(PageUpdateActivity activity){
        this.activity = activity;
    }
    
    public final void run() {
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage(activity.appContext.getResources()
                .getString(R.string.loading_string));
        activity.progressDialog.setIndeterminate(true);
        activity.progressDialog.setCancelable(true);
        activity.progressDialog.show();
    }
}
