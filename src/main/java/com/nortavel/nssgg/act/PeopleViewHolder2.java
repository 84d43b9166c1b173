/*
 * Holds the views of one search result row, the bitmap it currently shows and the person it stands
 * for. Reused rows skip the view lookups, and click handlers can read the person from the tag.
 */
package com.nortavel.nssgg.act;

import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortavel.nssgg.data.People;

final class PeopleViewHolder2 {

    PeopleViewHolder2(SearchPeopleActivity searchpeopleactivity)
    {
        super();
        activity = searchpeopleactivity;
    }

    final SearchPeopleActivity activity;
    public Button actionButton;
    public Bitmap avatar;
    public ImageView avatarView;
    public TextView nameView;
    public People person;
    public ImageView serviceIcon;
    public TextView statusView;
}
