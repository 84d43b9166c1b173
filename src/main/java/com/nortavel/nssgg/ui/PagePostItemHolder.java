package com.nortavel.nssgg.ui;

import com.nortavel.nssgg.data.Group;

/**
 * 单消息缓存容器.
 */
public final class PagePostItemHolder {
	/** 同组消息来源. */
	public SecondaryListAdapter adapter;
	/** 同组消息列表. */
	public PostListView listView;
	/** 对应的页面. */
	public Group group;
	/** 在列表中的位置. */
	public int position;
}
