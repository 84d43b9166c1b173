/*
 * Click handler that reads the clicked view's tag and fills one array with the view's window
 * location and then its screen location; nothing is stored or returned.
 */
package com.nortavel.nssgg.ui;

import android.view.View;

final class LocationClickListener implements android.view.View.OnClickListener {
    final BasePostAdapter owner;

    LocationClickListener(BasePostAdapter adapter) {
	super();
	owner = adapter;
    }

    @Override
    public final void onClick(View v) {
	v.getTag();

	int location[] = new int[2];
	
	v.getLocationInWindow(location);
	v.getLocationOnScreen(location);
    }
}
