/*
 * Result callback for a like request from the post list. It always redraws the adapter. An rsp of
 * zero or more broadcasts ACTION_COMMENT_CHANGED; a negative rsp is passed to the adapter's cache
 * instead.
 */
package com.nortavel.nssgg.ui;

import android.content.Intent;

import com.nortavel.social.ResultCallback;

final class CommentLikeListener implements ResultCallback {
    
    final BasePostAdapter owner;

    CommentLikeListener(BasePostAdapter adapter) {
        super();
        owner = adapter;
    }

    @Override
    public final void onResult(int obj, int objId, int rsp) {
        String s = (new StringBuilder()).append("Post list item SetLikeCompleteCallback [").append(obj).append(", ").append(objId).append(", ").append(rsp).append("]").toString();
        owner.notifyDataSetChanged();

        if(rsp >= 0) {
	    owner.context.sendBroadcast(new Intent("com.nortavel.nssgg.ACTION_COMMENT_CHANGED"));
        } else{
	    owner.cache.handleResult(rsp);
	}
    }
}
