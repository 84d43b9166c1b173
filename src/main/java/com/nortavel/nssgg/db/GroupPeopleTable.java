/*
 * Content URIs for DBGroupPeople and DBRecentPeople, two tables that DatabaseHelper creates with
 * identical columns.
 */
package com.nortavel.nssgg.db;

import android.net.Uri;

public final class GroupPeopleTable {
    public static final Uri groupPeopleUri = Uri.withAppendedPath(DBProvider.contentUri, "DBGroupPeople");
    public static final Uri recentPeopleUri = Uri.withAppendedPath(DBProvider.contentUri, "DBRecentPeople");
}
