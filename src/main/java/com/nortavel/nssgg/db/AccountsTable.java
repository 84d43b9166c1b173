/*
 * Holds the content URI that DBProvider matches to its DBAccounts table.
 */
package com.nortavel.nssgg.db;

import android.net.Uri;

public final class AccountsTable {
    
    public static final Uri uri = Uri.withAppendedPath(DBProvider.contentUri, "DBAccounts");
}
