/*
 * A list with no fading edges that paints an overlay after its children: centred emptyText when it
 * has no children and the text is set, or a 2px scroll thumb at the right edge otherwise. The
 * thumb and text are black by default; the light setters switch them to white.
 */
package com.nortavel.nssgg.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ListView;

import com.nortavel.nssgg.util.DisplayUtils;

public class ScrollBarListView extends ListView {
	/**
	 * Last position visible while the list is at its top, 0 until recorded; it gates the thumb
	 * drawing.
	 */
	private int lastVisibleIndex;
    private Paint textPaint, thumbPaint;;
    private int minThumbHeight;
    private int thumbWidth = 2;
    private String emptyText;
    /**
     * Thumb position captured at the top of the list, subtracted later so the thumb starts at y 0.
     */
    private float thumbOffset;
    private boolean scrollbarEnabled = true;

    public ScrollBarListView(Context context) {
        super(context);
        init();
    }

    public ScrollBarListView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    public ScrollBarListView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init();
    }

    private void init() {
    	thumbPaint = new Paint();
    	thumbPaint.setColor(0xFF000000);
    	minThumbHeight = DisplayUtils.dpToPx(60.0F);
    	// Remove fading edges
    	setFadingEdgeLength( 0);
    	
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(DisplayUtils.dpToPx(24.0F));
		textPaint.setColor(0xFF000000);
    }
    
    public final void setThumbLight() {
    	thumbPaint.setColor(0xFFFFFFFF);
    }
    
    public final void setEmptyText(String txt) {
    	emptyText = txt;
    }
    
    /**
     * Sets the message and makes its text white; setEmptyText leaves the colour unchanged.
     */
    public final void setEmptyTextLight(String txt) {
    	emptyText = txt;
    	textPaint.setColor(0xFFFFFFFF);
    }
    
    /**
     * Overriding draw rather than onDraw paints the overlay after super has drawn the children, so
     * it appears on top of them.
     */
    public void draw(Canvas canvas) {
    	super.draw(canvas);
    	
		// Empty list
    	if (getChildCount() == 0) {
    		if (emptyText != null) {
				float w = getWidth();
				float tw = textPaint.measureText(emptyText);
				// The baseline sits at the integer vertical centre, so the text appears just above
				// the middle.
				canvas.drawText(emptyText, (w - tw) / 2.0F, getHeight() / 2, textPaint);
    		}
    	// Scrollable list
    	} else if (scrollbarEnabled) {
        	int visTmp = getChildCount();
        	int totalTmp = getCount();
        	if (visTmp > 0) {
        		// Once a top-of-list draw finds the last row visible, this stays false and no
        		// thumb is drawn.
        		if (lastVisibleIndex < totalTmp - 1) {
        	    	int dividerHeight = getDividerHeight();
        	    	int width = getWidth();
        	    	int height = getHeight();
        	    	int lastVisible = getLastVisiblePosition();
        	    	int firstVisible = getFirstVisiblePosition();
        	    	int top = getChildAt(0).getTop();
        	    	int listBottom = getChildAt(visTmp - 1).getBottom() + dividerHeight;
        	    	int lastItemHeight = getChildAt(visTmp - 1).getHeight() + dividerHeight;
        	    	// At the top of the list this records the last row that fits on the first
        	    	// screen; if every row fits, the thumb is skipped.
        	    	if ((firstVisible == 0) && (top == 0)) {
        	    		lastVisibleIndex = lastVisible;
        	    		if (lastVisible >= totalTmp - 1)
        	    			return;
        	    	}
        	    	// One pixel per item, but never below 60dp; for example height 800 and 40
        	    	// items give 20px, which is raised to the minimum.
        	    	float thumbHeight = Math.max((float) height / totalTmp, minThumbHeight);
        	    	// For example (800 - 120) / (40 - 9) is about 21.9px of travel per row beyond
        	    	// the first screen.
        	    	float step = (height - thumbHeight) / (totalTmp - lastVisibleIndex);
        	    	float baseOffset = (lastVisible - lastVisibleIndex) * step;
        	    	// Pixels of the last row hidden below the bottom edge, or 0 when it is fully
        	    	// visible.
        	    	int overflow = Math.max(listBottom, height) - height;
        	    	// A partly hidden last row adds a matching fraction of one step, for example
        	    	// 30 of 60px shown adds half a step.
        	    	float thumbPosition = ((lastItemHeight - overflow) * step) / lastItemHeight + baseOffset;
        	    	if ((firstVisible == 0) && (top == 0))
        	    		thumbOffset = thumbPosition;
        	    	// thumbTop is 0 at the top of the list, and the thumb's bottom always ends at
        	    	// thumbPosition + thumbHeight.
        	    	float thumbTop = thumbPosition - thumbOffset;
        	    	float thumbExtent = thumbHeight + thumbOffset;
        	    	canvas.drawRect(width - getPaddingRight() - 5, thumbTop, width - getPaddingRight()
        	    			- 5 + thumbWidth, thumbTop + thumbExtent, thumbPaint);
                }
        	}
    	}
    }
}
