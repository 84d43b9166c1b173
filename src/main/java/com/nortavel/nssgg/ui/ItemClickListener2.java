/*
 * Item click handler for BasePostAdapter; it reads the clicked view's tag and has no other effect.
 */
package com.nortavel.nssgg.ui;

import android.view.View;

final class ItemClickListener2 implements android.view.View.OnClickListener
{

    final BasePostAdapter owner;

    ItemClickListener2(BasePostAdapter adapter)
    {
        super();
        owner = adapter;
    }

    @Override
    public final void onClick(View v)
    {
    	v.getTag();
    }
}
