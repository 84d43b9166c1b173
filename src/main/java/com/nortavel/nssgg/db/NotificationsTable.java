/*
 * Holds the content URI that DBProvider matches to its DBNotifications table.
 */
package com.nortavel.nssgg.db;

import android.net.Uri;

public final class NotificationsTable {
    public static final Uri uri = Uri.withAppendedPath(DBProvider.contentUri, "DBNotifications");
}
