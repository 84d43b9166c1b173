package com.nortavel.nssgg.ui;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final PostListAdapter owner;

    ActionClickListener(PostListAdapter adapter) {
	super();
	owner = adapter;
    }

    @Override
    public final void onClick(View v) {
	// Clicks are ignored until the cache is ready.
	if(owner.cache.isReady()){
	    v.getTag();

	    // The selection is cleared before the list refresh, then status -100 is shown.
	    PostListAdapter.clearSelection(owner);
	    PostListAdapter.notifyDataChanged(owner);
	    owner.statusHandler.showStatus(-100);
	}
    }
}
