/*
 * Item click listener that PostListAdapter2 installs for its rows, holding that adapter as its
 * owner.
 */
package com.nortavel.nssgg.ui;

import android.view.View;

final class PostClickListener implements View.OnClickListener {

	final PostListAdapter2 owner;

    PostClickListener(PostListAdapter2 adapter) {
        owner = adapter;
    }

    @Override
    public final void onClick(View view) {
        view.getTag();
    }
}
