/*
 * Implements android.view.Menu over a plain ArrayList, so OptionsMenu and its sub-menus reuse the
 * same add, find, group and remove logic. Every add overload funnels into add(groupId, itemId,
 * order, title), which builds an OptionsMenuItem bound to the owning OptionsMenu. addSubMenu
 * attaches a SubMenuDialog to that item. performIdentifierAction hands a found item to the owner's
 * activity. Shortcut, intent-option and qwerty calls are accepted but do nothing.
 */
package com.nortavel.nssgg.menu;

import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import java.util.ArrayList;

/**
 * Menu over a plain list of items, shared by the options menu and its sub-menu dialogs. A
 * sub-menu is a SubMenuDialog that the item holds.
 */
abstract class BaseMenu implements Menu {
	/**
	 * Not final because OptionsMenu passes null to this constructor and then assigns itself, since
	 * it cannot pass this to super.
	 */
	OptionsMenu owner;
	/**
	 * Raw list; getItem casts each element to MenuItem.
	 */
	final ArrayList items;

	BaseMenu(OptionsMenu owner, ArrayList items) {
		this.owner = owner;
		this.items = items;
	}

	/**
	 * Defaults group, id and order to 0, so all such items share id 0, and findItem(0) returns the
	 * first of them.
	 */
	public MenuItem add(CharSequence title) {
		return add(0, 0, 0, title);
	}

	public MenuItem add(int titleRes) {
		return add(0, 0, 0, titleRes);
	}

	public MenuItem add(int groupId, int itemId, int order, int titleRes) {
		return add(groupId, itemId, order, owner.resources.getString(titleRes));
	}

	/**
	 * Items are appended in call order; order is stored on the item but not used for sorting here.
	 */
	public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
		MenuItem item = new OptionsMenuItem(owner, groupId, itemId, order, title);
		items.add(item);
		return item;
	}

	public SubMenu addSubMenu(CharSequence title) {
		return addSubMenu(0, 0, 0, title);
	}

	public SubMenu addSubMenu(int titleRes) {
		return addSubMenu(0, 0, 0, titleRes);
	}

	public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) {
		return addSubMenu(groupId, itemId, order, owner.resources.getString(titleRes));
	}

	/**
	 * The item that opens the sub-menu is first added to this menu as a normal row, then given its
	 * SubMenuDialog.
	 */
	public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
		OptionsMenuItem item = (OptionsMenuItem) add(groupId, itemId, order, title);
		item.subMenu = new SubMenuDialog(owner, item);
		return item.subMenu;
	}

	public int addIntentOptions(int groupId, int itemId, int order, ComponentName caller,
			Intent[] specifics, Intent intent, int flags, MenuItem[] outSpecificItems) {
		// Adds nothing and reports 0 items added.
		return 0;
	}

	/**
	 * Removes at most one item, the first whose id matches; items.remove only affects this list.
	 */
	public void removeItem(int id) {
		MenuItem item = findItem(id);
		if (item != null) {
			items.remove(item);
		}
	}

	public void removeGroup(int groupId) {
		// Walks backwards so that removing index i does not shift the items still to be checked.
		for (int i = items.size() - 1; i >= 0; i--) {
			if (getItem(i).getGroupId() == groupId) {
				items.remove(i);
			}
		}
	}

	public void clear() {
		items.clear();
	}

	/**
	 * exclusive is ignored; only the checkable flag is set on matching items.
	 */
	public void setGroupCheckable(int group, boolean checkable, boolean exclusive) {
		for (int i = 0; i < items.size(); i++) {
			if (getItem(i).getGroupId() == group) {
				getItem(i).setCheckable(checkable);
			}
		}
	}

	public void setGroupVisible(int group, boolean visible) {
		for (int i = 0; i < items.size(); i++) {
			if (getItem(i).getGroupId() == group) {
				getItem(i).setVisible(visible);
			}
		}
	}

	public void setGroupEnabled(int group, boolean enabled) {
		for (int i = 0; i < items.size(); i++) {
			if (getItem(i).getGroupId() == group) {
				getItem(i).setEnabled(enabled);
			}
		}
	}

	public boolean hasVisibleItems() {
		for (int i = 0; i < items.size(); i++) {
			if (getItem(i).isVisible()) {
				return true;
			}
		}
		return false;
	}

	public MenuItem findItem(int id) {
		for (int i = 0; i < items.size(); i++) {
			MenuItem item = getItem(i);
			if (item.getItemId() == id) {
				return item;
			}
			// A direct id match on this item wins; otherwise its sub-menu is searched, and the
			// lookup runs a second time to return the hit.
			if (item.hasSubMenu() && item.getSubMenu().findItem(id) != null) {
				return item.getSubMenu().findItem(id);
			}
		}
		return null;
	}

	public int size() {
		return items.size();
	}

	public MenuItem getItem(int index) {
		return (MenuItem) items.get(index);
	}

	public void close() {
	}

	public boolean performShortcut(int keyCode, KeyEvent event, int flags) {
		return false;
	}

	public boolean isShortcutKey(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Unknown or disabled ids return false without reaching the activity; otherwise the activity's
	 * onMenuItemSelected decides, as for an options-panel selection.
	 */
	public boolean performIdentifierAction(int id, int flags) {
		MenuItem item = findItem(id);
		if (item == null || !item.isEnabled()) {
			return false;
		}
		return owner.activity.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, item);
	}

	public void setQwertyMode(boolean isQwerty) {
	}
}
