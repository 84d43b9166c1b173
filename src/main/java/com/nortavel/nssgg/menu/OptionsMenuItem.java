/*
 * Stores the state of one menu entry and serves the android.view.MenuItem getters from it. Titles
 * and icons given as resource ids are resolved at once through the owning OptionsMenu's resources.
 * Group, id and order are fixed at construction. OptionsMenu.show reads visibility and
 * BaseMenu.performIdentifierAction reads the enabled flag. BaseMenu.addSubMenu sets subMenu.
 * Action-view, action-provider and click-listener calls are accepted but keep nothing.
 */
package com.nortavel.nssgg.menu;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

/**
 * One entry of an OptionsMenu or of one of its sub-menus.
 */
final class OptionsMenuItem implements MenuItem {
	/**
	 * Used only for resource lookups in setTitle(int) and setIcon(int).
	 */
	private final OptionsMenu owner;
	private final int groupId;
	private final int itemId;
	/**
	 * Kept for getOrder; nothing here sorts by it.
	 */
	private final int order;
	private CharSequence title;
	/**
	 * Null until set; getTitleCondensed falls back to title while it is null.
	 */
	private CharSequence titleCondensed;
	private Drawable icon;
	private Intent intent;
	/**
	 * Char 0 until set; BaseMenu's shortcut methods never read these.
	 */
	private char numericShortcut;
	private char alphabeticShortcut;
	private boolean checkable;
	private boolean checked;
	/**
	 * Items start visible and enabled, so they are listed by OptionsMenu.show and can be performed
	 * until something turns them off.
	 */
	private boolean visible = true;
	private boolean enabled = true;
	/**
	 * Package-visible so BaseMenu.addSubMenu can attach it; non-null makes hasSubMenu true.
	 */
	SubMenuDialog subMenu;

	OptionsMenuItem(OptionsMenu owner, int groupId, int itemId, int order, CharSequence title) {
		this.owner = owner;
		this.groupId = groupId;
		this.itemId = itemId;
		this.order = order;
		this.title = title;
	}

	public int getItemId() { return itemId; }
	public int getGroupId() { return groupId; }
	public int getOrder() { return order; }
	public MenuItem setTitle(CharSequence title) { this.title = title; return this; }
	public MenuItem setTitle(int title) { return setTitle(owner.resources.getString(title)); }
	public CharSequence getTitle() { return title; }
	public MenuItem setTitleCondensed(CharSequence title) { titleCondensed = title; return this; }
	public CharSequence getTitleCondensed() { return titleCondensed != null ? titleCondensed : title; }
	public MenuItem setIcon(Drawable icon) { this.icon = icon; return this; }
	/**
	 * Resource id 0 clears the icon rather than looking up a resource.
	 */
	public MenuItem setIcon(int iconRes) { return setIcon(iconRes == 0 ? null : owner.resources.getDrawable(iconRes)); }
	public Drawable getIcon() { return icon; }
	public MenuItem setIntent(Intent intent) { this.intent = intent; return this; }
	public Intent getIntent() { return intent; }
	public MenuItem setShortcut(char numericChar, char alphaChar) {
		numericShortcut = numericChar;
		alphabeticShortcut = alphaChar;
		return this;
	}
	public MenuItem setNumericShortcut(char numericChar) { numericShortcut = numericChar; return this; }
	public char getNumericShortcut() { return numericShortcut; }
	public MenuItem setAlphabeticShortcut(char alphaChar) { alphabeticShortcut = alphaChar; return this; }
	public char getAlphabeticShortcut() { return alphabeticShortcut; }
	public MenuItem setCheckable(boolean checkable) { this.checkable = checkable; return this; }
	public boolean isCheckable() { return checkable; }
	public MenuItem setChecked(boolean checked) { this.checked = checked; return this; }
	public boolean isChecked() { return checked; }
	public MenuItem setVisible(boolean visible) { this.visible = visible; return this; }
	public boolean isVisible() { return visible; }
	public MenuItem setEnabled(boolean enabled) { this.enabled = enabled; return this; }
	public boolean isEnabled() { return enabled; }
	public boolean hasSubMenu() { return subMenu != null; }
	public SubMenu getSubMenu() { return subMenu; }
	/**
	 * The listener is dropped; a selection reaches the activity through onMenuItemSelected
	 * instead.
	 */
	public MenuItem setOnMenuItemClickListener(OnMenuItemClickListener listener) { return this; }
	public ContextMenu.ContextMenuInfo getMenuInfo() { return null; }
	/**
	 * Action-bar features are no-ops: views and providers are never stored, so their getters
	 * return null and expand or collapse report false.
	 */
	public void setShowAsAction(int actionEnum) { }
	public MenuItem setShowAsActionFlags(int actionEnum) { return this; }
	public MenuItem setActionView(View view) { return this; }
	public MenuItem setActionView(int resId) { return this; }
	public View getActionView() { return null; }
	public MenuItem setActionProvider(ActionProvider actionProvider) { return this; }
	public ActionProvider getActionProvider() { return null; }
	public boolean expandActionView() { return false; }
	public boolean collapseActionView() { return false; }
	public boolean isActionViewExpanded() { return false; }
	public MenuItem setOnActionExpandListener(OnActionExpandListener listener) { return this; }
}
