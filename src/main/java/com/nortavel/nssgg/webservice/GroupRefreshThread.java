package com.nortavel.nssgg.webservice;

import com.nortavel.nssgg.data.Post;
import com.nortavel.nssgg.db.LocalDataStore;

/**
 * Refreshes the posts of one service type. Types 1 and 2 are fetched
 * for the people stored in the buffers map, other types as plain posts.
 */
final class GroupRefreshThread extends Thread {
    final WebServiceScheduler owner;

    private final int[] types;

    private final int index;

    private final java.util.HashMap buffers;

    private final java.util.ArrayList[] savedLists;

    private final java.util.ArrayList[] postLists;

    private final int[] errors;

    private final int[] counts;

    /**
     * Initializes a new instance of the GroupRefreshThread class.
     */
    GroupRefreshThread(WebServiceScheduler owner, int[] types, int index,
            java.util.HashMap buffers, java.util.ArrayList[] postLists,
            java.util.ArrayList[] savedLists, int[] errors, int[] counts) {
        this.owner = owner;
        this.types = types;
        this.index = index;
        this.buffers = buffers;
        this.postLists = postLists;
        this.savedLists = savedLists;
        this.errors = errors;
        this.counts = counts;
    }

    @Override
    public final void run() {
        try {
            // Page size passed to getPosts for every type other than 1 and 2.
            final int PAGE_SIZE = 100;
            if (types[index] == 1
                    || types[index] == 2) {
                // String.format results are discarded here and below, so these lines only build
                // strings and log nothing.
                String.format("Refresh group posts for the type %d",
                        types[index]);
                // Load the people IDs and names stored for this type
                StringBuffer[] subs = (StringBuffer[]) buffers
                        .get(types[index]);
                // Both buffers hold ";"-separated values, and the code assumes the types map holds
                // an entry for this type with at least two buffers. An empty buffer splits to one
                // empty string, not to an empty array.
                String[] subPeopleIds = subs[0]
                        .toString().split(";");
                String[] subNames = subs[1]
                        .toString().split(";");
                String.format("peopleIDs %s", subPeopleIds.toString());
                String.format("peopleNames %s", subNames.toString());
                // lastResult and expiredServiceType are fields shared by all refresh threads, so
                // this thread keeps its own result in a local and only stores it in lastResult.
                final int result = owner.services[WebServiceScheduler
                        .flagToServiceIndex(types[index])].getPeopleWallPosts(
                        subPeopleIds, postLists[index], savedLists[index],
                        owner.request.totalNum);
                owner.lastResult = result;
                if (result == -1010) {
                    owner.expiredServiceType = types[index];
                }

                // The list must be non-empty, because the first and last posts are read for the
                // delete time range below.
                if (result == 0 && postLists[index].size() != 0) {
                    // Check if we are interrupted first
                    if (interrupted()) {
                        return;
                    }

                    // The lock token is per service index, so it serialises database writes with
                    // other threads refreshing the same service.
                    synchronized (owner.lockTokens[WebServiceScheduler
                            .flagToServiceIndex(types[index])]) {
                        // Based on the type of request, we have to clear the
                        // database
                        LocalDataStore db = owner.dbManager;

                        // Clear all posts from/to
                        db.deleteDbPosts(types[index], subPeopleIds,
                                ((Post) postLists[index]
                                        .get(postLists[index].size() - 1))
                                        .getCreateTime(), ((Post) postLists[index]
                                        .get(0)).getCreateTime());
                        // Clear photos
                        db
                                .deletePhotosByPeople(
                                        types[index],
                                        subPeopleIds,
                                        ((Post) postLists[index]
                                                .get(postLists[index].size() - 1))
                                                .getCreateTime(),
                                        ((Post) postLists[index].get(0))
                                                .getCreateTime());

                        // At this point, old repeat posts should be
                        // removed and we should insert and update
                        db.insertPosts(postLists[index]);
                        db.insertPhotos(savedLists[index]);
                    }
                } else {
                    // Set error flag and return
                    errors[index] = -1;
                }
            } else {
                final int result = owner.services[WebServiceScheduler
                        .flagToServiceIndex(types[index])].getPosts(
                        owner.request.peopleId, postLists[index],
                        savedLists[index], PAGE_SIZE, 0, 0);
                owner.lastResult = result;
                if (result == -1010) {
                    // This branch maps index to a flag, while the type branch above stores the raw
                    // type.
                    owner.expiredServiceType = WebServiceScheduler
                            .serviceTypeToFlag(index);
                }

                // Check if we are interrupted first
                if (interrupted()) {
                    return;
                }

                if (result == 0 && postLists[index].size() != 0) {
                    synchronized (owner.lockTokens[WebServiceScheduler
                            .flagToServiceIndex(types[index])]) {
                        // Based on the type of request, we have to clear the
                        // database
                        LocalDataStore db = owner.dbManager;

                        // Each service index maps to a server type flag: 0→1, 1→2, 2→4, 3→16 and
                        // 4→8.
                        switch (WebServiceScheduler
                                .flagToServiceIndex(types[index])) {
                        case 0:
                            db.deletePostsByServerType(1);
                            db.deleteByServerTypeAndTime(1, 0);
                            break;
                        case 1:
                            db.deletePostsByServerType(2);
                            db.deleteByServerTypeAndTime(2, 0);
                            break;
                        case 2:
                            db.deletePostsByServerType(4);
                            db.deleteByServerTypeAndTime(4, 0);
                            break;
                        case 3:
                            db.deletePostsByServerType(16);
                            db.deleteByServerTypeAndTime(16, 0);
                            break;
                        case 4:
                            db.deletePostsByServerType(8);
                            db.deleteByServerTypeAndTime(8, 0);
                            break;
                        }

                        // At this point, old repeat posts should be
                        // removed and we should insert and update
                        db.insertPosts(postLists[index]);
                        db.insertPhotos(savedLists[index]);
                    }
                } else {
                    // Set error flag and return
                    errors[index] = -1;
                }
            }
        } catch (Exception e) {
            // Any exception marks this slot as failed, so its count is left unchanged.
            errors[index] = -1;
            e.printStackTrace();
            String.format("Exception %s", e.toString());
        }
        String.format("Refresh data: %d", postLists[index].size());

        // Update post count
        if (errors[index] != -1) {
            counts[index] = postLists[index].size();
        }
    }
}
