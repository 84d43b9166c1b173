/*
 * Dismisses the activity's progress dialog if one is stored and clears the field, so later checks
 * and dismissals find no dialog.
 */
package com.nortavel.nssgg.act;

final class DismissProgressDialogTask implements Runnable{
    final PageUpdateActivity activity;
    
    DismissProgressDialogTask(PageUpdateActivity activity){
        this.activity = activity;
    }
    
    public final void run() {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
    }
}
