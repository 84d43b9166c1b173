package com.nortavel.nssgg.menu;

import android.app.Activity;
import android.content.res.Resources;
import android.view.MenuItem;

import java.util.ArrayList;

/**
 * The options menu of a screen, opened on the Menu key: inflate fills it from a menu resource and
 * lets the activity take its items in onCreateOptionsMenu; show lists the visible items in a
 * SubMenuDialog, whose ItemClickHandler hands the chosen item to the activity's
 * onMenuItemSelected.
 */
public final class OptionsMenu extends BaseMenu {
	final Activity activity;
	final Resources resources;
	private SubMenuDialog panel;

	public OptionsMenu(Activity activity) {
		// super cannot take this, so owner is null until the next line.
		super(null, new ArrayList());
		owner = this;
		this.activity = activity;
		this.resources = activity.getResources();
	}

	public void inflate(int menuRes) {
		// The inflater fills the items first, then the activity may add or change them.
		activity.getMenuInflater().inflate(menuRes, this);
		activity.onCreateOptionsMenu(this);
	}

	public void show() {
		// Built once and reused; its title is the activity's title at the first show.
		if (panel == null) {
			panel = new SubMenuDialog(this, new OptionsMenuItem(this, 0, 0, 0, activity.getTitle()));
		}
		// Refilled on every show, so visibility changes since the last opening take effect.
		panel.items.clear();
		for (int i = 0; i < size(); i++) {
			MenuItem item = getItem(i);
			if (item.isVisible()) {
				panel.items.add(item);
			}
		}
		panel.adapter.notifyDataSetChanged();
		panel.show();
	}
}
