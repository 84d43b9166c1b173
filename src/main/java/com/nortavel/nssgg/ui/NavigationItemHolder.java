package com.nortavel.nssgg.ui;

import com.nortavel.nssgg.data.Group;

/**
 * 导航面板项目的显示缓存.
 */
public final class NavigationItemHolder {
	/** 所对应的页面. */
	public Group item;
	/** 页面的显示图标. */
	public NavigationIconView iconView;
	/** 所属面板. */
	final NavigationPanel panel;

	/**
	 * 标准构造.
	 * 
	 * @param panel 所属面板
	 */
	public NavigationItemHolder(NavigationPanel panel) {
		// Holder stored as the row view's tag, so a recycled row can be rebound without looking up
		// its views again.
		this.panel = panel;
	}
}
