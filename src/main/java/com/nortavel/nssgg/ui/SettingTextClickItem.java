/*
 * Draws a setting row itself rather than through child views: a bold title on the left, an arrow
 * bitmap on the right chosen by pressed or focused state, and a grey divider along the bottom.
 * Sizes, bitmaps and paints are static, built by the first instance's init and then shared by
 * every row. Clickable and focusable are set on each instance so that state changes reach onDraw.
 */
package com.nortavel.nssgg.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.nortavel.social.R;
import com.nortavel.nssgg.util.DisplayUtils;

/**
 * Clickable setting row: a title, an arrow and a bottom divider, drawn like SettingListDialogItem;
 * a click goes to the listener set on it.
 */
public class SettingTextClickItem extends View {
	/**
	 * Shared by every instance; normalBitmap being non-null marks that they have been built.
	 */
	private static Bitmap focusedBitmap, normalBitmap, pressedBitmap;
	private static Paint dividerPaint, titlePaint;
	private static int leftMargin, rightMargin, firstLineOffset;
	private static int dividerStartX, dividerThickness, bottomSpacing;
	private static int iconWidth, iconHeight;

	private String title;

	public SettingTextClickItem(Context context) {
		super(context);
		init();
	}

	public SettingTextClickItem(Context context, AttributeSet attr) {
		super(context, attr);
		init();
	}

	public SettingTextClickItem(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		init();
	}

	private void init() {
		// Only the first instance loads these, using its own resources; later instances reuse
		// them.
		if (normalBitmap == null) {
			rightMargin = DisplayUtils.dpToPx(14.0F);
			leftMargin = DisplayUtils.dpToPx(14.0F);
			firstLineOffset = DisplayUtils.dpToPx(6.67F);
			dividerStartX = DisplayUtils.dpToPx(9.0F);
			dividerThickness = DisplayUtils.dpToPx(1.0F);
			bottomSpacing = DisplayUtils.dpToPx(1.0F);

			focusedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.l_list_focused_button);
			normalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.l_list_normal_button);
			pressedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.l_list_pressed_button);

			titlePaint = new Paint();
			titlePaint.setAntiAlias(true);
			titlePaint.setColor(0xFF000000);
			titlePaint.setTextSize(DisplayUtils.dpToPx(19.0F));
			titlePaint.setFakeBoldText(true);

			dividerPaint = new Paint();
			dividerPaint.setColor(0xFF888888);
			// The arrow size comes from the normal bitmap and is used for all three states.
			iconWidth = normalBitmap.getWidth();
			iconHeight = normalBitmap.getHeight();
		}
		setClickable(true);
		setFocusable(true);
	}

	public final void setTitle(String titulo) {
		title = titulo;
		invalidate();
	}

	protected void onDraw(Canvas canvas) {
		int lWidth = getWidth();
		int lHeight = getHeight();
		// The arrow hangs off the right edge: with width 480, a 30 px arrow and rightMargin at 28
		// px, iconX is 422.
		int iconX = lWidth - iconWidth - rightMargin;
		// Centres the arrow in the height above the divider: height 100, arrow 40 and spacing plus
		// thickness 4 give (100 - 40 - 4) / 2 = 28.
		int iconY = (lHeight - iconHeight - (bottomSpacing + dividerThickness)) / 2;

		if (title != null)
			canvas.drawText(title, leftMargin, lHeight / 2 + firstLineOffset, titlePaint);
		// Pressed takes priority over focused when both hold.
		if (isPressed())
			canvas.drawBitmap(pressedBitmap, iconX, iconY, titlePaint);
		else if (isFocused())
			canvas.drawBitmap(focusedBitmap, iconX, iconY, titlePaint);
		else
			canvas.drawBitmap(normalBitmap, iconX, iconY, titlePaint);
		canvas.drawLine(dividerStartX, lHeight - 1, lWidth - dividerStartX, lHeight, dividerPaint);
	}
}
