/*
 * A checkbox drawn entirely by hand: a title and optional subtitle on one side, a state bitmap
 * (disabled, focused, pressed or normal) with a checked overlay on the other, and a grey divider
 * line at the bottom. Metrics, bitmaps and paints are static, so the first instance loads them and
 * every later instance shares them. rightToLeft moves the icon to x 0 and indents the single-line
 * title past it.
 */
package com.nortavel.nssgg.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.nortavel.social.R;
import com.nortavel.nssgg.util.DisplayUtils;

public class SettingCheckBoxItem extends CheckBox {
	private String title, subtitle;
	
	/**
	 * Static layout values are shared by every instance and keep the pixel sizes computed when the
	 * first instance was created.
	 */
	private static int rightMargin;
	private static int leftMargin;
	private static int firstLineOffset, secondLineOffset;
	private static int dividerStartX, dividerThickness, dividerBottomOffset;

	private static int iconWidth, iconHeight;

	private static int titleTextSize, subtitleTextSize;

	private static Bitmap normalBitmap;
	private static Bitmap focusedBitmap;
	private static Bitmap disabledBitmap;
	private static Bitmap pressedBitmap;
	private static Bitmap checkedBitmap;
	
	private static Paint dividerPaint;
	private static Paint titlePaint;
	private static Paint subtitlePaint;
	
	private static boolean showDivider = true;
	private static boolean rightToLeft;

	public SettingCheckBoxItem(Context context) {
		super(context);
		init();
	}

	public SettingCheckBoxItem(Context context, AttributeSet attr) {
		super(context, attr);
		init();
	}

	public SettingCheckBoxItem(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		
		init();
	}
	
	/**
	 * checkedBitmap acts as the load-once marker; all statics are set in the same block, with
	 * bitmaps decoded through the first instance's resources.
	 */
	private void init() {
		if (checkedBitmap == null) {
			rightMargin = DisplayUtils.dpToPx(13.34F);
			leftMargin = DisplayUtils.dpToPx(13.34F);
			secondLineOffset = DisplayUtils.dpToPx(16.67F);
			firstLineOffset = DisplayUtils.dpToPx(6.67F);
			dividerStartX = DisplayUtils.dpToPx(9.0F);
			dividerThickness = DisplayUtils.dpToPx(1.0F);
			dividerBottomOffset = DisplayUtils.dpToPx(1.0F);
			
			titleTextSize = DisplayUtils.dpToPx(19.0F);
			subtitleTextSize = DisplayUtils.dpToPx(14.0F);
			
			checkedBitmap = BitmapFactory.decodeResource(SettingCheckBoxItem.this.getResources(), R.drawable.l_list_button_checked);
			disabledBitmap = BitmapFactory.decodeResource(SettingCheckBoxItem.this.getResources(), R.drawable.l_list_button_disabled);
			focusedBitmap = BitmapFactory.decodeResource(SettingCheckBoxItem.this.getResources(), R.drawable.l_list_button_focused);
			normalBitmap = BitmapFactory.decodeResource(SettingCheckBoxItem.this.getResources(), R.drawable.l_list_button_normal);
			pressedBitmap = BitmapFactory.decodeResource(SettingCheckBoxItem.this.getResources(), R.drawable.l_list_button_pressed);
			
			titlePaint = new Paint();
			titlePaint.setAntiAlias(true);
			titlePaint.setColor(0xFF000000);
			titlePaint.setTextSize(titleTextSize);
			titlePaint.setFakeBoldText(true);
			
			subtitlePaint = new Paint();
			subtitlePaint.setAntiAlias(true);
			subtitlePaint.setColor(0xFF000000);
			subtitlePaint.setTextSize(subtitleTextSize);
			subtitlePaint.setFakeBoldText(false);
			
			dividerPaint = new Paint();
			dividerPaint.setColor(0xFF888888);
			
			iconWidth = checkedBitmap.getWidth();
			iconHeight = checkedBitmap.getHeight();
		}
	}
 
	/**
	 * Invalidates so the new text appears on the next draw.
	 */
	public final void setTitle(String titulo) {
		title = titulo;
		invalidate();
	}
	
	public final void setSubtitle(String subtitulo) {
		subtitle = subtitulo;
		invalidate();
	}

	/**
	 * The checkbox's own button drawable is not drawn here; everything visible comes from this
	 * method.
	 */
	protected void onDraw(Canvas canvas) {
		int top;
		int width = 0;
		int iniOffset = 0;
		
		int lWidth = getWidth();
		int lHeight = getHeight();
		
		// Left-to-right places the icon flush right, for example width 480, icon 40 and margin 20
		// give x 420; right-to-left puts it at x 0.
		if (rightToLeft) {
			width = 0;
			iniOffset = leftMargin + iconWidth;
		} else {
			width = lWidth - iconWidth - rightMargin;
			iniOffset = leftMargin;
		}
		
		// Centered position
		top = (lHeight - iconHeight - (dividerBottomOffset + dividerThickness)) / 2;
		
		// Check subtitle
		if (subtitle != null) {
			// With a subtitle, the title baseline is at mid-height and the subtitle one
			// secondLineOffset below, both at leftMargin even in right-to-left mode.
			if (title != null) {
				// Draw items centered
				canvas.drawText(title, leftMargin, lHeight/2, titlePaint);
			}
			// Draw items centered
			canvas.drawText(subtitle, leftMargin, lHeight/2 + secondLineOffset, subtitlePaint);
		} else {
			// Draw items centered
			if (title != null) {
				// A lone title drops its baseline by firstLineOffset below the middle; iniOffset
				// indents it past the icon in right-to-left mode.
				canvas.drawText(title, iniOffset, lHeight / 2 + firstLineOffset, titlePaint);
			}
		}

		// Check enabled
		if (!isEnabled()) {
			// The icon top centres it in the height above the divider, for example (90 - 40 - 2) /
			// 2 = 24. Disabled wins over focused, focused over pressed, and pressed over normal.
			canvas.drawBitmap(disabledBitmap, width, top, titlePaint);
		} else {
			if (isFocused()) {
				canvas.drawBitmap(focusedBitmap, width, top, titlePaint);
			} else {
				if (isPressed()) {
					canvas.drawBitmap(pressedBitmap, width, top, titlePaint);
				} else {
					canvas.drawBitmap(normalBitmap, width, top, titlePaint);
				}
			}
		}
		
		// The checked bitmap is drawn over the state bitmap at the same spot.
		if (isChecked()) {
			canvas.drawBitmap(checkedBitmap, width, top, titlePaint);
		}
		if (showDivider) {
			// The line starts dividerBottomOffset above the bottom at dividerStartX and ends on
			// the bottom edge, inset the same amount from the right.
			canvas.drawLine(dividerStartX, lHeight - dividerBottomOffset, lWidth - dividerStartX, lHeight, dividerPaint);
		}
	}
}
