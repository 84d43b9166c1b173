/*
 * ListView that paints a caption centered in itself while it has no children, and that can rebuild
 * its fast-scroll thumb on demand.
 */
package com.nortavel.nssgg.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ListView;

import com.nortavel.nssgg.util.DisplayUtils;

public class FastScrollListView extends ListView {
	
	private Paint paint;
	private String overlayText;

	public FastScrollListView(Context context) {
		super(context);
		initPaint();
	}
	
	public FastScrollListView(Context context, AttributeSet attributeset) {
		super(context, attributeset);
		initPaint();
	}
	
	public FastScrollListView(Context context, AttributeSet attributeset, int defStyle) {
		super(context, attributeset, defStyle);
		initPaint();
	}
	
	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(DisplayUtils.dpToPx(24.0F));
		paint.setColor(Color.BLACK);
	}
	
	/**
	 * Works only when fast scroll is already on. Toggling it off and on rebuilds the scroller, and
	 * onSizeChanged with unchanged sizes makes the new one pick up the current size.
	 */
	public final void refreshFastScroll() {
		if(this.isFastScrollEnabled()) {
			this.setFastScrollEnabled(false);
			this.setFastScrollEnabled(true);
			this.onSizeChanged(this.getWidth(), this.getHeight(), this.getWidth(), this.getHeight());
		}
	}	
	
	public final void setOverlayText(String text) {
		overlayText = text;
	}
	
	@Override
	public void draw(Canvas canvas){
        super.draw(canvas);
        // Drawn only with no children and a caption set. x centers the measured width (480 wide
        // with a 200 text gives 140), and half the height is the baseline, so the glyphs sit just
        // above the middle.
        if (this.getChildCount() == 0 && overlayText != null) {
        	float width = paint.measureText(overlayText);
        	canvas.drawText(overlayText, (this.getWidth() - width) / 2,this.getHeight()/2 , paint);
        }
    }
}
