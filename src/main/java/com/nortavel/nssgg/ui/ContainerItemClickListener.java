/*
 * Toggles which receiver chip in a MessageReceiverContainer is selected, keeping at most one chip
 * highlighted without touching the input field's background.
 */
package com.nortavel.nssgg.ui;

import android.view.View;

import com.nortavel.social.R;

final class ContainerItemClickListener implements View.OnClickListener {
	final MessageReceiverContainer container;
	
	ContainerItemClickListener(MessageReceiverContainer container) {
		this.container = container;
	}
	
	@Override
	public final void onClick(View view) {
		int count = this.container.getChildCount();
		for (int index = 0; index < count; ++index) {
			View child = this.container.getChildAt(index);
			if (child != view && child != this.container.inputView) {
				child.setBackgroundResource(R.drawable.phone_unselected);
			}
		}
		
		// A second tap on the selected chip deselects it and restores the input's minimum width.
		// Tapping another chip selects it and drops the input's minimum width to zero.
		if (this.container.selectedView == view) {
			view.setBackgroundResource(R.drawable.phone_unselected);
			this.container.selectedView = null;
			this.container.inputView.setMinWidth(this.container.minInputWidth);
		} else {
			view.setBackgroundResource(R.drawable.phone_selected);
			this.container.selectedView = view;
			this.container.inputView.setMinWidth(0);
			this.container.inputMethodManager.showSoftInput(this.container.selectedView, 0);
		}
	}
}
