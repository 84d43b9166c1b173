/*
 * Orders groups by ascending getOrder. It returns 1 when the first order is larger and -1
 * otherwise, so equal orders give -1, never 0.
 */
package com.nortavel.nssgg.ui;

import java.util.Comparator;

import com.nortavel.nssgg.data.Group;

final class PageIdComparator implements Comparator {
	final PageManagementMoviableListView listView;

	PageIdComparator(PageManagementMoviableListView listView) {
		this.listView = listView;
	}

	@Override
	public final int compare(Object obj1, Object obj2) 
	{
		Group item1 = (Group) obj1;
		Group item2 = (Group) obj2;
		int position1 = item1.getOrder();
		int position2 = item2.getOrder();
		int result = position1 > position2 ? 1 : -1;
		
		return result;
	}
}
