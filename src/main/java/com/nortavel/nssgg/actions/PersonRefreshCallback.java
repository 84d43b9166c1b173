/*
 * Receives the result of refreshing a person's data for the quick-action popup. It acts only while
 * the controller's progress dialog is showing, so a result is dropped if that dialog was closed or
 * never opened. On success, it looks the person up by pendingQuery and pendingType, stores them in
 * pendingPerson and posts reshowTask. A negative errorCode is handed to errorReporter instead.
 */
package com.nortavel.nssgg.actions;

import android.util.Log;

import com.nortavel.social.ResultCallback;
import com.nortavel.nssgg.data.People;

final class PersonRefreshCallback implements ResultCallback {
    final ContactQuickActions controller;

    PersonRefreshCallback(ContactQuickActions controller) {
        this.controller = controller;
    }

    public final void onResult(int createdCount, int updatedCount, int errorCode) {
        String debug = "Post list item icon RefreshPersonCompleteCallback [" + createdCount + ", " + updatedCount + ", " + errorCode + "]";
        if (this.controller.progressDialog != null) {
            if (!this.controller.progressDialog.isShowing()) {
                return;
            }
            this.controller.dismissProgress();
            if (errorCode >= 0) {
                People people = this.controller.accountManager.getPerson(this.controller.pendingQuery, this.controller.pendingType);
                // When the lookup finds nothing, the popup is not shown again and only an error is
                // logged.
                if (people == null) {
                    Log.e("SocialJogger", "Cannot launch quick contact because no people information");
                    return;
                }
                this.controller.pendingPerson = people;
                this.controller.handler.post(this.controller.reshowTask);
                return;
            }
            this.controller.errorReporter.handleResult(errorCode);
        }
    }
}
