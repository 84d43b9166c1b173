/*
 * Wraps a framework PopupWindow tied to an anchor view, and exposes the window, the window manager
 * and the anchor to subclasses. A touch interceptor installed in the constructor dismisses the
 * popup when a touch lands outside it. Subclasses must call setContentView before preShow. preShow
 * then applies the background, wrap-content size, and touch and focus flags. No method in this
 * class shows the window.
 */
package com.nortavel.nssgg.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Base pop up window that wraps a {@link PopupWindow} anchored to a view.
 */
public abstract class BasePopupWindow {

    protected PopupWindow popupWindow;
    protected WindowManager windowManager;
    protected View anchorView;
    private View contentView;

    /**
     * When this is null, preShow uses an empty BitmapDrawable instead.
     */
    private Drawable background = null;
    private ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    /**
     * Created during field initialisation, so it already exists when the constructor installs it
     * as the interceptor.
     */
    private View.OnTouchListener touchListener = new OutsideTouchListener(this);

    public BasePopupWindow(View anchor) {
        anchorView = anchor;
        popupWindow = new PopupWindow(anchorView.getContext());
        popupWindow.setTouchInterceptor(touchListener);
        windowManager = (WindowManager) anchor.getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    public final void setContentView(View root) {
        contentView = root;
        popupWindow.setContentView(contentView);
    }

    /**
     * Prepares the popup window before it is shown.
     */
    protected final void preShow() {
        // Throws IllegalStateException if setContentView has not been called yet.
        if (contentView == null) {
            throw new IllegalStateException("QuickPopupWindow preShow no root view");
        }
        // A background is always set, falling back to an empty bitmap when none was given.
        if (background == null) {
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        } else {
            popupWindow.setBackgroundDrawable(background);
        }

        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Outside-touchable lets the window receive the ACTION_OUTSIDE events that
        // OutsideTouchListener uses to dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(contentView);
    }

    public final void dismiss() {
        popupWindow.dismiss();
    }

    public final boolean isShowing() {
        return popupWindow.isShowing();
    }

}
