/*
 * Cancels the owning dialog's Dialog when clicked, without calling the inputs callback.
 */
package com.nortavel.nssgg.ui;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

	final TripleInputDialog owner;

    CancelClickListener(TripleInputDialog dialog) {
        owner = dialog;
    }

    @Override
    public final void onClick(View v) {
        owner.dialog.cancel();
    }
}
