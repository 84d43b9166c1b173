/*
 * A settings row that draws a title and subtitle on the left, a right-side button bitmap chosen by
 * pressed or focused state, and a grey divider. Each instance sends its clicks to a
 * SettingItemClickListener built with the row itself. createListDialog stores an ActionMenu in
 * listDialog, which dismissDialog closes if it is showing. Metrics, bitmaps and paints are static
 * and shared.
 */
package com.nortavel.nssgg.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.nortavel.social.R;
import com.nortavel.nssgg.util.DisplayUtils;

public class SettingListDialogItem extends View {
	private static Bitmap focusedBitmap, normalBitmap, pressedBitmap;
	private static Paint dividerPaint, titlePaint, subtitlePaint;
	private static int titleTextSize, subtitleTextSize;
	private static int leftMargin, rightMargin, secondLineOffset;
    private static int dividerStartX, dividerThickness, bottomSpacing;
    private static int iconWidth, iconHeight;
    private Context context;
    /**
     * Title and subtitle belong to each instance, so every row draws its own text.
     */
    private String title, subtitle;
    
    /**
     * Null until createListDialog is called; package-visible.
     */
    ActionMenu listDialog;

    public SettingListDialogItem(Context context) {
        super(context);
        init(context);
    }

    public SettingListDialogItem(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    public SettingListDialogItem(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init(context);
    }

    private void init(final Context context) {
    	// Shared resources are initialized only by the first instance
        this.context = context;
        // normalBitmap acts as the load-once marker, and all the static values are set in the same
        // block.
        if (normalBitmap == null) {
            rightMargin = DisplayUtils.dpToPx(14.0F);
            leftMargin = DisplayUtils.dpToPx(14.0F);
            secondLineOffset = DisplayUtils.dpToPx(17.0F);
            dividerStartX = DisplayUtils.dpToPx(9.0F);
            dividerThickness = DisplayUtils.dpToPx(1.0F);
            bottomSpacing = DisplayUtils.dpToPx(1.0F);
            titleTextSize = DisplayUtils.dpToPx(19.0F);
            subtitleTextSize = DisplayUtils.dpToPx(14.0F);
            
            focusedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.l_list_focused_button);
            normalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.l_list_normal_button);
            pressedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.l_list_pressed_button);

            titlePaint = new Paint();
            titlePaint.setAntiAlias(true);
            titlePaint.setTextSize(titleTextSize);
            titlePaint.setFakeBoldText(true);

            subtitlePaint = new Paint();
            subtitlePaint.setAntiAlias(true);
            subtitlePaint.setTextSize(subtitleTextSize);
            subtitlePaint.setFakeBoldText(false);

            dividerPaint = new Paint();
            dividerPaint.setColor(0xFF888888);
            iconWidth = normalBitmap.getWidth();
            iconHeight = normalBitmap.getHeight();
        }
        
        // Field initializers run before the constructor body, so itemClickListener is already set
        // here even though it is declared later.
        setOnClickListener(itemClickListener);
    }
    
    /**
     * Does nothing unless a menu exists and is showing; the redraw lets the row update its button
     * state.
     */
    public final void dismissDialog() {
    	if (listDialog != null && listDialog.isShowing()) {
    		listDialog.dismiss();
        	invalidate();
    	}
    }
    
    public final void setTitle(String titulo) {
        title = titulo;
        invalidate();
    }
    
    /**
     * Each call builds a new ActionMenu and replaces the stored reference, passing null for its
     * third and sixth arguments.
     */
    public final void createListDialog(String dialogTitle, BaseAdapter adapter, AdapterView.OnItemClickListener listener) {
    	listDialog = new ActionMenu(context, dialogTitle, null, adapter, listener, null);
    }
    
    private OnClickListener itemClickListener = new SettingItemClickListener(this);

    public final void setSubtitle(String subtitulo) {
        subtitle = subtitulo;
        invalidate();
    }

    protected void onDraw(Canvas canvas)
    {
        int lWidth = getWidth();
        int lHeight = getHeight();
        // For example, width 480, icon 40 and margin 14 give x 426; y centres the icon above the
        // divider.
        int iconX = lWidth - iconWidth - rightMargin;
        int iconY = (lHeight - iconHeight - (bottomSpacing + dividerThickness)) / 2;
        
        // The title colour is set on every draw; subtitlePaint keeps the Paint default colour,
        // black.
        titlePaint.setColor(0xFF000000);
        if (title != null)
            canvas.drawText(title, leftMargin, lHeight / 2, titlePaint);
        if (subtitle != null)
            canvas.drawText(subtitle, leftMargin, lHeight / 2 + secondLineOffset, subtitlePaint);
        // Pressed is checked before focused, so a focused row that is pressed shows the pressed
        // bitmap.
        if (isPressed())
            canvas.drawBitmap(pressedBitmap, iconX, iconY, titlePaint);
        else if (isFocused())
            canvas.drawBitmap(focusedBitmap, iconX, iconY, titlePaint);
        else
            canvas.drawBitmap(normalBitmap, iconX, iconY, titlePaint);
        // The divider is always drawn, from one pixel above the bottom at the left inset to the
        // bottom edge at the right inset.
        canvas.drawLine(dividerStartX, lHeight - 1, lWidth - dividerStartX, lHeight, dividerPaint);
    }
}
