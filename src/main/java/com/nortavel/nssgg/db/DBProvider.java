/*
 * Serves the app's SQLite tables through a ContentProvider, mapping each content URI to a table
 * and to either all of its rows or one row by _id. attachInfo builds the DatabaseHelper and
 * registers every table, so the matcher and tableEntries are filled before any request. Each CRUD
 * method turns the URI's match code into an index into tableEntries and narrows row URIs to the id
 * in the last path segment. Insert, update and delete then notify observers of the URI on their
 * ordinary paths. Marker strings in selection, sortOrder or values switch some calls to running
 * the caller's SQL, or to dropping or creating a table.
 */
package com.nortavel.nssgg.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;

public final class DBProvider extends ContentProvider
{
    /**
     * Base for every table URI; registerTable uses the same authority string, so the URIs in the
     * *Table classes match.
     */
    public static final Uri contentUri = Uri
            .parse("content://com.nortavel.nssgg.db.DBProvider");
    private static final String tag = "DBProvider";
    /**
     * Set in attachInfo, which the framework runs before serving requests; every CRUD method
     * relies on it.
     */
    protected SQLiteOpenHelper dbHelper;
    /**
     * A match code equals the index of its TableEntry in tableEntries; -1 is the no-match code the
     * methods test for.
     */
    private final UriMatcher uriMatcher;
    /**
     * Two entries per table in registration order: the even index is the whole table and the
     * following odd index is its single-row form.
     */
    private final ArrayList<TableEntry> tableEntries;
    /**
     * Writable handle opened in attachInfo and held statically, so all instances share it.
     */
    public static SQLiteDatabase database;

    // 构造函数对字段初始化
    public DBProvider()
    {
        dbHelper = null;
        uriMatcher = new UriMatcher(-1);
        tableEntries = new ArrayList<TableEntry>();
    }

    /**
     * 更改，通知observer
     */
    private final void notifyChange2(Uri uri) {
        // A null observer excludes no one, so every cursor whose notification URI covers this one
        // is told the data changed.
        this.getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public final synchronized int delete(Uri uri, String selection, String[] selectionArgs) 
    {
        int id = uriMatcher.match(uri);
        if(id == -1)
            throw new IllegalArgumentException("Invalid URI: " + uri);
        SQLiteDatabase  conn = dbHelper.getWritableDatabase();
        TableEntry entry = (TableEntry)tableEntries.get(id);
        String tableName = entry.tableName;
        String s = "delete selection : " + selection;
        int result = 0;
        // DeleteTable, in any case, drops the matched table and returns 0 instead of deleting
        // rows; a row URI still drops the whole table.
        if(null != selection && selection.equalsIgnoreCase("DeleteTable"))
        {
            Log.i(tag, "delete table :" + tableName );
            String sql = "DROP TABLE IF EXISTS " + tableName;
            conn.execSQL(sql);
            notifyChange2(uri);
            return 0;
        }
        // When the first selection arg is "SQL syntax", selection itself runs as a statement; the
        // count stays 0 and no change is notified.
        if(null != selectionArgs && selectionArgs[0].equalsIgnoreCase("SQL syntax")) {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            db.execSQL(selection);
        } else {
            // A row URI (DBTable/#) acts on that row only.
            if (entry.single) {
                // E.g. DBPhotos/7 with selection "_server_type = ?" and args {"2"} becomes
                // "(_server_type = ?) AND (_id = ?)" with {"2", "7"}; a null selection becomes
                // just "_id = ?".
                selection = DatabaseUtils.concatenateWhere(selection, "_id = ?");
                selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {uri.getLastPathSegment()});
            }
            result = conn.delete(tableName, selection, selectionArgs);
            notifyChange2(uri);
        }
        return result;
    }
    
    @Override
    public final String getType(Uri uri) 
    {
        int id = uriMatcher.match(uri);
        if(id == -1)
            throw new IllegalArgumentException("Invalid URI: " + uri);
        TableEntry entry = (TableEntry)tableEntries.get(id);
        // E.g. DBAccounts gives vnd.android.cursor.dir/vnd.com.cursor.MyProvider.DBAccounts, and
        // DBAccounts/3 gives the same string with vnd.android.cursor.item.
        String s = ((entry.single) ? "vnd.android.cursor.item" : "vnd.android.cursor.dir") + "/" + entry.mimeSubtype;
        return s;
    }
    
