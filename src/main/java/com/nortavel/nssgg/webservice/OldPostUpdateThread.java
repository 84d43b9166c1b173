/*
 * Re-fetches posts of service index 0 whose times lie between a stored post and sinceId, then
 * updates the stored copies in place. The stored post is the last one getPostsSince returns for
 * server type 1 after the anchor's create time. Nothing happens when sinceId is not positive or
 * anchors[0] is null. The result goes to the owner's shared lastResult, and updates run under
 * lockTokens[0].
 */
package com.nortavel.nssgg.webservice;

import com.nortavel.nssgg.data.Post;
import com.nortavel.nssgg.db.LocalDataStore;

/**
 * Updates stored posts of the first service that are older than the anchor post.
 */
final class OldPostUpdateThread extends Thread {
    final WebServiceScheduler owner;
    private final long sinceId;
    private final Post[] anchors;
    private final java.util.ArrayList buffer;
    
    
    OldPostUpdateThread(WebServiceScheduler owner, long sinceId,
            Post[] anchors,
            java.util.ArrayList buffer) {
        this.owner = owner;
        this.sinceId = sinceId;
        this.anchors = anchors;
        this.buffer = buffer;
    }
    
    @Override
    public final void run() {
        LocalDataStore db = owner.dbManager;
        if (sinceId <= 0
                || anchors[0] == null) {
            return;
        }

        // Server type 1 pairs with service index 0 and lockTokens[0], as in the switches of the
        // other refresh threads.
        Post[] posts = db.getPostsSince(1,
                anchors[0].getCreateTime(),
                0);
        if (posts != null) {
            // Emptied first so only posts from this fetch reach updatePosts.
            buffer.clear();
            owner.lastResult = owner.services[0].getPostsBetween(
                    owner.request.peopleId, buffer,
                    posts[posts.length - 1]
                            .getCreateTime(), sinceId);
            if (owner.lastResult == -1010) {
                owner.expiredServiceType = 1;
            }

            // Check if we are interrupted first
            if (interrupted()) {
                return;
            }

            // Update only when we do not have serious error
            int size = buffer.size();
            // Any non-negative result counts as success here, unlike the zero-only checks of the
            // other refresh threads, so a positive code that comes with posts still updates the
            // store.
            if (owner.lastResult >= 0 && size > 0) {
                synchronized (owner.lockTokens[0]) {
                    db.updatePosts(buffer);
                }
                String
                        .format("Updated " + size + " old posts");
            }
        }
    }
}
