/*
 * Fetches the newest posts of one service and writes them into the local store along one of three
 * paths. With no latest post known, it does a first import that clears every stored post, older
 * post and photo row of that server type. With a request end time, it fetches up to that time and
 * inserts without deleting. Otherwise it fetches posts after the latest stored one, clears rows
 * tied to that post's time and trims the older-post cache. Afterwards it records counts and last
 * IDs, updates the shared latest post and notifies the owner's periodic callbacks.
 */
package com.nortavel.nssgg.webservice;

import android.content.SharedPreferences;

import com.nortavel.nssgg.data.Post;
import com.nortavel.nssgg.db.LocalDataStore;

import java.util.ArrayList;

final class PostListThread extends Thread {
    final WebServiceScheduler owner;
    /**
     * Only tested for null; a null value keeps pageSize at 0 for every service.
     */
    private final SharedPreferences preferences;
    /**
     * Service index into owner.services, lockTokens and every per-service array; the store uses a
     * separate server type value, mapped in the switches below.
     */
    private final int type;
    /**
     * latestPosts[type] is the newest stored post of this service or null, and null selects the
     * first-import path.
     */
    private final Post[] latestPosts;
    private final ArrayList[] postLists;
    private final ArrayList[] savedLists;
    /**
     * Arrays shared with the caller and indexed by type: lastIds ends as the last fetched post's
     * create time or -1, and sizes as the fetched count.
     */
    private final long[] lastIds;
    /**
     * lastHashes takes a server ID, first from the end-time lookup, then from the last fetched
     * post.
     */
    private final String[] lastHashes;
    private final int[] sizes;
    /**
     * lastNames gets the server ID of the first non-null fetched post.
     */
    private final String[] lastNames;
    /**
     * Mutated in place rather than replaced, so the caller's object sees the newest post found.
     */
    private final Post latest;
    
    PostListThread(WebServiceScheduler owner,
            SharedPreferences preferences, int type,
            Post[] latestPosts, java.util.ArrayList[] postLists,
            java.util.ArrayList[] savedLists, long[] lastIds,
            String[] lastHashes, int[] sizes, String[] lastNames,
            Post latest) {
        this.owner = owner;
        this.preferences = preferences;
        this.type = type;
        this.latestPosts = latestPosts;
        this.postLists = postLists;
        this.savedLists = savedLists;
        this.lastIds = lastIds;
        this.lastHashes = lastHashes;
        this.sizes = sizes;
        this.lastNames = lastNames;
        this.latest = latest;
    }
    
