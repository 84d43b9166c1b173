package com.nortavel.social;

import android.widget.Toast;

/**
 * Shows one fixed resource string for each known client code from -1001 to -1023.
 */
final class ResultToastTask implements Runnable {
    
    final SnsCallbackHandler owner;

    ResultToastTask(SnsCallbackHandler handler) {
        
        this.owner = handler;
    }

    @Override
    public final void run() {
        // -1017 and -1018 have no case and go to the default branch.
        switch (owner.resultCode) {
        case -1023:
            Toast.makeText(owner.context, 2131231040, Toast.LENGTH_LONG).show();
            break;
        case -1022:
            Toast.makeText(owner.context, 2131230948, Toast.LENGTH_LONG).show();
            break;
        case -1021:
            Toast.makeText(owner.context, 2131230945, Toast.LENGTH_LONG).show();
            break;
        case -1020:
            Toast.makeText(owner.context, 2131230946, Toast.LENGTH_LONG).show();
            break;
        case -1019:
            Toast.makeText(owner.context, 2131230944, Toast.LENGTH_LONG).show();
            break;
        case -1016:
            Toast.makeText(owner.context, 2131230943, Toast.LENGTH_LONG).show();
            break;
        case -1015:
            Toast.makeText(owner.context, 2131230942, Toast.LENGTH_LONG).show();
            break;
        case -1014:
            Toast.makeText(owner.context, 2131230941, Toast.LENGTH_LONG).show();
            break;
        case -1013:
            Toast.makeText(owner.context, 2131230940, Toast.LENGTH_LONG).show();
            break;
        case -1012:
            Toast.makeText(owner.context, 2131230939, Toast.LENGTH_LONG).show();
            break;
        case -1011:
            Toast.makeText(owner.context, 2131230936, Toast.LENGTH_LONG).show();
            break;
        case -1010:
            Toast.makeText(owner.context, 2131230937, Toast.LENGTH_LONG).show();
            break;
        case -1009:
            Toast.makeText(owner.context, 2131230938, Toast.LENGTH_LONG).show();
            break;
        case -1008:
            Toast.makeText(owner.context, 2131230928, Toast.LENGTH_LONG).show();
            break;
        case -1007:
            Toast.makeText(owner.context, 2131230927, Toast.LENGTH_LONG).show();
            break;
        case -1006:
            Toast.makeText(owner.context, 2131230926, Toast.LENGTH_LONG).show();
            break;
        case -1005:
            Toast.makeText(owner.context, 2131230934, Toast.LENGTH_LONG).show();
            break;
        case -1004:
            Toast.makeText(owner.context, 2131230933, Toast.LENGTH_LONG).show();
            break;
        case -1003:
            Toast.makeText(owner.context, 2131230932, Toast.LENGTH_LONG).show();
            break;
        case -1002:
            Toast.makeText(owner.context, 2131230931, Toast.LENGTH_LONG).show();
            break;
        case -1001:
            Toast.makeText(owner.context, 2131230929, Toast.LENGTH_LONG).show();
            break;
        // Non-negative codes show nothing; negative codes without a case show the shared default
        // text followed by the code, e.g. "text (-1099)".
        default :
            if (owner.resultCode < 0) {
                // The text is read once and kept in a static field for every handler; it stays in
                // the language that was loaded first.
                if (SnsCallbackHandler.defaultErrorText == null) {
                    SnsCallbackHandler.defaultErrorText = owner.context.getResources().getText(2131230930).toString();
                }
    	        Toast.makeText(owner.context, SnsCallbackHandler.defaultErrorText + " (" + owner.resultCode + ")", Toast.LENGTH_LONG).show();
            }
        }
    }
}
