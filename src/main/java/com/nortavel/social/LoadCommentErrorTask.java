package com.nortavel.social;

import android.util.Log;
import android.widget.Toast;

/**
 * Reads the shared resultCode; 3 codes have their own text and every other code is logged and
 * shown a generic one.
 */
final class LoadCommentErrorTask implements Runnable {
    
    final SnsCallbackHandler owner;

    LoadCommentErrorTask(SnsCallbackHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (owner.resultCode) {
        case -1011:
            Toast.makeText(owner.context, 2131230936, Toast.LENGTH_LONG).show();
            break;
        case -1006:
            Toast.makeText(owner.context, 2131230926, Toast.LENGTH_LONG).show();
            break;
        case -1004:
            Toast.makeText(owner.context, 2131230933, Toast.LENGTH_LONG).show();
            break;
        default:
            // Only this branch logs, so the known codes leave no trace in the log.
            Log.e("SocialJogger", "handleLoadCommentError: "+ owner.resultCode);
            Toast.makeText(owner.context, 2131230893, Toast.LENGTH_LONG).show();
        }        
    }
    
}
