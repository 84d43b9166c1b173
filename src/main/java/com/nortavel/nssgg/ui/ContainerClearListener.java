/*
 * Click handler that clears the selection on every receiver chip in a MessageReceiverContainer,
 * skipping its input field, and then refocuses the input with the soft keyboard shown.
 */
package com.nortavel.nssgg.ui;

import android.view.View;

import com.nortavel.social.R;

final class ContainerClearListener implements View.OnClickListener {
	final MessageReceiverContainer container;
	
	ContainerClearListener(MessageReceiverContainer container) {
		this.container = container;
	}
	
	@Override
	public final void onClick(View view) {
		int count = this.container.getChildCount();
		for (int index = 0; index < count; ++index) {
			View child = this.container.getChildAt(index);
			if(child != this.container.inputView){
			child.setBackgroundResource(R.drawable.phone_unselected);
			child.setTag(Boolean.valueOf(false));
			}
		}
		
		this.container.selectedView = null;
		// Text is cleared only when the input is not visible, so a visible input keeps what the
		// user typed.
		if (this.container.inputView.getVisibility() != View.VISIBLE) {
			this.container.inputView.setText("");
		}
		
		this.container.inputView.setMinWidth(this.container.minInputWidth);
		this.container.refreshReceivers();
		this.container.inputView.requestFocus();
		this.container.inputMethodManager.showSoftInput(this.container.inputView, 0);
	}
}
