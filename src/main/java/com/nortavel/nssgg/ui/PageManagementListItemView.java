package com.nortavel.nssgg.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortavel.social.R;
import com.nortavel.nssgg.data.Group;

/**
 * One row of the page management list (layout page_management_list_item): the page's show/hide
 * button, its name, the delete button and the drag handle. While the row is where a dragged page
 * would land (drag state 1) its content is hidden, leaving an empty slot.
 */
public class PageManagementListItemView extends LinearLayout {
	// The drag handle sits at the same place in every row; the list hit-tests touches against it.
	private static int handleLeft;
	private static int handleWidth;

	private Group page;

	public PageManagementListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static int getHandleLeft() {
		return handleLeft;
	}

	public static int getHandleWidth() {
		return handleWidth;
	}

	public void setPage(Group page) {
		this.page = page;
		((TextView) findViewById(R.id.page_management_list_item_name)).setText(page.getDisplayName());
		// When the row is bound, the button shows the page's stored visibility.
		showVisibility(page.isVisible());
	}

	public Group getPage() {
		return page;
	}

	public void setVisibleState(boolean visible) {
		// Sets the flag on the page itself, not only on the button.
		page.setVisible(visible);
		showVisibility(visible);
	}

	private void showVisibility(boolean visible) {
		findViewById(R.id.pageListItemCheck).setBackgroundResource(
				visible ? R.drawable.page_management_show_button : R.drawable.page_management_hide_button);
	}

	public void setDragState(int state) {
		// INVISIBLE keeps the content's space, so the empty slot stays as tall as a page row.
		findViewById(R.id.page_management_list_item_show).setVisibility(state == 1 ? INVISIBLE : VISIBLE);
	}

	/**
	 * The list hands a dragged row its touches: a press starts the drag there, a release or cancel
	 * ends it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			setDragState(1);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			setDragState(0);
		}
		// Claiming every touch keeps the moves and the release coming to this row.
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		View handle = findViewById(R.id.page_management_list_item_move);
		int left = 0;
		// Sums the left offsets from the handle up to this row, which gives the handle's x within
		// the row.
		for (View v = handle; v != this; v = (View) v.getParent()) {
			left += v.getLeft();
		}
		handleLeft = left;
		handleWidth = handle.getWidth();
	}
}
