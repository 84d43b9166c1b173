/*
 * Click handler for a post action: only when the image loader's network check passes, it clears
 * the adapter's selected ids, redraws the list and reports -100 to the adapter's cache.
 */
package com.nortavel.nssgg.ui;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final BasePostAdapter owner;

    ActionClickListener(BasePostAdapter adapter) {
	super();
	owner = adapter;
    }

    @Override
    public final void onClick(View v) {
	if(owner.imageLoader.checkNetworkAndToast()){
	    v.getTag();

	    owner.selectedIds.clear();
	    owner.notifyDataSetChanged();
	    owner.cache.handleResult(-100);
	}
    }
}
