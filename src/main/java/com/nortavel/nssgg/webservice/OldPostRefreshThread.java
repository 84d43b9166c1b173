/*
 * Fetches a page of posts older than the oldest one stored for one service and adds them to the
 * local store, then records where the fetched list ends. The fetch runs only when posts[type] is
 * null; otherwise run goes straight to the bookkeeping. That bookkeeping sets sizes[type] and the
 * last post's create time and server ID, then notifies the owner's periodic callbacks if anything
 * was fetched. A failed fetch, an empty result or an exception marks lastIds[type] with -1, which
 * the bookkeeping keeps.
 */
package com.nortavel.nssgg.webservice;

import com.nortavel.nssgg.data.Post;
import com.nortavel.nssgg.db.LocalDataStore;

/**
 * Fetches posts older than the oldest stored post of a service type.
 */
final class OldPostRefreshThread extends Thread {
    final WebServiceScheduler owner;

    /**
     * Indexed by service index; a non-null entry makes run skip the fetch and database work
     * entirely.
     */
    private final Post[] posts;
    private final int type;
    private final java.util.ArrayList[] postLists;
    private final java.util.ArrayList[] savedLists;
    /**
     * Arrays shared with the caller and indexed by type. lastIds gets the last fetched post's
     * create time or -1, sizes the fetched count, and lastNames that post's server ID.
     */
    private final long[] lastIds;
    private final int[] sizes;
    private final String[] lastNames;

    /**
     * Initializes a new instance of the OldPostRefreshThread class.
     */
    OldPostRefreshThread(WebServiceScheduler owner, Post[] posts, int type,
            java.util.ArrayList[] postLists, java.util.ArrayList[] savedLists,
            long[] lastIds, int[] sizes, String[] lastNames) {
        this.owner = owner;
        this.posts = posts;
        this.type = type;
        this.postLists = postLists;
        this.savedLists = savedLists;
        this.lastIds = lastIds;
        this.sizes = sizes;
        this.lastNames = lastNames;
    }

    @Override
    public final void run() {
        try {
            int pageSize = 0;
            
            if (posts[type] == null) {
                String.format(
                        "Refreshing old posts for the type %d", type);
                LocalDataStore db = owner.dbManager;

                // Try to get oldest post now
                Post[] tempPosts = db.getOlderPosts(WebServiceScheduler
                        .serviceTypeToFlag(type));
                // Falls back to any stored post of the type when getOlderPosts returns null; the
                // last element of whichever array is found supplies the anchor time.
                if (tempPosts == null) {
                    // Just get anything
                    tempPosts = db.getPostsByType(WebServiceScheduler
                            .serviceTypeToFlag(type), 0, 0);
                }
                // Use this post for identification now
                long oldestTime = 0;
                // oldestTime stays 0 when neither query finds a post.
                if (tempPosts != null) {
                    oldestTime = tempPosts[tempPosts.length - 1]
                            .getCreateTime();
                    String test = tempPosts[tempPosts.length - 1]
                            .getServerId();
                }
                // The page size is 27 for every service but index 0, which gets pageSize, still 0
                // here. oldestTime goes in the last argument, the slot PostListThread fills with
                // the request end time.
                final int result = owner.services[type].getPosts(
                        owner.request.peopleId, postLists[type],
                        savedLists[type], type != 0 ? 27 : pageSize, 0, oldestTime);
                owner.lastResult = result;
                if (result == -1010) {
                    owner.expiredServiceType = WebServiceScheduler
                            .serviceTypeToFlag(type);
                }

                // Check if we are interrupted first
                if (interrupted()) {
                    return;
                }

                if (result == 0 && postLists[type].size() != 0) {
                    // Takes the same per-service lock PostListThread takes for this index, so
                    // these writes do not interleave with its deletes and inserts. Nothing is
                    // deleted here; the older posts are only added.
                    synchronized (owner.lockTokens[type]) {
                        // At this point, old repeat posts should be removed
                        // and we should insert and update
                        db.insertOlderPosts(postLists[type]);
                        db.insertPhotos(savedLists[type]);
                    }
                } else {
                    // Set error flag and return
                    lastIds[type] = -1;
                }
            }
        } catch (Exception e) {
            lastIds[type] = -1;
            e.printStackTrace();
            String.format("Exception %s", e.toString());
        }
        // Runs after a failure or exception too, but not after the interrupted return above.
        sizes[type] = postLists[type].size();
        String.format("Get list %d", sizes[type]);

        // Save last feed ID
        if (lastIds[type] != -1) {
            // Example: three fetched posts make sizes[type] 3, and index 2, the last one, supplies
            // lastIds and lastNames; an empty list turns lastIds into -1.
            if (sizes[type] > 0) {
                Post lastPost = (Post) postLists[type].get(sizes[type] - 1);
                lastIds[type] = lastPost.getCreateTime();
                lastNames[type] = lastPost.getServerId();
            } else {
                lastIds[type] = -1;
            }
        }

        // Notify callbacks of the fetched posts
        if (sizes[type] > 0) {
            // lastResult is read back from the shared owner field, not from this thread's local
            // result.
            owner.notifyPeriodicCallbacks(sizes[type],
                    owner.lastResult, null);
        }
    }
}
