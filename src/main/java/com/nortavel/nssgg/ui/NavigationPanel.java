package com.nortavel.nssgg.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.nortavel.social.R;

/**
 * 导航面板: a strip with one icon per visible page. A tap on an icon goes to the tab click
 * listener; dragging the pointer along the strip reports each position passed and, on release,
 * the id of the page under the finger. The selected page's icon carries the focus marker.
 */
public class NavigationPanel extends LinearLayout {
	View.OnClickListener itemClickListener;
	private OnNavigationIndexChangedListener indexChangedListener;
	private OnNavigationIndexSelectedListener indexSelectedListener;
	private NavigationPanelAdapter adapter;
	/**
	 * This holds a page id, not an index, so the icons can be marked again after onItemsChanged
	 * rebuilds them. -1 means none.
	 */
	private int selectedId = -1;
	/**
	 * Reset to -1 at each touch down, so the first move of a drag always reports.
	 */
	private int dragIndex = -1;
	private float downX;

	public NavigationPanel(Context context) {
		super(context);
	}

	public NavigationPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setOnTabClickListener(View.OnClickListener listener) {
		itemClickListener = listener;
	}

	public final void setOnNavigationIndexChangedListener(OnNavigationIndexChangedListener listener) {
		indexChangedListener = listener;
	}

	public final void setOnNavigationIndexSelectedListener(OnNavigationIndexSelectedListener listener) {
		indexSelectedListener = listener;
	}

	public final void setPageAdapter(PageListAdapter source) {
		adapter = new NavigationPanelAdapter(this, getContext(), source);
		adapter.registerDataSetObserver(new NavigationPanelDataObserver(this));
		onItemsChanged();
	}

	public final NavigationPanelAdapter getAdapter() {
		return adapter;
	}

	/** Rebuilds the icons from the adapter and keeps the selected page marked. */
	final void onItemsChanged() {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Width 0 with weight 1 gives every icon an equal share of the strip.
			addView(adapter.getView(i, null, this), new LinearLayout.LayoutParams(0,
					LayoutParams.FILL_PARENT, 1.0F));
		}
		selectItem(selectedId);
	}

	public final void selectItem(int groupId) {
		selectedId = groupId;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Background 0 clears the focus marker from every other icon.
			child.setBackgroundResource(adapter.getItemId(i) == groupId ? R.drawable.category_focus : 0);
		}
	}

	public final int getSelectedItemId() {
		return selectedId;
	}

	private int indexAt(float x) {
		// Maps x to an equal-width slot: 4 icons on a 400 px strip and x = 250 give index 2. The
		// index is clamped because a drag can leave the strip.
		int index = (int) (x * getChildCount() / getWidth());
		return Math.max(0, Math.min(index, getChildCount() - 1));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// A move past the touch slop turns the touch into a drag of the pointer; shorter touches
		// stay taps on the icons.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			dragIndex = -1;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && getChildCount() > 0
				&& Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
			// Returning true takes the rest of the gesture away from the icons, so onTouchEvent
			// receives the moves and the release.
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With no icons, no slot can be mapped, so the touch is left unhandled.
		if (getChildCount() == 0) {
			return false;
		}
		int index = indexAt(event.getX());
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (index != dragIndex) {
				dragIndex = index;
				selectItem((int) adapter.getItemId(index));
				if (indexChangedListener != null) {
					indexChangedListener.onIndexChanged(index);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// The release selects the page under the finger even if no move reported that slot.
			selectItem((int) adapter.getItemId(index));
			if (indexSelectedListener != null) {
				indexSelectedListener.onIndexSelected((int) adapter.getItemId(index));
			}
			break;
		default:
			break;
		}
		return true;
	}
}
