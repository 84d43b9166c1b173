/*
 * Content URIs for DBPosts, DBWallPosts and DBOlderPosts, three tables that DatabaseHelper creates
 * with the same column list.
 */
package com.nortavel.nssgg.db;

import android.net.Uri;

public final class PostsTable {
    public static final Uri postsUri = Uri.withAppendedPath(DBProvider.contentUri, "DBPosts");
    public static final Uri wallPostsUri = Uri.withAppendedPath(DBProvider.contentUri, "DBWallPosts");
    public static final Uri olderPostsUri = Uri.withAppendedPath(DBProvider.contentUri, "DBOlderPosts");
}
