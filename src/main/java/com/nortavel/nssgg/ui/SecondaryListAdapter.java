/*
 * Adapter for a fixed five-row navigation menu whose labels and subtitles are read from string
 * resources at construction. Each row's click goes to MenuClickListener, which sends a code to the
 * MenuHandler held in handler, and that handler starts the matching screen or dialog.
 * notifyDataSetChanged also posts NavigationRefreshRunnable to the same handler 100 ms later,
 * replacing any pending one.
 */
package com.nortavel.nssgg.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortavel.social.R;
import com.nortavel.social.SnsCallbackHandler;
import com.nortavel.nssgg.actions.ContactQuickActions;
import com.nortavel.nssgg.data.Group;
import com.nortavel.nssgg.data.MenuItem2;

public final class SecondaryListAdapter extends BaseAdapter {
	
	private final int typeOne = 1;
	private final int typeTwo = 2;
	private final int typeThree = 3;
	private final int typeFour = 4;
	private final int typeFive = 5;
	private final int typeSix = 6;
	private final int typeSeven = 7;
	private final int typeEight = 8;
	
	private MenuItem2[] menuItems;
	private int currentIndex = 0;
	private LayoutInflater inflater;
	
	private SnsCallbackHandler dbHelper;
	private Resources resources;
	private ContactQuickActions store;
	/**
	 * Package-visible so MenuHandler can start activities and build dialogs with it.
	 */
	Context context;
	
	/**
	 * Created during construction, so it posts and handles on the thread that builds the adapter.
	 */
	Handler handler = new MenuHandler(this);
	private View.OnClickListener noopListener = new NoOpClickListener(this);
	private View.OnClickListener menuClickListener = new MenuClickListener(this);
	
	private Runnable refreshTask = new NavigationRefreshRunnable(this);
	
	private PostListView listView;
	
	protected Group category;
	
	/**
	 * Starts false and never changes here, so rows map one-to-one to menuItems.
	 */
	private boolean endless = false;
	
	public SecondaryListAdapter(Context contextValue, PostListView listViewValue) {
		context = contextValue;
		// Runs before the other fields are set; it needs only context to read the strings.
		initMenuItems();
		dbHelper = new SnsCallbackHandler(context);
		resources = context.getResources();
		listView = listViewValue;
		inflater = LayoutInflater.from(context);
		store = new ContactQuickActions(context);
	}
	
	private void initMenuItems() {
		// The two arrays are paired by index and must keep the same length, since size is taken
		// from the label array. The fifth row uses navigation_menu_9 for both its label and its
		// subtitle.
		int[] menuLabelRes = {
			R.string.navigation_menu_1,
			R.string.navigation_menu_3,
			R.string.navigation_menu_5,
			R.string.navigation_menu_7,
			R.string.navigation_menu_9
		};
		int[] menuSubtitleRes = {
			R.string.navigation_menu_2,
			R.string.navigation_menu_4,
			R.string.navigation_menu_6,
			R.string.navigation_menu_8,
			R.string.navigation_menu_9
		};
		int size = menuLabelRes.length;
		menuItems = new MenuItem2[size];
		for (int index=0; index<size; index++) {
			menuItems[index] = new MenuItem2(
				context.getResources().getString(menuLabelRes[index]),
				context.getResources().getString(menuSubtitleRes[index]),
				index
			);
		}
	}
	
	/**
	 * Calls the base notify directly, so it does not post another refresh task.
	 */
	public final void refresh() {
		super.notifyDataSetChanged();
	}
	
	public final void setCategory(Group categoryValue) {
		category = categoryValue;
		notifyDataSetChanged();
	}
	
	@Override
	public final int getCount() {
		return endless ? Integer.MAX_VALUE : menuItems.length;
	}

	@Override
	public final Object getItem(int position) {
		position = endless ? position % menuItems.length : position;
		return menuItems[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		position = endless ? position % menuItems.length : position;
		NavigationItemViewHolder viewHolder;
		if (view == null) {
			viewHolder = new NavigationItemViewHolder();
			view = inflater.inflate(R.layout.menu_item, null);
			viewHolder.titleView = (TextView)view.findViewById(R.id.menu_item_header);
			viewHolder.subtitleView = (TextView)view.findViewById(R.id.menu_item_subheader);
			view.setOnClickListener(menuClickListener);
			view.setTag(viewHolder);
		} else {
			viewHolder = (NavigationItemViewHolder)view.getTag();
		}
		viewHolder.titleView.setText(menuItems[position].getLabel());
		viewHolder.subtitleView.setText(menuItems[position].getSubtitle());
		// Stores the row index so MenuClickListener can choose the message code from it.
		viewHolder.position = position;
		return view;
	}
	
	@Override
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Removing first means repeated notices within 100 ms leave a single pending task.
		handler.removeCallbacks(refreshTask);
		handler.postDelayed(refreshTask, 100);
	}
}
