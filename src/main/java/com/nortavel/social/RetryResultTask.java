/*
 * Shows sign-in errors: handleSignInError stores the code and posts this task; -1006 and -1005 get
 * sign-in wording, where -1005 shows a wrong account or password rather than invalid parameter.
 */
package com.nortavel.social;

import android.widget.Toast;

final class RetryResultTask implements Runnable {

    final SnsCallbackHandler owner;

    RetryResultTask(SnsCallbackHandler handler) {
        this.owner = handler;
    }
    
    @Override
    public final void run() {
        switch (owner.resultCode) {
        case -1006:
            Toast.makeText(owner.context, R.string.error_handler_no_network_connection, Toast.LENGTH_LONG).show();
            break;
        case -1005:
            Toast.makeText(owner.context, R.string.error_handler_account_password_error, Toast.LENGTH_LONG).show();
            break;            
        // Other codes go back through handleResult, which posts ResultToastTask, so they take a
        // second trip through the Handler queue.
        default :
            owner.handleResult(owner.resultCode);
        }
    }
   
}
