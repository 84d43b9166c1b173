/*
 * Runnable that walks the children currently attached to the adapter's list view and reads each
 * one's tag; it changes no state.
 */
package com.nortavel.nssgg.ui;

import android.view.View;

final class ChildTagRunnable implements Runnable {
    final BasePostAdapter owner;

    ChildTagRunnable(BasePostAdapter adapter) {
	super();
	owner = adapter;
    }

    @Override
    public final void run() {
	int j = owner.listView.getChildCount();
	int k = 0;
	while(k<j){
	    View childView = owner.listView.getChildAt(k);
	    childView.getTag();
	    k++;
	}
    }
}
