/*
 * Holds the content URI that DBProvider matches to its DBComments table.
 */
package com.nortavel.nssgg.db;

import android.net.Uri;

public final class CommentsTable {
    public static final Uri uri = Uri.withAppendedPath(DBProvider.contentUri, "DBComments");
}
