/*
 * Opens the widget database at schema version 1; the database file and its single table share one
 * name, and the table holds a row id, a widget id and a group id.
 */
package com.nortavel.nssgg.ui.widget;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class WidgetDbOpenHelper extends SQLiteOpenHelper {

	public WidgetDbOpenHelper(Context context) {
		super(context, "MsgXprsWidgetDB", null, 1);
	}
	
	@Override
	public final void onCreate(final SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS MsgXprsWidgetDB (_id INTEGER PRIMARY KEY,  _appwidget_id INTEGER, _group_id INTEGER)");
	}
	
	/**
	 * Any version change drops the table, losing every stored widget group, and recreates it
	 * empty.
	 */
	@Override
	public final void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS MsgXprsWidgetDB");
		db.execSQL("CREATE TABLE IF NOT EXISTS MsgXprsWidgetDB (_id INTEGER PRIMARY KEY,  _appwidget_id INTEGER, _group_id INTEGER)");
	}

}