    @Override
    public final synchronized Uri insert(Uri uri, ContentValues values) 
    {
        String s = "insert, Uri " + uri.toString();
        Uri result = null;
        // A "SQL syntax" value runs as a statement; the URI is not checked, nothing is notified
        // and null is returned.
        String strSQL = (String)values.get("SQL syntax");
        if(null != strSQL) {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            db.execSQL(strSQL);
        } else {
            int id = uriMatcher.match(uri);
            TableEntry entry = null;
            if(id != -1) 
            {
                entry = (TableEntry)tableEntries.get(id);
            }
            // On the table path, unmatched URIs and row URIs such as DBPhotos/5 are rejected, so
            // only whole-table URIs take inserts.
            if(entry == null || entry.single)
                throw new IllegalArgumentException("Invalid URI: " + uri);
            String tableName = entry.tableName;
            long id1 = dbHelper.getWritableDatabase().insert(tableName, "_id", values);
            // insert returns -1 on failure, so a non-positive id raises SQLException; id 12 on
            // DBPhotos yields .../DBPhotos/12.
            if(id1 > 0L) 
            {
                result = Uri.withAppendedPath(uri, Long.toString(id1));
                notifyChange2(uri);
            }else {
                throw new SQLException("Failed to insert row at: " + uri);
            }
        }
        return result;
    }

    @Override
    public final synchronized boolean onCreate() 
    {
        // Setup happens in attachInfo, so there is nothing left to do here.
        return true;
    }

