/*
 * A divider-free list that draws a centred message from a string resource when it has no children,
 * and otherwise draws a thin scroll thumb at its right edge. The thumb position comes from the
 * visible positions plus how far the last row overflows the bottom. bottomReached is set through
 * setBottomReached and cleared on every requestLayout.
 */
package com.nortavel.nssgg.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ListView;

import com.nortavel.social.R;
import com.nortavel.nssgg.util.DisplayUtils;

public class PostListView extends ListView {
	private Context context;
	private String emptyText;
	private Paint textPaint;
	private Resources resources;
	private Paint thumbPaint;
	/**
	 * Last position visible while the list sits at its top; it stays 0 until such a draw happens.
	 */
	private int lastVisibleIndex;
	private Rect hitRect = new Rect();
	private float thumbOffset;
	private boolean bottomReached;
	private int thumbWidth = 2;
	private int minThumbHeight;

	public PostListView(Context context) {
		super(context);
		init(context);
	}

	public PostListView(Context context, AttributeSet attr) {
		super(context, attr);
		init(context);
	}

	public PostListView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		init(context);
	}

	
	private void init(Context c) {
		context = c;
	    resources = context.getResources();
	    emptyText = resources.getString(R.string.empty_post_list);
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(DisplayUtils.dpToPx(24.0F));
		textPaint.setColor(0xFFFFFFFF);
		
		thumbPaint = new Paint();
		thumbPaint.setColor(Color.rgb(255, 255, 255));
		minThumbHeight = DisplayUtils.dpToPx(60.0F);
		setDividerHeight(0);
	}

	/**
	 * Returns the first child whose hit rect contains the view's top-left point, which is the row
	 * under the top edge. It returns -1 when there are no children or none covers y 0.
	 */
	public final int getTopChildIndex() {
		int i = 0;
		while (i < getChildCount()) {
			getChildAt(i).getHitRect(hitRect);
			if (hitRect.contains(0, 0)) {
				return i;
			}
			i++;
		}
		return -1;
	}

	public final void setBottomReached() {
		bottomReached = true;
	}

	public final boolean isBottomReached() {
		return bottomReached;
	}
	
    protected void onDraw(Canvas canvas) {
    	int visTmp = getChildCount();
    	int totalTmp = getCount();

    	if (visTmp == 0) {
    		float w = getWidth();
    		float tw = textPaint.measureText(emptyText);
    		float tx = (w-tw)/2.0F;
    		int ty = getHeight()/2;
    		canvas.drawText(
    				emptyText,
    				tx,
    				ty,
    				textPaint);
    	} else if (lastVisibleIndex < totalTmp - 1) {
	    	// Reached only while lastVisibleIndex is below the last position, so once a
	    	// top-of-list draw records the final row as visible, the thumb stops being drawn.
	    	int dividerHeight = getDividerHeight();
	    	int width = getWidth();
	    	int height = getHeight();
	    	int lastVisible = getLastVisiblePosition();
	    	int firstVisible = getFirstVisiblePosition();
	    	int top = getChildAt(0).getTop();
	    	int listBottom = getChildAt(visTmp - 1).getBottom() + dividerHeight;
	    	int lastItemHeight = getChildAt(visTmp - 1).getHeight() + dividerHeight;
	    	// At the top of the list this records how many rows fit on the first screen; if every
	    	// row fits, no thumb is drawn.
	    	if ((firstVisible == 0) && (top == 0)) {
	    		lastVisibleIndex = lastVisible;
	    		if (lastVisible >= totalTmp - 1)
	    			return;
	    	}
	    	// For example, height 800 and 100 items give 8px, which is raised to the 60dp minimum.
	    	float thumbHeight = Math.max((float) height / totalTmp, minThumbHeight);
	    	// The remaining track is split over the positions beyond the first screen, for example
	    	// (800 - 120) / (50 - 9) is about 16.6px per row.
	    	float step = (height - thumbHeight) / (totalTmp - lastVisibleIndex);
	    	float baseOffset = (lastVisible - lastVisibleIndex) * step;
	    	int overflow = Math.max(listBottom, height) - height;
	    	// Interpolates within the last row: a fully visible last row adds a whole step, and
	    	// one half below the edge adds half a step.
	    	float thumbPosition = ((lastItemHeight - overflow) * step) / lastItemHeight + baseOffset;
	    	// The top-of-list position becomes the offset, so the thumb starts at y 0 and its
	    	// bottom ends at thumbPosition + thumbHeight.
	    	if ((firstVisible == 0) && (top == 0))
	    		thumbOffset = thumbPosition;
	    	float thumbTop = thumbPosition - thumbOffset;
	    	float thumbExtent = thumbHeight + thumbOffset;
	
	    	// The thumb is 2px wide, placed 5px inside the right padding.
	    	canvas.drawRect(width - getPaddingRight() - 5, thumbTop, width - getPaddingRight()
	    			- 5 + thumbWidth, thumbTop + thumbExtent, thumbPaint);
    	}
	}

    /**
     * When attached, the children are laid out immediately, and every layout request clears
     * bottomReached.
     */
    public void requestLayout() {
		super.requestLayout();
		if (getParent() != null) {
			super.layoutChildren();
		}
		bottomReached = false;
	}
}
