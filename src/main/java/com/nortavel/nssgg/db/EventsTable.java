/*
 * Holds the content URI that DBProvider matches to its DBEvents table.
 */
package com.nortavel.nssgg.db;

import android.net.Uri;

public final class EventsTable {
    public static final Uri uri = Uri.withAppendedPath(DBProvider.contentUri, "DBEvents");
}