    @Override
    public final synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) 
    {
        Cursor result;
        String s = "query uri :" + uri.toString();
        // An exact, case-sensitive match: selection runs as raw SQL with no args, the URI is never
        // matched and the cursor gets no notification URI.
        if(null != sortOrder && sortOrder.equals("SQL syntax")) 
        {
            s = "Query by SQL syntax,  : " + selection;
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            result = db.rawQuery(selection, null);
            return result;
        }else
        {
                int id = uriMatcher.match(uri);
                if(id == -1)
                    throw new IllegalArgumentException("Invalid URI: " + uri);
                TableEntry entry = (TableEntry)tableEntries.get(id);
                s = "query selection :" + selection;
                String tableName = entry.tableName;
                s = "query tableName :" + tableName;
                if (entry.single) {
                    selection = DatabaseUtils.concatenateWhere(selection, "_id = ?");
                    selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {uri.getLastPathSegment()});
                }
                result = dbHelper.getReadableDatabase().query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
                // Ties the cursor to the request URI, so notifyChange2 calls made by writes on
                // that URI reach it.
                result.setNotificationUri(this.getContext().getContentResolver(), uri);
        } 
        return result;
    }

    @Override
    public final synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) 
    {
        // The match is computed first but only checked on the table path, so a "SQL syntax" value
        // runs for any URI and returns 0 without notifying.
        int id = uriMatcher.match(uri);
        int result = 0;
        String strSQL = (String)values.get("SQL syntax");
        if(null != strSQL) {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            db.execSQL(strSQL);
        } else {
            if(id == -1)
                throw new IllegalArgumentException("Invalid URI: " + uri);
            TableEntry entry = (TableEntry)tableEntries.get(id);
            SQLiteDatabase  db = dbHelper.getWritableDatabase();
            String tableName = entry.tableName;
            // CreateTable, in any case, creates the matched table with the fixed layout _id,
            // user_name, link and returns 0; a plain CREATE TABLE fails if the table already
            // exists.
            if(null != selection && selection.equalsIgnoreCase("CreateTable")) {
                Log.i(tag, "Create table :" + tableName );
                String sql = "CREATE TABLE " + tableName + " (_id INTEGER primary key autoincrement,  user_name text, link text)";
                db.execSQL(sql);
                notifyChange2(uri);
                return 0;
            }
            if (entry.single) {
                selection = DatabaseUtils.concatenateWhere(selection, "_id = ?");
                selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {uri.getLastPathSegment()});
            }
            result = db.update(tableName, values, selection, selectionArgs);
            notifyChange2(uri);
        }
        return result;
    }

    @Override
    public final void attachInfo(Context context, ProviderInfo info) 
    {
        // super.attachInfo sets the context that the helper and notifyChange2 need;
        // getWritableDatabase then opens the file, so DatabaseHelper.onCreate or onUpgrade runs
        // now rather than on the first request.
        super.attachInfo(context, info);
        this.dbHelper = new DatabaseHelper(context);
        this.database = dbHelper.getWritableDatabase();
        // Registration order fixes the match codes: DBAccounts gets 0 and 1, DBPeople 2 and 3, and
        // so on up to DBEventGuest at 34 and 35.
        registerTable("com.nortavel.nssgg.db.DBProvider", "DBAccounts", "vnd.com.cursor.MyProvider.DBAccounts", "DBAccounts");
        registerTable("com.nortavel.nssgg.db.DBProvider", "DBPeople", "vnd.com.cursor.MyProvider.DBPeople", "DBPeople");
        registerTable("com.nortavel.nssgg.db.DBProvider", "DBPhotos", "vnd.com.cursor.MyProvider.DBPhotos", "DBPhotos");
        registerTable("com.nortavel.nssgg.db.DBProvider", "DBGroups", "vnd.com.cursor.MyProvider.DBGroups", "DBGroups");
        registerTable("com.nortavel.nssgg.db.DBProvider", "DBGroupPeople", "vnd.com.cursor.MyProvider.DBGroupPeople", "DBGroupPeople");
        registerTable("com.nortavel.nssgg.db.DBProvider", "DBRecentPeople", "vnd.com.cursor.MyProvider.DBRecentPeople", "DBRecentPeople");
        registerTable("com.nortavel.nssgg.db.DBProvider", "DBPosts", "vnd.com.cursor.MyProvider.DBPosts", "DBPosts");
        registerTable("com.nortavel.nssgg.db.DBProvider", "DBWallPosts", "vnd.com.cursor.MyProvider.DBWallPosts", "DBWallPosts");
        registerTable("com.nortavel.nssgg.db.DBProvider", "DBOlderPosts", "vnd.com.cursor.MyProvider.DBOlderPosts", "DBOlderPosts");
        registerTable("com.nortavel.nssgg.db.DBProvider", "DBComments", "vnd.com.cursor.MyProvider.DBComments", "DBComments");
        registerTable("com.nortavel.nssgg.db.DBProvider", "DBAlbums", "vnd.com.cursor.MyProvider.DBAlbums", "DBAlbums");
        registerTable("com.nortavel.nssgg.db.DBProvider", "DBMessages", "vnd.com.cursor.MyProvider.DBMessages", "DBMessages");
        registerTable("com.nortavel.nssgg.db.DBProvider", "DBMessageThreads", "vnd.com.cursor.MyProvider.DBMessageThreads", "DBMessageThreads");
        registerTable("com.nortavel.nssgg.db.DBProvider", "DBEvents", "vnd.com.cursor.MyProvider.DBEvents", "DBEvents");
        registerTable("com.nortavel.nssgg.db.DBProvider", "DBTags", "vnd.com.cursor.MyProvider.DBTags", "DBTags");
        registerTable("com.nortavel.nssgg.db.DBProvider", "DBNotifications", "vnd.com.cursor.MyProvider.DBNotifications", "DBNotifications");
        registerTable("com.nortavel.nssgg.db.DBProvider", "DBFriendRequests", "vnd.com.cursor.MyProvider.DBFriendRequests", "DBFriendRequests");
        registerTable("com.nortavel.nssgg.db.DBProvider", "DBEventGuest", "vnd.com.cursor.MyProvider.DBEventGuest", "DBEventGuest");
    }

    private void registerTable(String authority, String tableName, String mimeTypeSubtype, String table) 
    {
        // Starting from the current list size keeps each match code equal to its entry's index,
        // which tableEntries.get(id) depends on.
        int i = tableEntries.size();
        uriMatcher.addURI(authority, tableName, i);
        tableEntries.add(new TableEntry(table, mimeTypeSubtype, false));
        i++;
        // The "/#" pattern matches only a numeric last segment, so DBPosts/abc gets no match; the
        // row branches use the digits as the _id argument.
        uriMatcher.addURI(authority, (new StringBuilder(String.valueOf(tableName))).append("/#").toString(), i);
        tableEntries.add(new TableEntry(table, mimeTypeSubtype, true));
    }
}
