/*
 * Forwards data-change events from the navigation adapter to its panel's onItemsChanged, so the
 * panel can react when the page list changes; invalidation events are ignored.
 */
package com.nortavel.nssgg.ui;

import android.database.DataSetObserver;

/** 导航面板数据源改变时的监听器. */
final class NavigationPanelDataObserver extends DataSetObserver {
	/** 所属面板. */
	final NavigationPanel panel;

	/**
	 * 标准构造.
	 * 
	 * @param panel 所属面板
	 */
	NavigationPanelDataObserver(NavigationPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onChanged() {
		this.panel.onItemsChanged();
	}

	@Override
	public final void onInvalidated() {
	}
}
