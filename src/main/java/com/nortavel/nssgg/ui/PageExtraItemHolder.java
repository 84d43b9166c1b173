package com.nortavel.nssgg.ui;

import com.nortavel.nssgg.data.Group;

/**
 * 页面列表项缓存容器.
 */
public final class PageExtraItemHolder {
	/** 同组消息来源. */
	public DefaultListAdapter adapter;
	/** 同组消息列表. */
	public PostListView listView;
	/** 对应的页面. */
	public Group group;
	/** 在列表中的位置. */
	public int position;
}
