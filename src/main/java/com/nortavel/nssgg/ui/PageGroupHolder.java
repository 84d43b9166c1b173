package com.nortavel.nssgg.ui;

import com.nortavel.nssgg.data.Group;

/**
 * Holder for a page item view.
 */
public final class PageGroupHolder {
	/** 对应的页面. */
	public Group group;
}