    @Override
    public final void run() {
        try {
            int pageSize = 0;
            // The page size depends on the service only when preferences is non-null; otherwise,
            // and for indexes 0, 4 or any unknown one, it stays 0. Example: type 1 with
            // preferences gives 150.
            if (preferences != null) {
                switch (type) {
                    case 0:
                        pageSize = 0;
                        break;
                    case 1:
                        pageSize = 150;
                        break;
                    case 2:
                        pageSize = 100;
                        break;
                    case 3:
                        pageSize = 100;
                        break;
                    case 4:
                        pageSize = 0;
                        break;
                    default:
                        pageSize = 0;
                        break;
                }
            }
            
            // First-import path: nothing of this service is stored, so the fetch passes 0 for both
            // time bounds.
            if (latestPosts[type] == null) {
                String.format("Database is null for the type %d",
                        type);

                // No post ever imported at the moment
                // Let's get something there
                final int result = owner.services[type].getPosts(
                        owner.request.peopleId, postLists[type],
                        savedLists[type], pageSize, 0, 0);
                owner.lastResult = result;
                if (result == -1010) {
                    owner.expiredServiceType = WebServiceScheduler
                            .serviceTypeToFlag(type);
                }

                // Check if we are interrupted first
                if (interrupted()) {
                    return;
                }

                // Deletions happen only when the fetch returned 0 and produced posts, so an error
                // or empty response leaves the existing rows and just marks lastIds with -1.
                if (result == 0 && postLists[type].size() != 0) {
                    // lockTokens is indexed by service index, the same token OldPostRefreshThread
                    // takes for this index, so deletes and inserts for one service do not
                    // interleave.
                    synchronized (owner.lockTokens[type]) {
                        // Based on the type of request, we have to clear the
                        // database
                        LocalDataStore db = owner.dbManager;

                        // Maps service index to server type: 0→1, 1→2, 2→4, 3→16, 4→8. Each case
                        // clears posts, older posts and type-and-time rows with time 0 before the
                        // fresh list is inserted.
                        switch (type) {
                            case 0:
                                db.deletePostsByServerType(1);
                                db.deleteOlderPostsByServerType(1);
                                db.deleteByServerTypeAndTime(1, 0);
                                break;
                            case 1:
                                db.deletePostsByServerType(2);
                                db.deleteOlderPostsByServerType(2);
                                db.deleteByServerTypeAndTime(2, 0);
                                break;
                            case 2:
                                db.deletePostsByServerType(4);
                                db.deleteOlderPostsByServerType(4);
                                db.deleteByServerTypeAndTime(4, 0);
                                break;
                            case 3:
                                db.deletePostsByServerType(16);
                                db.deleteOlderPostsByServerType(16);
                                db.deleteByServerTypeAndTime(16, 0);
                                break;
                            case 4:
                                db.deletePostsByServerType(8);
                                db.deleteOlderPostsByServerType(8);
                                db.deleteByServerTypeAndTime(8, 0);
                                break;
                        }

                        // At this point, old repeat posts should be
                        // removed and we should insert and update
                        db.insertPosts(postLists[type]);
                        db.insertPhotos(savedLists[type]);
                    }
                } else {
                    // Set error flag and return
                    lastIds[type] = -1;
                }
            } else {
                // End-time path: a non-zero request end time fetches up to that time instead of
                // after the latest post.
                if (owner.request.endTime != 0) {
                    // Fetch posts up to the requested end time
                    LocalDataStore db = owner.dbManager;
                    // The lookup passes 0 and 1 around the end time. A found post's server ID goes
                    // into lastHashes[type], which the bookkeeping below overwrites whenever the
                    // fetch succeeds with posts.
                    Post[] sincePost = db.getPostsSince(0,
                            owner.request.endTime, 1);
                    if (sincePost != null) {
                        lastHashes[type] = sincePost[0].getServerId();
                    }
                    // The end time goes in the last argument, and the fifth argument, the lower
                    // bound used by the newest-posts path, stays 0.
                    final int result = owner.services[type].getPosts(
                            owner.request.peopleId, postLists[type],
                            savedLists[type], pageSize, 0,
                            owner.request.endTime);
                    owner.lastResult = result;
                    if (result == -1010) {
                        owner.expiredServiceType = WebServiceScheduler
                                .serviceTypeToFlag(type);
                    }

                    // Check if we are interrupted first
                    if (interrupted()) {
                        return;
                    }
                    // Nothing is deleted on this path; fetched posts and photos are inserted next
                    // to what is already stored.
                    if (result == 0 && postLists[type].size() != 0) {
                        synchronized (owner.lockTokens[type]) {
                            String.format(
                                    "Current server type = %d",
                                    type);

                            // At this point, old repeat posts should be
                            // removed and we should insert and update
                            db.insertPosts(postLists[type]);
                            db.insertPhotos(savedLists[type]);
                        }
                    } else {
                        // Set error flag and return
                        lastIds[type] = -1;
                    }
                } else {
                    // Fetch posts newer than the latest stored one
                    long recent = latestPosts[type]
                            .getCreateTime();
                    String recentHash = latestPosts[type]
                            .getServerId();
                    // recent, the latest stored post's create time, goes in the fifth argument,
                    // which the other two paths leave at 0.
                    final int result = owner.services[type].getPosts(
                            owner.request.peopleId, postLists[type],
                            savedLists[type], pageSize, recent, 0);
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
                        synchronized (owner.lockTokens[type]) {
                            // Based on the type of request, we have to clear the
                            // database
                            LocalDataStore db = owner.dbManager;

                            // Each case repeats the same steps for its server type. First it
                            // clears rows of that type tied to the latest stored post's create
                            // time. Then, if older posts are cached, it deletes photos before the
                            // first cached post's time and drops the older-post cache.
                            switch (type) {
                                case 0:
                                    // Clean redundant data from last query
                                    db
                                            .deleteCreatedAfterOfType(
                                                    latestPosts[type]
                                                            .getCreateTime(),
                                                    1);
                                    db
                                            .deleteByServerTypeAndTime(
                                                    1,
                                                    latestPosts[type]
                                                            .getCreateTime());

                                    // Clean up old data from last query
                                    Post[] postsLooped = db
                                            .getOlderPosts(1);
                                    // postsLooped[0] gives the cutoff time; when getOlderPosts
                                    // returns null, neither photos nor the older-post cache are
                                    // touched.
                                    if (postsLooped != null) {
                                        long queryTime = postsLooped[0]
                                                .getCreateTime();
                                        db.deletePhotosBefore(1,
                                                queryTime);
                                        db.deleteOlderPostsByServerType(1);
                                    }
                                    break;
                                // Same steps with server type 2. postsLooped is the variable
                                // declared in case 0, which is in scope across the whole switch
                                // block and assigned here before use.
                                case 1:
                                    // Clean redundant data from last query
                                    db
                                            .deleteCreatedAfterOfType(
                                                    latestPosts[type]
                                                            .getCreateTime(),
                                                    2);
                                    db
                                            .deleteByServerTypeAndTime(
                                                    2,
                                                    latestPosts[type]
                                                            .getCreateTime());

                                    // Clean up old data from last query
                                    postsLooped = db.getOlderPosts(2);
                                    if (postsLooped != null) {
                                        long queryTime = postsLooped[0]
                                                .getCreateTime();
                                        db.deletePhotosBefore(2,
                                                queryTime);
                                        db.deleteOlderPostsByServerType(2);
                                    }
                                    break;
                                // Same steps with server type 4.
                                case 2:
                                    // Clean redundant data from last query
                                    db
                                            .deleteCreatedAfterOfType(
                                                    latestPosts[type]
                                                            .getCreateTime(),
                                                    4);
                                    db
                                            .deleteByServerTypeAndTime(
                                                    4,
                                                    latestPosts[type]
                                                            .getCreateTime());

                                    // Clean up old data from last query
                                    postsLooped = db.getOlderPosts(4);
                                    if (postsLooped != null) {
                                        long queryTime = postsLooped[0]
                                                .getCreateTime();
                                        db.deletePhotosBefore(4,
                                                queryTime);
                                        db.deleteOlderPostsByServerType(4);
                                    }

                                    break;
                                // Index 3 maps to server type 16 while index 4 maps to 8, so the
                                // flag order differs from the index order.
                                case 3:
                                    // Clean redundant data from last query
                                    db
                                            .deleteCreatedAfterOfType(
                                                    latestPosts[type]
                                                            .getCreateTime(),
                                                    16);
                                    db
                                            .deleteByServerTypeAndTime(
                                                    16,
                                                    latestPosts[type]
                                                            .getCreateTime());

                                    // Clean up old data from last query
                                    postsLooped = db.getOlderPosts(16);
                                    if (postsLooped != null) {
                                        long queryTime = postsLooped[0]
                                                .getCreateTime();
                                        db.deletePhotosBefore(16,
                                                queryTime);
                                        db.deleteOlderPostsByServerType(16);
                                    }
                                    break;
                                case 4:
                                    // Clean redundant data from last query
                                    db
                                            .deleteCreatedAfterOfType(
                                                    latestPosts[type]
                                                            .getCreateTime(),
                                                    8);
                                    db
                                            .deleteByServerTypeAndTime(
                                                    8,
                                                    latestPosts[type]
                                                            .getCreateTime());

                                    // Clean up old data from last query
                                    postsLooped = db.getOlderPosts(8);
                                    if (postsLooped != null) {
                                        long queryTime = postsLooped[0]
                                                .getCreateTime();
                                        db.deletePhotosBefore(8,
                                                queryTime);
                                        db.deleteOlderPostsByServerType(8);
                                    }
                                    break;
                            }

                            // At this point, old repeat posts should be
                            // removed and we should insert and update
                            db.insertPosts(postLists[type]);
                            db.insertPhotos(savedLists[type]);
                        }
                    } else {
                        // Set error flag and return
                        lastIds[type] = -1;
                    }
                }
            }
        } catch (Exception e) {
            // An exception anywhere above, including inside the database calls, marks lastIds with
            // -1 and falls through to the bookkeeping below.
            lastIds[type] = -1;
            e.printStackTrace();
            String.format("Exception %s", e.toString());
        }
        // Runs after failures too, but not after an interrupted return. postLists[type] can still
        // hold posts when lastIds is -1, for example when the store threw after the fetch.
        sizes[type] = postLists[type].size();
        String.format("Get list %d", sizes[type]);

