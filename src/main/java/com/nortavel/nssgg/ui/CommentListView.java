/*
 * A list view that caps its own height at the display height minus a dp margin, with scroll bars
 * turned off. It enforces the cap when drawn by shrinking its layout params. The cap is set at
 * construction and can be recomputed with a larger margin for one mode. Touch events go to an
 * optional listener before normal handling.
 */
package com.nortavel.nssgg.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.nortavel.nssgg.util.DisplayUtils;

public class CommentListView extends ScrollBarListView {
	
	// Fields
	// ==================================================
	private int listHeight;
	private Context context;
	private View.OnTouchListener touchListener;


	// Constructors
	// ==================================================

	public CommentListView(Context context){
		super(context);
		setup(context);
	}

	public CommentListView(Context context, AttributeSet attrs){
		super(context, attrs);
		setup(context);
	}
	
	public CommentListView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		setup(context);
	}

	
	// Private Methods
	// ==================================================
	
	private void setup(Context theContext){
		context = theContext;
		int h = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).
		getDefaultDisplay().
		getHeight();
		// For example, on a 1920 px tall display where 200 dp converts to 600 px, the cap is 1320
		// px.
		listHeight = h - DisplayUtils.dpToPx(200.0F);
		
		setVerticalScrollBarEnabled(false);
	}
	
	
	// Public Methods
	// ==================================================
	
	public final void adjustHeight(final int mode) {
		Display d = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// Mode 4 reserves 250 dp instead of 200 dp, and the new cap only takes effect at the next
		// draw.
		if (mode == 4) {
			listHeight = d.getHeight() - DisplayUtils.dpToPx(250.0F);
		} else {
			listHeight = d.getHeight() - DisplayUtils.dpToPx(200.0F);
		}
	}
	
	@Override
	public void draw(Canvas canvas) {
		// When the view is taller than the cap, this frame is not drawn and the cap is written
		// into the layout params instead.
		if (getHeight() > listHeight) {
			getLayoutParams().height = listHeight;
			requestLayout(); // Drawing will be handled next frame with new view height
		} else {
			super.draw(canvas);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent theEvent){
		// The listener's return value is ignored, and the event always reaches the superclass as
		// well.
		if (touchListener != null) {
			touchListener.onTouch(this, theEvent);
		}
		return super.onTouchEvent(theEvent);
	}
}
