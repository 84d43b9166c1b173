/*
 * Watches the container's input text. Once the text is non-empty, any selected chip is deselected
 * and the input regains its minimum width. If a callback is set, it gets the full text after every
 * change.
 */
package com.nortavel.nssgg.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.nortavel.social.R;

final class ContainerTextWatcher implements TextWatcher {
	final MessageReceiverContainer container;
	
	ContainerTextWatcher(MessageReceiverContainer container) {
		this.container = container;
	}
	
	@Override
	public final void afterTextChanged(Editable editable) {
		// An empty edit, such as clearing the field, leaves the current selection in place.
		if (editable.length() > 0 && this.container.selectedView != null) {
			this.container.selectedView.setBackgroundResource(R.drawable.phone_unselected);
			this.container.selectedView = null;
			this.container.inputView.setMinWidth(this.container.minInputWidth);
		}
		
		if (this.container.callback != null) {
			this.container.callback.onInputChanged(editable.toString());
		}
	}
	
	@Override
	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}
	
	@Override
	public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
	}
}
