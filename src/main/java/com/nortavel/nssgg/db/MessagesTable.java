/*
 * Holds the content URI that DBProvider matches to its DBMessages table.
 */
package com.nortavel.nssgg.db;

import android.net.Uri;

public final class MessagesTable {
    public static final Uri uri = Uri.withAppendedPath(DBProvider.contentUri, "DBMessages");
}
