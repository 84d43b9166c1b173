/*
 * Records which group each home-screen widget shows, as widget-id and group-id rows in one SQLite
 * table reached through a single shared helper that is created lazily. Every public method first
 * makes sure the helper exists and then reads or writes the table. All but saveWidgetGroup catch
 * and print exceptions, so a failed query leaves a reader returning its default of -1 or null.
 * closeDbHelper drops the helper, and the next call then opens a fresh one.
 */
package com.nortavel.nssgg.ui.widget;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.nortavel.nssgg.data.Group;

import java.util.ArrayList;

public final class WidgetDatabase {
	/**
	 * Null until the first access, and null again after closeDbHelper.
	 */
	private static SQLiteOpenHelper dbHelper = null;
	
	/**
	 * Builds the helper on first use with the given context; later calls return that same instance
	 * whatever context they pass.
	 */
	static SQLiteOpenHelper getDbHelper(Context context){
		if(dbHelper == null){
			dbHelper = new WidgetDbOpenHelper(context);
		}
		return dbHelper;
	}
	
	/**
	 * Closes the open database and clears the reference, so the next access goes through
	 * getDbHelper again.
	 */
	static void closeDbHelper(){
		if(dbHelper != null){
			dbHelper.close();
			dbHelper = null;
		}
	}
	
	public static void deleteWidget(Context context, int widgetId) {
		if(dbHelper == null) {
			dbHelper = getDbHelper(context);
		}
		
		try{
			// Removes every row for the widget; an unknown widget deletes nothing, and errors are
			// only printed.
			dbHelper.getWritableDatabase().delete("MsgXprsWidgetDB", "_appwidget_id = ? ",
					new String[]{String.valueOf(widgetId)});
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Update-then-insert: it tries an update keyed on the widget id and inserts only when no row
	 * matched, so a known widget gets no second row; database errors are not caught here.
	 */
	public static void saveWidgetGroup(Context context, int widgetId, int groupId){
		if(dbHelper == null){
			dbHelper = getDbHelper(context);
		}
		
		ContentValues cv = new ContentValues();
		cv.put("_appwidget_id", widgetId);
		cv.put("_group_id", groupId);
		int updated = dbHelper.getWritableDatabase().update("MsgXprsWidgetDB", cv, "_appwidget_id = ? ",
				new String[]{String.valueOf(widgetId)});
		if(updated == 0) {
			dbHelper.getWritableDatabase().insert("MsgXprsWidgetDB", null, cv);
		}
	}
	
	// Widgets whose group is no longer present are moved to group 1; their ids are returned.
	public static int[] resetMissingGroups(Context context, Group[] groups) {
		ArrayList<Integer> widgetIds = new ArrayList<Integer>();
		
		if(dbHelper == null){
			dbHelper = getDbHelper(context);
		}
		
		Cursor cursor = null;
		// A null group array counts as empty, so every stored group is then treated as missing.
		int count = groups != null? groups.length: 0;
		
		try{
			cursor = dbHelper.getWritableDatabase().query("MsgXprsWidgetDB", new String[]{"_appwidget_id", "_group_id"},
					null, null, null, null, null);
			if(cursor.moveToFirst()){
				do{
					int groupId = cursor.getInt(1);
					boolean found = false;
					// Linear search of the current groups; for example, stored group 7 checked
					// against groups with ids 1 and 3 is not found.
					for(int i=0; i<count; i++){
						if(groupId == groups[i].getId()){
							found = true;
							break;
						}
					}
					
					if(!found){
						widgetIds.add(cursor.getInt(0));
						
						ContentValues cv = new ContentValues();
						cv.put("_group_id", 1);
						// Keyed on the missing group id, so every row still holding that group is
						// moved to group 1, not only the current row.
						dbHelper.getWritableDatabase().update("MsgXprsWidgetDB", cv, "_group_id = ? ",
								new String[]{String.valueOf(groupId)});
					}
				}while(cursor.moveToNext());
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// Closed after the catch, so the cursor is released even when the loop threw.
		if(cursor != null){
			cursor.close();
		}
		
		int[] ret = null;
		count = widgetIds.size();
		// Returns null rather than an empty array when no widget had to be moved.
		if(count > 0){
			ret = new int[count];
			for(int i=0; i<count; i++){
				ret[i] = widgetIds.get(i);
			}
		}
			
		return ret;
	}
	
	public static int getWidgetGroupId(Context context, int widgetId) {
		// Stays -1 when the widget has no row or the query fails.
		int groupId = -1;
		
		if(dbHelper == null){
			dbHelper = getDbHelper(context);
		}
		
		Cursor cursor = null;
		
		try{
			cursor = dbHelper.getWritableDatabase().query("MsgXprsWidgetDB", new String[]{"_group_id"},
					"_appwidget_id = ? ", new String[]{String.valueOf(widgetId)}, null, null, null);
			if(cursor.moveToFirst()){
				groupId = cursor.getInt(0);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		if(cursor != null){
			cursor.close();
		}
			
		return groupId;
	}
	
	/**
	 * Update only; unlike saveWidgetGroup, it adds no row for a widget that is not stored yet.
	 */
	public static void setWidgetGroupId(Context context, int widgetId, int groupId){
		if(dbHelper == null){
			dbHelper = getDbHelper(context);
		}
		
		try{
			ContentValues cv = new ContentValues();
			cv.put("_group_id", groupId);
			dbHelper.getWritableDatabase().update("MsgXprsWidgetDB", cv, "_appwidget_id = ? ",
					new String[]{String.valueOf(widgetId)});
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static int[] getAllWidgetIds(Context context) {
		int[] ids = null;
		Cursor cursor = null;
		
		if(dbHelper == null){
			dbHelper = getDbHelper(context);
		}
		
		try{
			cursor = dbHelper.getWritableDatabase().query("MsgXprsWidgetDB", new String[]{"_appwidget_id"},
					null, null, null, null, null);
			if(cursor.moveToFirst()) {
				// Sized from the row count, so each row fills one slot; an empty table skips this
				// and leaves ids null.
				ids = new int[cursor.getCount()];
				
				int i = 0;
				do{
					ids[i++] = cursor.getInt(0);
				}while(cursor.moveToNext());
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		if(cursor != null){
			cursor.close();
		}
			
		return ids;
	}
	
	/**
	 * Same walk as getAllWidgetIds but over the group column, in table order, so a group appears
	 * once for each widget that uses it.
	 */
	public static int[] getAllWidgetGroupIds(Context context) {
		int[] ids = null;
		Cursor cursor = null;
		
		if(dbHelper == null){
			dbHelper = getDbHelper(context);
		}
		
		try{
			cursor = dbHelper.getWritableDatabase().query("MsgXprsWidgetDB", new String[]{"_group_id"},
					null, null, null, null, null);
			if(cursor.moveToFirst()) {
				ids = new int[cursor.getCount()];
				
				int i = 0;
				do{
					ids[i++] = cursor.getInt(0);
				}while(cursor.moveToNext());
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		if(cursor != null){
			cursor.close();
		}
			
		return ids;
	}
	
}
