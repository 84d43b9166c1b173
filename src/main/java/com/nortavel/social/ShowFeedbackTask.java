/*
 * Posted by SnsCallbackHandler.showFeedback; shows the upload-no-photo message as a long toast in
 * the owner's context.
 */
package com.nortavel.social;

import android.widget.Toast;

final class ShowFeedbackTask implements Runnable {
    
    final SnsCallbackHandler owner;

    ShowFeedbackTask(SnsCallbackHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Toast.makeText(owner.context, R.string.upload_no_photo, Toast.LENGTH_LONG).show();
    }
    
}
