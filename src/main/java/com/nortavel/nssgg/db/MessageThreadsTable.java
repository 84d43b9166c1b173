/*
 * Holds the content URI that DBProvider matches to its DBMessageThreads table.
 */
package com.nortavel.nssgg.db;

import android.net.Uri;

public final class MessageThreadsTable {
    public static final Uri uri = Uri.withAppendedPath(DBProvider.contentUri, "DBMessageThreads");
}
