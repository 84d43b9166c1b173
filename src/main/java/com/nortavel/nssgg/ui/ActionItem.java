/*
 * Holder for the icon, title and click listener of one ActionPopup entry. ActionPopup reads the
 * three fields back when it builds each entry row, and hides the icon view or the text view when
 * that field is null.
 */
package com.nortavel.nssgg.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class ActionItem
{

    private Drawable icon;
    private String title;
    private View.OnClickListener listener;

    public final String getTitle()
    {
        return title;
    }

    public final void setTitle(String titleText)
    {
        title = titleText;
    }

    public final void setIcon(Drawable iconDrawable)
    {
        icon = iconDrawable;
    }

    public final void setListener(View.OnClickListener act)
    {
        listener = act;
    }

    public final Drawable getIcon()
    {
        return icon;
    }

    public final View.OnClickListener getListener()
    {
        return listener;
    }
}
