/*
 * Data for one ActionMenu2 row: icon, title, tag, listener and two colours. A colour of -1 means
 * unset, and createItemView then keeps the layout's colour. Items compare by title ignoring case,
 * which Collections.sort in showAtAnchor depends on.
 */
package com.nortavel.nssgg.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class ActionMenuItem implements Comparable
{

    private Drawable icon;
    private String title;
    private Object tag;
    private int backgroundColor;
    private int textColor;
    private View.OnClickListener listener;

    // 构造方法
    public ActionMenuItem()
    {
        // Both colours start at -1, the unset value that createItemView checks for.
        textColor = -1;
        backgroundColor = -1;
    }

    // 标题
    public final String getTitle()
    {
        return title;
    }

    // 背景色
    public final void setBackgroundColor(int bgColor)
    {
        backgroundColor = bgColor;
    }

    public final void setIcon(Drawable iconDrawable)
    {
        icon = iconDrawable;
    }

    public final void setListener(View.OnClickListener clickListener)
    {
        listener = clickListener;
    }

    public final void setTag(Object tagObject)
    {
        tag = tagObject;
    }

    public final void setTitle(String paraTitle)
    {
        title = paraTitle;
    }

    public final int getBackgroundColor()
    {
        return backgroundColor;
    }

    public final void setTextColorBlack()
    {
        // Opaque black in ARGB.
        textColor = 0xff000000;
    }

    @Override
    public final int compareTo(Object another)
    {
        // Throws ClassCastException for any other type and NullPointerException if either title is
        // null. For example, "apple" sorts before "Banana".
        ActionMenuItem other = (ActionMenuItem)another;
        return title.compareToIgnoreCase(other.title);
    }

    public final int getTextColor()
    {
        return textColor;
    }
    

    public final Drawable getIcon()
    {
        return icon;
    }

    public final View.OnClickListener getListener()
    {
        return listener;
    }

    public final Object getTag()
    {
        return tag;
    }
}
