/*
 * Turns a client error code into a long toast: SnsCallbackHandler.handleResult stores the code in
 * resultCode and posts this task to its Handler, and run reads that field when the Handler runs
 * it. Each code from -1001 to -1023 that has a case gets its own string resource; -1017 and -1018
 * have no case.
 */
package com.nortavel.social;

import android.widget.Toast;

final class ResultToastTask implements Runnable {
    
    final SnsCallbackHandler owner;

    ResultToastTask(SnsCallbackHandler handler) {
        
        this.owner = handler;
    }

    @Override
    public final void run() {
        // The field is read at run time, so if handleResult is called again before this runs, the
        // newer code is the one shown.
        switch (owner.resultCode) {
        case -1023:
            Toast.makeText(owner.context, R.string.error_handler_ssl_exception, Toast.LENGTH_LONG).show();
            break;
        case -1022:
            Toast.makeText(owner.context, R.string.error_handler_cannot_send_message, Toast.LENGTH_LONG).show();
            break;
        case -1021:
            Toast.makeText(owner.context, R.string.error_handler_cannot_share_post, Toast.LENGTH_LONG).show();
            break;
        case -1020:
            Toast.makeText(owner.context, R.string.error_handler_login_timestamp_old, Toast.LENGTH_LONG).show();
            break;
        case -1019:
            Toast.makeText(owner.context, R.string.error_handler_exceed_upload_limitation, Toast.LENGTH_LONG).show();
            break;
        case -1016:
            Toast.makeText(owner.context, R.string.error_handler_message_too_long, Toast.LENGTH_LONG).show();
            break;
        case -1015:
            Toast.makeText(owner.context, R.string.error_handler_invalid_signature, Toast.LENGTH_LONG).show();
            break;
        case -1014:
            Toast.makeText(owner.context, R.string.error_handler_anto_flood, Toast.LENGTH_LONG).show();
            break;
        case -1013:
            Toast.makeText(owner.context, R.string.error_handler_image_type_not_support, Toast.LENGTH_LONG).show();
            break;
        case -1012:
            Toast.makeText(owner.context, R.string.error_handler_file_not_exist, Toast.LENGTH_LONG).show();
            break;
        case -1011:
            Toast.makeText(owner.context, R.string.error_handler_post_not_exist, Toast.LENGTH_LONG).show();
            break;
        case -1010:
            Toast.makeText(owner.context, R.string.error_handler_auth_token_expired, Toast.LENGTH_LONG).show();
            break;
        case -1009:
            Toast.makeText(owner.context, R.string.error_handler_login_error, Toast.LENGTH_LONG).show();
            break;
        case -1008:
            Toast.makeText(owner.context, R.string.error_handler_data_parsing, Toast.LENGTH_LONG).show();
            break;
        case -1007:
            Toast.makeText(owner.context, R.string.error_handler_request_timeout, Toast.LENGTH_LONG).show();
            break;
        case -1006:
            Toast.makeText(owner.context, R.string.error_handler_no_network_connection, Toast.LENGTH_LONG).show();
            break;
        case -1005:
            Toast.makeText(owner.context, R.string.error_handler_invalid_parameter, Toast.LENGTH_LONG).show();
            break;
        case -1004:
            Toast.makeText(owner.context, R.string.error_handler_service_busy, Toast.LENGTH_LONG).show();
            break;
        case -1003:
            Toast.makeText(owner.context, R.string.error_handler_interrupted, Toast.LENGTH_LONG).show();
            break;
        case -1002:
            Toast.makeText(owner.context, R.string.error_handler_remote_process_exception, Toast.LENGTH_LONG).show();
            break;
        case -1001:
            Toast.makeText(owner.context, R.string.error_handler_no_service_type_match, Toast.LENGTH_LONG).show();
            break;
        // Unlisted negative codes land here, for example -100, which ErrorCodeMapper gives for
        // server code -10001, or the unlisted -1017.
        default :
            // Zero and positive codes show no toast at all, such as a code ErrorCodeMapper leaves
            // unchanged like 404.
            if (owner.resultCode < 0) {
                // The unknown-error text is loaded from resources once and cached in a static
                // field shared by every handler, so later toasts reuse it.
                if (SnsCallbackHandler.defaultErrorText == null) {
                    SnsCallbackHandler.defaultErrorText = owner.context.getResources().getText(R.string.error_handler_unknown).toString();
                }
    	        // The code is appended in parentheses, so -100 shows as the unknown-error text
    	        // followed by (-100).
    	        Toast.makeText(owner.context, SnsCallbackHandler.defaultErrorText + " (" + owner.resultCode + ")", Toast.LENGTH_LONG).show();
            }
        }
    }
}
