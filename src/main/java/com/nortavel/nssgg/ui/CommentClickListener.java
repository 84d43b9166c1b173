/*
 * Click handler that opens CommentDialogActivity from the adapter's context. The Intent carries no
 * extras, and the clicked view's tag is read but not passed on.
 */
package com.nortavel.nssgg.ui;

import android.content.Intent;
import android.view.View;

import com.nortavel.nssgg.act.CommentDialogActivity;

final class CommentClickListener implements View.OnClickListener {
    final BasePostAdapter owner;

    CommentClickListener(BasePostAdapter adapter) {
        super();
        owner = adapter;
    }

    @Override
    public final void onClick(View v) {
	v.getTag();
	Intent newPost = new Intent(owner.context, CommentDialogActivity.class);
	owner.context.startActivity(newPost);
    }
}
