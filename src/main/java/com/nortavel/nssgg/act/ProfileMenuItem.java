/*
 * Plain holder for one profile menu entry: its texts, icon resource, badge count and click
 * handlers, tied to the owning activity.
 */
package com.nortavel.nssgg.act;

import android.view.View;

/**
 * Information of a menu item.
 */
final class ProfileMenuItem {
    final ProfileActivity activity;

    public String title;
    public String subtitle;
    public int iconRes;
    public int badgeCount;
    public View.OnClickListener clickListener;
    public View.OnClickListener longClickListener;

    /**
     * Constructor.
     * 
     * @param activity The owning activity.
     */
    private ProfileMenuItem(ProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is never read; this constructor only forwards to the private one.
     */
    ProfileMenuItem(ProfileActivity activity, byte unused) {
        this(activity);
    }
} /* ProfileMenuItem */
