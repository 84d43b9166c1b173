/*
 * Shows a long toast for a comment-loading failure, reading the error code from its owner's
 * resultCode when run rather than when built, so the code set last before it runs is the one
 * shown.
 */
package com.nortavel.social;

import android.util.Log;
import android.widget.Toast;

final class LoadCommentErrorTask implements Runnable {
    
    final SnsCallbackHandler owner;

    LoadCommentErrorTask(SnsCallbackHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (owner.resultCode) {
        case -1011:
            Toast.makeText(owner.context, R.string.error_handler_post_not_exist, Toast.LENGTH_LONG).show();
            break;
        case -1006:
            Toast.makeText(owner.context, R.string.error_handler_no_network_connection, Toast.LENGTH_LONG).show();
            break;
        case -1004:
            Toast.makeText(owner.context, R.string.error_handler_service_busy, Toast.LENGTH_LONG).show();
            break;
        // Every other code, zero and positive ones included, is logged under the SocialJogger tag
        // and gets the generic load-comment error; for example -1007 shows that text, not the
        // timeout message.
        default:
            Log.e("SocialJogger", "handleLoadCommentError: "+ owner.resultCode);
            Toast.makeText(owner.context, R.string.post_comment_load_comment_error, Toast.LENGTH_LONG).show();
        }        
    }
    
}
