/*
 * Toggles select-all on the delete-thread list. If not every row is selected, it fills
 * selectedItems with every adapter item and shows the check icon. Otherwise it clears both the
 * selection and the icon. In both cases the list is redrawn and delete-all is enabled only when
 * something is selected.
 */
package com.nortavel.nssgg.act;

import android.view.View;

import com.nortavel.nssgg.data.MessageThread;
import com.nortavel.social.R;

final class DeleteMessageThreadSelectAllClickListener implements
		View.OnClickListener {
	final DeleteMessageThreadPageActivity activity;

	DeleteMessageThreadSelectAllClickListener(
			DeleteMessageThreadPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Comparing the two sizes picks the mode. For example, 2 of 5 selected selects all, and 5
		// of 5 clears. An empty list (0 of 0) counts as fully selected, so it takes the clearing
		// branch.
		if (this.activity.selectedItems.size() != this.activity.threadAdapter
				.getCount()) {
			this.activity.iconView.setImageResource(R.drawable.checkicon);
			this.activity.selectedItems.clear();
			int itemCount = this.activity.threadAdapter.getCount();
			for (int i = 0; i < itemCount; i++) {
				this.activity.selectedItems
						.add((MessageThread) this.activity.threadAdapter
								.getItem(i));
			}
			this.activity.threadAdapter.notifyDataSetChanged();
		} else {
			this.activity.iconView.setImageResource(0);
			this.activity.selectedItems.clear();
			this.activity.threadAdapter.notifyDataSetChanged();
		}
		if (this.activity.selectedItems.size() == 0) {
			this.activity.deleteAllButton.setEnabled(false);
		} else if (!this.activity.deleteAllButton.isEnabled()) {
			this.activity.deleteAllButton.setEnabled(true);
		}
	}
}
