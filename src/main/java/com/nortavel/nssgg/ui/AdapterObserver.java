package com.nortavel.nssgg.ui;

import android.database.DataSetObserver;

/**
 * Rebuilds the list view's children when its adapter's data changes, keeping the first page
 * shown when it still exists.
 */
final class AdapterObserver extends DataSetObserver {
	final DoubleListView view;

	AdapterObserver(DoubleListView view) {
		this.view = view;
	}

	@Override
	public final void onChanged() {
		view.itemCount = view.adapter.getCount();
		// Falls back to the first page when the old first index is past the new end, for example
		// index 5 with 3 items.
		view.selectPosition(view.firstIndex < view.itemCount ? view.firstIndex : 0, false);
	}

	@Override
	public final void onInvalidated() {
		onChanged();
	}
}
