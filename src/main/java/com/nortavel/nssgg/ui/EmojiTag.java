/*
 * Row holder that GridAdapter stores as a view tag, keeping the cell's icon view and the label of
 * its current position.
 */
package com.nortavel.nssgg.ui;

import android.widget.ImageView;

public final class EmojiTag
{

    public ImageView image;
    public String name;
    final ListActionMenu owner;

    public EmojiTag(ListActionMenu menu)
    {
        super();
        owner = menu;
    }
}