        // Save last feed ID
        if (lastIds[type] != -1) {
            // Example: five fetched posts leave lastIds at the create time of index 4 and
            // lastHashes at its server ID; zero posts reset lastIds to -1.
            if (sizes[type] > 0) {
                Post lastPost = (Post) postLists[type]
                        .get(sizes[type] - 1);
                lastIds[type] = lastPost.getCreateTime();
                lastHashes[type] = lastPost.getServerId();
            } else {
                lastIds[type] = -1;
            }
        }

        // Record the first post for notification
        if (sizes[type] > 0) {
            // Only the first non-null post is used, then the loop breaks. latest takes its fields
            // when latest has no server ID yet or an older create time, with the post's create
            // time copied into both create and update time. Example: latest at 100 and first post
            // at 150 moves latest to 150.
            for (int i = 0; i < postLists[type].size(); i++) {
                Post curr = (Post) postLists[type].get(i);
                if (curr != null) {
                    lastNames[type] = curr.getServerId();
                    if (latest.getServerId() == null
                            || latest.getCreateTime() < curr
                                    .getCreateTime()) {
                        latest.setServerId(curr.getServerId());
                        latest.setCreateTime(curr
                                .getCreateTime());
                        latest.setServerType(curr.getServerType());
                        latest.setUpdateTime(curr.getCreateTime());
                    }
                    break;
                }
            }
            // Callbacks get the fetched count and lastResult as read back from the shared owner
            // field, not this thread's local result.
            owner.notifyPeriodicCallbacks(sizes[type],
                    owner.lastResult, null);
        }
    }
}
