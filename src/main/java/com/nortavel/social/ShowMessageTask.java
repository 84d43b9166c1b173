/*
 * Shows the people-profile load error as a long toast in the owner's context; it ignores
 * resultCode.
 */
package com.nortavel.social;

import android.widget.Toast;

final class ShowMessageTask implements Runnable {

    final SnsCallbackHandler owner;

    ShowMessageTask(SnsCallbackHandler handler) {
        this.owner = handler;
    }
    
    @Override
    public final void run() {
        Toast.makeText(owner.context, R.string.people_profile_load_error, Toast.LENGTH_LONG).show();
    }
   
}
