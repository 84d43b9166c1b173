/*
 * Caches one recipient row's views and its current bitmap, so RecipientAdapter can reuse rows and
 * recycle the old avatar.
 */
package com.nortavel.nssgg.act;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

final class RecipientViewHolder {

    RecipientViewHolder(RecipientAdapter recipientadapter)
    {
        super();
        adapter = recipientadapter;
    }

    public Bitmap avatar;
    public ImageView avatarView;
    final RecipientAdapter adapter;
    public TextView nameView;
    public ImageView serviceIcon;
}
