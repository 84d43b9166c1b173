/*
 * Shows the soft keyboard for the container's input when focus arrives, and asks the container to
 * refresh its receivers when focus leaves.
 */
package com.nortavel.nssgg.ui;

import android.view.View;

final class ContainerFocusListener implements View.OnFocusChangeListener {
	final MessageReceiverContainer container;
	
	ContainerFocusListener(MessageReceiverContainer container) {
		this.container = container;
	}
	
	@Override
	public final void onFocusChange(View view, boolean focused) {
		if (focused) {
			this.container.inputMethodManager.showSoftInput(this.container.inputView, 0);
		} else {
			this.container.refreshReceivers();
		}
	}
}
