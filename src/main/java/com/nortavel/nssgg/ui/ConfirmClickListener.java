/*
 * On a confirm click, passes the three field texts to the owner's callback if one is set, then
 * dismisses the dialog in either case.
 */
package com.nortavel.nssgg.ui;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

	final TripleInputDialog owner;

    ConfirmClickListener(TripleInputDialog dialog) {
        owner = dialog;
    }

    @Override
    public final void onClick(View v) {
    	if (owner.callback != null) {
    		// The second field is read even when mode has hidden it.
    		owner.callback.onInputsConfirmed(owner.firstInput.getText().toString(), owner.secondInput.getText().toString(),
    				owner.thirdInput.getText().toString());
    	}
        owner.dialog.dismiss();
    }
}
