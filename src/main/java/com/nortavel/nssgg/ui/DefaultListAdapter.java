/*
 * List adapter for playlist items fetched from a NortavelService for the current category group.
 * Both setService and setCategory must be called before refresh can load any items; until then the
 * list stays empty. Each notifyDataSetChanged schedules RefreshRunnable 100 ms later, which
 * reloads the items from the service and redraws. Rows open through ItemOpenListener, which reads
 * the ItemViewHolder stored as each row's tag.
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
import com.nortavel.nssgg.data.PlaylistItem;
import com.nortavel.nssgg.service.NortavelService;

public final class DefaultListAdapter extends BaseAdapter {
	
	/**
	 * Starts empty, so getCount returns 0 before the first refresh.
	 */
	private PlaylistItem[] items = new PlaylistItem[0];
	private LayoutInflater inflater;
	
	private SnsCallbackHandler dbHelper;
	private Resources resources;
	private ContactQuickActions store;
	Context context;
	
	private View.OnClickListener itemClickListener = new ItemTagClickListener(this);
	private View.OnClickListener openListener = new ItemOpenListener(this);
	
	private Runnable refreshTask = new RefreshRunnable(this);
	/**
	 * Created on the thread that builds the adapter, so refreshTask runs there.
	 */
	private Handler handler = new Handler();
	
	private PostListView listView;
	
	protected Group category;
	private NortavelService service;
	
	/**
	 * Starts false and this class never changes it, so getCount is the array length and positions
	 * are used as given.
	 */
	private boolean endless = false;
	
	public DefaultListAdapter(Context contextValue, PostListView listViewValue) {
		context = contextValue;
		dbHelper = new SnsCallbackHandler(context);
		resources = context.getResources();
		listView = listViewValue;
		inflater = LayoutInflater.from(context);
		store = new ContactQuickActions(context);
	}
	
	/**
	 * Reads the items at index category order minus one; for example, order 1 maps to index 0.
	 * Calls the base notify so that it does not schedule another refresh.
	 */
	public final void refresh() {
		if (service != null) {
			items = this.service.getItems(category.getOrder() - 1);
			super.notifyDataSetChanged();
		}
	}
	
	public final void setCategory(Group categoryValue) {
		category = categoryValue;
		notifyDataSetChanged();
	}
	
	public final void setService(NortavelService serviceValue) {
		service = serviceValue;
	}
	
	@Override
	public final int getCount() {
		return endless ? Integer.MAX_VALUE : (items != null ? items.length : 0);
	}

	@Override
	public final Object getItem(int position) {
		position = endless ? position % items.length : position;
		return items[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		position = endless ? position % items.length : position;
		PlaylistItem item = items[position];
		ItemViewHolder itemViewHolder;
		if (view == null) {
			itemViewHolder = new ItemViewHolder();
			view = inflater.inflate(R.layout.navigation_item, null);
			itemViewHolder.titleView = (TextView)view.findViewById(R.id.navigation_header);
			itemViewHolder.countView = (TextView)view.findViewById(R.id.navigation_subheader);
			itemViewHolder.typeView = (TextView)view.findViewById(R.id.navigation_type);
			itemViewHolder.flagView = (TextView)view.findViewById(R.id.navigation_flag);
			view.setOnClickListener(openListener);
			view.setTag(itemViewHolder);
		} else {
			itemViewHolder = (ItemViewHolder)view.getTag();
		}
		itemViewHolder.item = item;
		itemViewHolder.titleView.setText(item.title);
		// Example: a1 5, a2 0, type s takes the first label with 5. a1 3, a2 1, type d takes the
		// second label, because a2 equal to 1 is checked before type d.
		int item_a1 = Integer.valueOf(item.itemA1);
		int item_a2 = Integer.valueOf(item.itemA2);
		if((item_a1 > 0) && (item_a2 == 0) && item.type.equals("s")){
			itemViewHolder.countView.setText("\u5171 "+item_a1+" \u96c6");
		}else if ((item_a1 > 0) && (item_a2 == 1)){
			itemViewHolder.countView.setText("\u5171 "+item_a1+" \u96c6");
		}else if ((item_a1==0) && (item_a2==1) && item.type.equals("s")){
			itemViewHolder.countView.setText("\u672a\u77e5");
		}else if (item.type.equals("d")){
			itemViewHolder.countView.setText("\u8fd8\u6709\u5b50\u5206\u7c7b");
		}else{
			// Items matching none of the rules show their raw type and both values, separated by
			// bars.
			itemViewHolder.countView.setText(item.type+"|"+item.itemA1+"|"+item.itemA2);
		}
		// Stamps the category order onto the item so ItemOpenListener can pass it on as groupid.
		// The holder's position gets the same order, not the row index.
		itemViewHolder.item.groupId = category.getOrder();
		itemViewHolder.position = category.getOrder();
		return view;
	}
	
	@Override
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Cancelling any pending task first collapses several calls within 100 ms into a single
		// refresh.
		handler.removeCallbacks(refreshTask);
		handler.postDelayed(refreshTask, 100);
	}
}
