/*
 * Handles taps in a submenu dialog's list. The dialog is dismissed first. An item with its own
 * submenu then opens that submenu's dialog, and any other item is passed to the owning activity as
 * an options-panel selection.
 */
package com.nortavel.nssgg.menu;

import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

final class ItemClickHandler implements AdapterView.OnItemClickListener {

	final SubMenuDialog menu;

	ItemClickHandler(SubMenuDialog parent)
	{
		menu = parent;
	}

	public void onItemClick(AdapterView listView, View view, int position, long id)
	{
		menu.dismiss();
		MenuItem item = (MenuItem) menu.adapter.getItem(position);
		boolean hasSubMenu = item.hasSubMenu();

		if ( hasSubMenu ) {
			((SubMenuDialog)item.getSubMenu()).show();
			return;
		}

		menu.owner.activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
	}
}
