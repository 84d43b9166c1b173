/*
 * Per-row cache of a comment row's views and the avatar bitmap it shows, so the adapter can
 * recycle that bitmap on rebind.
 */
package com.nortavel.nssgg.act;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortavel.nssgg.ui.LinkTextView;

final class CommentViewHolder
{
    Bitmap imageBitmap;

    ImageView avatarView;
    ImageView typeIconView;

    TextView titleView;
    LinkTextView contentView;
    TextView timeView;
    
    final CommentDialogActivity activity;
    
    private CommentViewHolder(CommentDialogActivity inst)
    {
        activity = inst;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    CommentViewHolder(CommentDialogActivity inst, byte b)
    {
        this(inst);
    }
}
