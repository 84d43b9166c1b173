/*
 * Finishes an account removal started by RemoveAccountClickListener, running the same steps
 * whatever counts and codes arrive. It first resets the stored Facebook agreement, so the next
 * Facebook login without the app asks for agreement again. It then sweeps empty custom groups,
 * broadcasts ACTION_ACCOUNT_CHANGED and closes AccountManager's progress and confirmation dialogs.
 */
package com.nortavel.nssgg.actions;

import android.content.Context;
import android.content.Intent;

import com.nortavel.social.ResultCallback;
import com.nortavel.nssgg.data.Group;
import com.nortavel.nssgg.data.People;

final class RemoveAccountCallback implements ResultCallback {
    final AccountManager manager;

    RemoveAccountCallback(AccountManager manager) {
        this.manager = manager;
    }

    public final void onResult(int count, int errorCode, int resultCode) {
        String debug = "Remove account [" + this.manager.serviceType + "] complete [" + count + ", " + errorCode + ", " + resultCode + "]";
        // Preferences are reopened when absent so the flag can always be written.
        if (this.manager.preferences == null) {
            this.manager.preferences = this.manager.context.getSharedPreferences("Preference", Context.MODE_PRIVATE);
        }
        if (this.manager.preferencesEditor == null) {
            this.manager.preferencesEditor = this.manager.preferences.edit();
        }
        this.manager.preferencesEditor.putBoolean("facebookLicenseAgrees", false);
        this.manager.preferencesEditor.commit();
        boolean removed = true;
        // Each pass fetches the groups again and handles at most one empty group, passing its
        // order to dismissNotice before rescanning. The loop ends when a pass finds no such group,
        // or when getItems returns null.
        while (removed) {
            boolean rescan = false;
            Group[] groups = this.manager.accountStore.getItems();
            if (groups == null) {
                break;
            } else {
                for (Group group : groups) {
                    int id = group.getId();
                    // Groups with ids 1 to 5 are left out of the sweep even when they are empty.
                    if ((id != 1 && id != 3 && id != 2 && id != 5 && id != 4)) {
                        People[] peoples = group.getPeople();
                        if (peoples == null || peoples.length == 0) {
                            this.manager.accountStore.dismissNotice(group.getOrder());
                            String info = "Empty group [" + group.getDisplayName() + "] is removed";
                            rescan = true;
                            break;
                        }
                    }
                }
                removed = rescan;
            }
        }
        Intent intent = new Intent("com.nortavel.nssgg.ACTION_ACCOUNT_CHANGED");
        this.manager.context.sendBroadcast(intent);
        this.manager.dismissProgress();
        this.manager.confirmDialog.dismiss();
    }
}
