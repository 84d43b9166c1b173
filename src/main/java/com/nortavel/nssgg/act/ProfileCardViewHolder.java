package com.nortavel.nssgg.act;

import android.widget.ImageButton;
import android.widget.TextView;

import com.nortavel.nssgg.ui.LinkTextView;

/**
 * View holder for the profile card.
 */
final class ProfileCardViewHolder {
    /**
     * The adapter this holder belongs to. The view fields below start null and are set by whoever
     * builds the card.
     */
    final ProfileAdapter owner;

    public TextView nameText;
    public LinkTextView linkText;
    public ImageButton actionButton;
    public ImageButton backButton;

    /**
     * Constructor.
     * 
     * @param owner The owning profile adapter.
     */
    ProfileCardViewHolder(ProfileAdapter owner) {
        this.owner = owner;
    }
} /* ProfileCardViewHolder */
