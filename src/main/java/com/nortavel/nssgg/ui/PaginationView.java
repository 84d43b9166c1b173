/*
 * Draws the numbers 1 through pageCount in white monospace text, one per fixed-width cell,
 * starting at an x offset that centres a window of 2*visibleRadius+1 cells. After the first pass
 * the view's drawing cache is kept as a bitmap and redrawn on later passes until setPageRange
 * clears it.
 */
package com.nortavel.nssgg.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.nortavel.nssgg.util.DisplayUtils;

public class PaginationView extends View {
	private Paint textPaint;
	private int baselineY;
	private int cellWidth;
	private int offsetX;
	private int pageCount;
	private int visibleRadius;
	
	private Bitmap cachedBitmap;

    public PaginationView(Context context) {
        super(context);
        init();
    }

    public PaginationView(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	init();
    }
    
    public PaginationView(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
    	init();
    }
    
    private void init() {
        textPaint = new Paint();
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(DisplayUtils.dpToPx(8.0F));
        textPaint.setTypeface(Typeface.MONOSPACE);
        
        // Each number gets a 10dp cell, with its text baseline 8dp from the top.
        cellWidth = DisplayUtils.dpToPx(10.0F);
        baselineY = DisplayUtils.dpToPx(8.0F);
    }
    
    /**
     * The offset uses the current width, so a call before layout (width 0) gives a negative
     * offset. For example, width 300px, radius 2 and a 20px cell give 5 cells, 100px wide, and an
     * offset of 100.
     */
    public final void setPageRange(int totalPages, int shownPages) {
    	cachedBitmap = null;
    	pageCount = totalPages;
        visibleRadius = shownPages;
        offsetX = (getWidth() - ((visibleRadius*2 + 1)*cellWidth))/2;
        invalidate();
    }

    protected void onDraw(Canvas canvas) {
    	if (cachedBitmap == null) {
    		// Draw page numbers
    		int i = 0;
    		int baseX = offsetX;
    		while (i < pageCount) {
                canvas.drawText(Integer.toString(i + 1), baseX, baselineY, textPaint);
                i++;
                baseX += cellWidth;
    		}
    		// Cache text result internally
    		buildDrawingCache();
    		// Later passes copy this bitmap at 0,0 instead of drawing text, so new values show
    		// only after setPageRange resets it.
    		cachedBitmap = getDrawingCache();
    	} else {
    		// Use cached text
    		canvas.drawBitmap(cachedBitmap, 0.0F, 0.0F, null);
    	}
	}
}
