/*
 * Turns the triple-input dialog's confirm button on only while the watched text is non-empty,
 * updating in onTextChanged; the other callbacks are empty. It is attached only to the first
 * field, so the second and third fields never affect the button.
 */
package com.nortavel.nssgg.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class InputTextWatcher implements TextWatcher {

    final TripleInputDialog owner;

    InputTextWatcher(TripleInputDialog dialog) {
        owner = dialog;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    	// Empty text disables confirm; any other text enables it, including a single space.
    	if (s.toString().equals("")) {
    		owner.confirmButton.setEnabled(false);
    	} else if (!s.toString().equals("")) {
    		owner.confirmButton.setEnabled(true);
    	}
    }

}
