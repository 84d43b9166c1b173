/*
 * Click handler that reads the clicked view's tag and tells the adapter its data changed, so the
 * list redraws.
 */
package com.nortavel.nssgg.ui;

import android.view.View;

final class RefreshClickListener implements android.view.View.OnClickListener
{
	final BasePostAdapter owner;

	RefreshClickListener(BasePostAdapter adapter)
	{
		super();
		owner = adapter;
	}

	@Override
	public final void onClick(View v)
	{
	    v.getTag();
		owner.notifyDataSetChanged();
	}
}
