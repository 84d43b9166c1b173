/*
 * Lists the visible pages of a PageListAdapter as icon rows in a navigation panel and caches each
 * row's icon view in a NavigationItemHolder. The item array is taken from the source at
 * construction and again on every notifyDataSetChanged. A null result is replaced by an empty
 * array, so counts and lookups never see null.
 */
package com.nortavel.nssgg.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nortavel.social.R;
import com.nortavel.nssgg.data.Group;

/** 导航面板数据提供者. */
public final class NavigationPanelAdapter extends BaseAdapter {
	/** 所属面板. */
	final NavigationPanel panel;
	/** 布局解析器. */
	private LayoutInflater inflater;
	/** 页面ID数据源. */
	private PageListAdapter source;
	/** 数据列表. */
	private Group[] items;    

	/**
	 * 标准构造.
	 * 
	 * @param panel 所属面板
	 * @param context 程序上下文
	 * @param source ID数据源
	 */
	public NavigationPanelAdapter(NavigationPanel panel, Context context, PageListAdapter source) {
		this.panel = panel;
		
		this.inflater = LayoutInflater.from(context);

		// 保存ID数据源
		this.source = source;

		// 取得可见项
		this.items = this.source.getVisibleGroups();

		// 防止无数据
		if (this.items == null) {
			this.items = new Group[0];
		}
	}

	@Override
	public final int getCount() {
		return this.items.length;
	}

	@Override
	public final Object getItem(int i) {
		return this.items[i];
	}

	@Override
	public final long getItemId(int i) {
		return this.items[i].getId();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) 
	{
		NavigationItemHolder holder;
		// 没有缓存时重建缓存
		if (convertView == null) {
			// 装入布局
			convertView = inflater.inflate(R.layout.navigation_panel_item, null);

			// 初始化缓存
			holder = new NavigationItemHolder(panel);
			holder.iconView = (NavigationIconView) convertView
					.findViewById(R.id.navigation_item_icon);

			// 设置响应
			if (panel.itemClickListener != null) {
				// A row gets the panel's listener only if one is set when the row is inflated;
				// rows built earlier keep whatever they had.
				convertView.setOnClickListener(panel.itemClickListener);
			}
			// 保存缓存
			convertView.setTag(holder);
		} 
		else {
			// 使用指定的View
			holder = (NavigationItemHolder) convertView.getTag();
		}

		// 提供数据
		if (position >= 0) {
			// The bound group is reassigned on every call because a recycled row may have shown a
			// different group.
			holder.item = this.items[position];
			holder.iconView.setGroupId(this.items[position].getId());
		}
		return convertView;
	}

	@Override
	public final void notifyDataSetChanged() {
		// The array is refetched before super so that registered observers see the new contents.
		this.items = this.source.getVisibleGroups();
		if (this.items == null) {
			this.items = new Group[0];
		}
		super.notifyDataSetChanged();
	}
}
