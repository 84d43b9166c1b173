/*
 * Shows the icon that DisplayUtils.getTypeIconRes maps a group id to; calling setGroupId again
 * replaces it.
 */
package com.nortavel.nssgg.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nortavel.nssgg.util.DisplayUtils;

/**
 * Icon of one page in the navigation panel.
 */
public class NavigationIconView extends ImageView {

	public NavigationIconView(Context context) {
		super(context);
	}

	public NavigationIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setGroupId(int groupId) {
		setImageResource(DisplayUtils.getTypeIconRes(groupId));
	}
}
