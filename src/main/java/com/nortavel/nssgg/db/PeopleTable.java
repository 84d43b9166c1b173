/*
 * peopleUri addresses DBProvider's DBPeople table; providerUri uses a different authority that
 * DBProvider does not register.
 */
package com.nortavel.nssgg.db;

import android.net.Uri;

public final class PeopleTable {
    public static final Uri providerUri = Uri.parse("content://com.text.MyProvider");
    
    public static final Uri peopleUri = Uri.withAppendedPath(DBProvider.contentUri, "DBPeople");
}
