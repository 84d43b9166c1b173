/*
 * Uses the app's ContentResolver to exercise DBProvider over PeopleTable. It covers inserts, MIME
 * types, queries, updates and deletes through both the table URI and a row URI. It also checks the
 * IllegalArgumentException raised for an unknown table and for an insert on a row URI. The first
 * test expects the first insert to receive row id 1.
 */
package com.nortavel.nssgg.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBProviderTest {

    /**
     * Builds the columns each people row gets here: a server id, server type 1 and a name.
     */
    private static ContentValues person(String id, String name) {
        ContentValues values = new ContentValues();
        values.put("_server_id", id);
        values.put("_server_type", 1);
        values.put("_name", name);
        return values;
    }

    @Test
    public void tablesAreServedByListAndRowUris() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri ann = resolver.insert(PeopleTable.peopleUri, person("u-1", "Ann"));
        Uri bob = resolver.insert(PeopleTable.peopleUri, person("u-2", "Bob"));
        // The returned URI is the table URI with the new row id appended.
        assertEquals(Uri.withAppendedPath(PeopleTable.peopleUri, "1"), ann);
        // The table URI reports the dir MIME type, and a row URI reports the item type.
        assertEquals("vnd.android.cursor.dir/vnd.com.cursor.MyProvider.DBPeople", resolver.getType(PeopleTable.peopleUri));
        assertEquals("vnd.android.cursor.item/vnd.com.cursor.MyProvider.DBPeople", resolver.getType(ann));

        Cursor all = resolver.query(PeopleTable.peopleUri, null, null, null, "_name");
        assertEquals(2, all.getCount());
        all.close();
        // A row URI limits the query to that single row.
        Cursor one = resolver.query(bob, new String[] {"_name"}, null, null, null);
        assertTrue(one.moveToFirst());
        assertEquals("Bob", one.getString(0));
        assertEquals(1, one.getCount());
        one.close();

        ContentValues rename = new ContentValues();
        rename.put("_name", "Anna");
        // An update works both through a row URI and through the table URI with a selection, and
        // each call here changes one row.
        assertEquals(1, resolver.update(ann, rename, null, null));
        assertEquals(1, resolver.update(PeopleTable.peopleUri, rename, "_server_id = ?", new String[] {"u-2"}));
        Cursor renamed = resolver.query(PeopleTable.peopleUri, null, "_name = ?", new String[] {"Anna"}, null);
        // Both rows now carry the new name, so the query finds 2.
        assertEquals(2, renamed.getCount());
        renamed.close();

        // Deleting the second row leaves only u-1, which the next query confirms.
        assertEquals(1, resolver.delete(bob, null, null));
        Cursor left = resolver.query(PeopleTable.peopleUri, new String[] {"_server_id"}, null, null, null);
        assertTrue(left.moveToFirst());
        assertEquals("u-1", left.getString(0));
        assertFalse(left.moveToNext());
        left.close();
    }

    @Test
    public void unknownUrisAndRowInsertsAreRefused() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri unknown = Uri.withAppendedPath(DBProvider.contentUri, "DBUnknown");
        try {
            resolver.query(unknown, null, null, null, null);
            fail();
        } catch (IllegalArgumentException e) {
            // The message names the full refused URI.
            assertEquals("Invalid URI: " + unknown, e.getMessage());
        }
        // A row URI is valid for queries but refused for inserts.
        Uri row = Uri.withAppendedPath(PeopleTable.peopleUri, "1");
        try {
            resolver.insert(row, person("u-1", "Ann"));
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Invalid URI: " + row, e.getMessage());
        }
    }
}
