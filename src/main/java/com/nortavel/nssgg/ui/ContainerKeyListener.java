/*
 * Key listener that turns a DEL press in an empty input into removing one receiver from a
 * MessageReceiverContainer, then notifies the container's callback of the deletion.
 */
package com.nortavel.nssgg.ui;

import android.view.KeyEvent;
import android.view.View;

import com.nortavel.social.R;

final class ContainerKeyListener implements View.OnKeyListener {
	final MessageReceiverContainer container;
	
	ContainerKeyListener(MessageReceiverContainer container) {
		this.container = container;
	}
	
	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		// Needs more than one child because the input itself is one; with only the input present,
		// DEL passes through untouched.
		if ((keyCode == KeyEvent.KEYCODE_DEL)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)
				&& (this.container.inputView.length() == 0)
				&& (this.container.getChildCount() > 1)) {
			// With no chip selected the last receiver goes; otherwise the selected chip's receiver
			// goes, read from its tag under the phone_unselected drawable id.
			if (this.container.selectedView == null) {
				MessageReceiverContainer.logDebug("MessageReceiverContainer receive DEL key event and to remove the last item");
				String lastReceiver = this.container.receivers.remove(this.container.receivers.size() - 1);
				this.container.removeReceiver(lastReceiver);
			} else {
				MessageReceiverContainer.logDebug("MessageReceiverContainer receive DEL key event and to remove the focused item");
		    	
				String receiver = (String)this.container.selectedView.getTag(R.drawable.phone_unselected);;
				this.container.removeReceiver(receiver);
			}
			
			this.container.inputView.setMinWidth(this.container.minInputWidth);
			
			if (this.container.callback != null) {
				this.container.callback.onReceiverDeleted();
			}
		}
		// Returning false leaves the event unconsumed, so the input still handles the key.
		return false;
	}
}
