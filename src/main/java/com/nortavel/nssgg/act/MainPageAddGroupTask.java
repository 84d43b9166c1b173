package com.nortavel.nssgg.act;

/**
 * Rebuilds pages after a group change and moves to the right page; it retries while the activity
 * is paused.
 */
final class MainPageAddGroupTask implements Runnable {

	final MainPageActivity activity;
	
	MainPageAddGroupTask(MainPageActivity act) {
		activity = act;
	}

  @Override
	public final void run() {
		if (activity.resumed) {

			// The current item id is read before notifying the adapter, so the same page can be
			// found again after the rebuild.
			final int centerItemId = (int)activity.pageListView.getCenterItemId();

			// Notify page to reset, then switch page accordingly
			activity.pageAdapter.notifyDataSetChanged();
			activity.navigationPanel.getAdapter().notifyDataSetChanged();

			final int offset;
			// addedPageOrder -1 means no order was requested, so the previous page is kept by id.
			if (activity.addedPageOrder < 0) {
				offset = activity.pageAdapter.toVisibleIndex(centerItemId);
			} else {
				offset = activity.pageAdapter.toVisiblePosition(activity.addedPageOrder);
			}

			final String logMessage = "Set to added group [" + offset + ", " + activity.addedPageOrder + ", " + centerItemId + "]";

			// Switch to newly added page; the page list's select listener marks its id in the
			// navigation panel
			activity.pageListView.setSelection(offset);

			// Update titles
			activity.updateTitle(offset);

			// Clear page status
			activity.addedPageOrder = -1;
		} else {
			activity.pendingReload = true;
		}
	}

}
