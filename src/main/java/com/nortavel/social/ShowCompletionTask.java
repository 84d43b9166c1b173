/*
 * Posted by SnsCallbackHandler.showCompletion; shows the event-not-exist message as a long toast,
 * whatever resultCode holds.
 */
package com.nortavel.social;

import android.widget.Toast;

final class ShowCompletionTask implements Runnable {
    
    final SnsCallbackHandler owner;

    ShowCompletionTask(SnsCallbackHandler handler) {
        this.owner = handler;
    }

    @Override
    public final void run() {
        Toast.makeText(owner.context, R.string.error_handler_event_not_exist, Toast.LENGTH_LONG).show();
    }
    
}
