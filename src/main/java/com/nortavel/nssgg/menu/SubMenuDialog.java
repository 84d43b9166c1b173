/*
 * Shows a submenu as a dialog with a header above a list of menu items. The adapter is built over
 * the base class's items list. Each add, remove or clear override calls the base class first and
 * then notifyDataSetChanged, so the visible list follows the change. The header is either the
 * title text view, with an optional icon on its left, or a custom view in the header container.
 * Taps on rows go to an ItemClickHandler, which reads this dialog's adapter and owner.
 */
package com.nortavel.nssgg.menu;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.nortavel.social.R;

import java.util.ArrayList;

final class SubMenuDialog extends BaseMenu implements SubMenu {

	/**
	 * Field initializers run before the constructor body, so the handler gets this before adapter
	 * is set; it only reads adapter later, when a row is tapped.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new ItemClickHandler(this);
	private MenuItem parentItem;

	private Dialog dialog;
	private ViewGroup headerContainer;
	private View headerView;
	private TextView headerTitleView;
	final OptionsMenu owner;

	MenuItemAdapter adapter;

	public SubMenuDialog(OptionsMenu parent, MenuItem item)
	{
		super(parent, new ArrayList());

		owner = parent;

		parentItem = item;

		dialog = new Dialog(parent.activity, R.style.SubMenuDialog);

		adapter = new MenuItemAdapter(parent, items);

		// The content view must be set before the findViewById calls below, or they would find
		// nothing.
		dialog.setContentView(R.layout.menu_list);

		headerContainer = (ViewGroup) dialog.findViewById(R.id.menu_header_container);
		headerTitleView = (TextView) dialog.findViewById(R.id.header_title);

		ListView list = (ListView) dialog.findViewById(R.id.menu_list_view);
		// The header starts out as the title of the menu item this submenu belongs to.
		headerTitleView.setText(parentItem.getTitle());
		list.setAdapter(adapter);
		list.setOnItemClickListener(itemClickListener);
	}

	public void show()
	{
		dialog.show();
	}

	@Override
	public MenuItem add(int title)
	{
		MenuItem result = super.add(title);
		adapter.notifyDataSetChanged();
		return result;
	}

	@Override
	public MenuItem add(int groupId, int itemId, int order, int title)
	{
		MenuItem result = super.add(groupId, itemId, order, title);
		adapter.notifyDataSetChanged();
		return result;
	}

	@Override
	public MenuItem add(int groupId, int itemId, int order, CharSequence title)
	{
		MenuItem result = super.add(groupId, itemId, order, title);
		adapter.notifyDataSetChanged();
		return result;
	}

	@Override
	public MenuItem add(CharSequence title)
	{
		MenuItem result = super.add(title);
		adapter.notifyDataSetChanged();
		return result;
	}

	/**
	 * ItemClickHandler calls this before opening a nested submenu or reporting a selection, so at
	 * most the newly opened dialog stays on screen.
	 */
	public void dismiss()
	{
		dialog.dismiss();
	}

	@Override
	public void clear()
	{
		super.clear();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void clearHeader()
	{
		// Only the text is cleared; a header icon or custom header view stays in place.
		headerTitleView.setText(null);
	}

	@Override
	public MenuItem getItem()
	{
		// Returns the menu item this submenu hangs from, not an entry of the list.
		return parentItem;
	}

	@Override
	public void removeItem(int id)
	{
		super.removeItem(id);
		adapter.notifyDataSetChanged();
	}

	@Override
	public SubMenu setHeaderIcon(int resId)
	{
		// Leaves 10 pixels between the icon and the title text.
		headerTitleView.setCompoundDrawablePadding(10);
		headerTitleView.setCompoundDrawables(owner.resources.getDrawable(resId), null, null, null);
		return this;
	}

	@Override
	public SubMenu setHeaderIcon(Drawable icon)
	{
		headerTitleView.setCompoundDrawablePadding(10);
		headerTitleView.setCompoundDrawables(icon, null, null, null);
        return this;
	}

	@Override
	public SubMenu setHeaderTitle(int resId)
	{
		// Setting a title first drops any custom header view, so the title text is not shown
		// beside a stale custom view.
		if (headerView != null) {
			headerContainer.removeView(headerView);
			headerView = null;
		}

		headerTitleView.setText(resId);

        return this;
	}

	@Override
	public SubMenu setHeaderTitle(CharSequence title)
	{
		if (headerView != null) {
			headerContainer.removeView(headerView);
			headerView = null;
		}

		headerTitleView.setText(title);

        return this;
	}

	@Override
	public SubMenu setHeaderView(View view)
	{
		// Removing the previous custom view first keeps at most one custom view in the container;
		// the title text view is left untouched.
		if (headerView != null) {
			headerContainer.removeView(headerView);
			headerView = null;
		}

		headerContainer.addView(view);
		headerView = view;

        return this;
	}

	@Override
	public SubMenu setIcon(int iconRes)
	{
		// Changes the parent menu item's icon, not the dialog header.
		parentItem.setIcon(iconRes);
        return this;
	}

	@Override
	public SubMenu setIcon(Drawable icon)
	{
		parentItem.setIcon(icon);
		return this;
	}
}
