/*
 * Turns a tap on a SecondaryListAdapter row into a message code for the adapter's handler, mapping
 * rows 0 to 4 onto codes 3, 5, 6, 7 and 8.
 */
package com.nortavel.nssgg.ui;

import android.view.View;

final class MenuClickListener implements View.OnClickListener {
	final SecondaryListAdapter owner;
	
	MenuClickListener(SecondaryListAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view) {
		// The position is the menu index set in getView. For example, row 2 sends code 6, which
		// MenuHandler answers with the about dialog.
		NavigationItemViewHolder viewHolder = (NavigationItemViewHolder)view.getTag();
		switch(viewHolder.position) {
			case 0:
			    this.owner.handler.sendEmptyMessage(3);
				break;
			case 1:
			    this.owner.handler.sendEmptyMessage(5);
				break;
			case 2:
			    this.owner.handler.sendEmptyMessage(6);
				break;
			case 3:
			    this.owner.handler.sendEmptyMessage(7);
				break;
			case 4:
			    this.owner.handler.sendEmptyMessage(8);
				break;
			default:
				break;
		}
	}
}
