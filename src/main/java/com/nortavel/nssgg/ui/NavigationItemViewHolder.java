/*
 * A plain holder that caches a navigation row's two text views and its list position.
 */
package com.nortavel.nssgg.ui;

import android.widget.TextView;

/** 导航栏项目的显示缓存 */
final class NavigationItemViewHolder 
{
	public TextView titleView;
	public TextView subtitleView;
	public int position;
}
