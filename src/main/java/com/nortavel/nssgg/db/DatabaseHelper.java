/*
 * Creates and versions the SQLite file that DBProvider serves. A fresh install builds DBAccounts,
 * the seventeen content tables and nine default groups; a version change drops and rebuilds the
 * content tables. SQLiteOpenHelper picks the path on first open by comparing the stored version
 * with the constant here. createTables and insertDefaultGroups serve both paths, and the groups
 * are inserted only after DBGroups exists. DBAccounts is created only on first install and never
 * dropped here, so account rows outlive upgrades while everything else is rebuilt empty apart from
 * the groups.
 */
package com.nortavel.nssgg.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nortavel.social.R;

public final class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * File name within the app's database directory; changing it starts a new, empty database.
	 */
	private static final String name = "SocialJogger";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on the next open, which rebuilds every
	 * table except DBAccounts.
	 */
	private static final int version = 5;
	/**
	 * Kept for insertDefaultGroups, which reads group names from resources during onCreate or
	 * onUpgrade.
	 */
	private Context context;
	
	public DatabaseHelper(Context context) {
		// A null factory means default cursors; the file is opened on the first
		// getReadableDatabase or getWritableDatabase call, not here.
		super(context, name, null, version);
		String s = (new StringBuilder("MyDatabase : DATABASE_VERSION = ")).append(Integer.toString(version)).toString();
		this.context = context;
	}
	
	/**
	 * Uses plain CREATE TABLE, so it fails if a table already exists, which is why onUpgrade drops
	 * all seventeen first. Each _id is INTEGER primary key, an alias of the rowid, so an insert
	 * without _id gets the next rowid, and DBProvider.insert returns that rowid in the new URI.
	 */
	private static void createTables(SQLiteDatabase db) {
		String s1 = "CREATE TABLE DBPeople (_id INTEGER primary key, "
				+ " _belong_to INTEGER, _server_id text, _server_type INTEGER, "
				+ "_name text, _link text, _birthday INTEGER, _email text, "
				+ "_phone text, _website text, _icon text, _large_icon text, "
				+ "_detail_info text, _isContact INTEGER, _isFriend INTEGER, "
				+ "_isPage INTEGER, _is_request_friend INTEGER)";
		db.execSQL(s1);
		s1 = "CREATE TABLE DBPhotos (_id INTEGER primary key, "
				+ " _people_id text, _people_name text, _album_id text, _belong_to text, _server_id text, _server_type INTEGER, "
				+ "_name text, _thumbnail text, _link text, _photo text, _width INTEGER, _height INTEGER,"
				+ " _post_time INTEGER, "
				+ " _longitude double, _latitude double, _description text, _is_Like INTEGER, _craete_time INTEGER, _update_time INTEGER, _is_Video INTEGER, "
				+ "_like_count INTEGER)";
		db.execSQL(s1);
		s1 = "CREATE TABLE DBGroups (_id INTEGER primary key, "
				+ " _order INTEGER, _display_name text, "
				+ " _visible INTEGER )";
		db.execSQL(s1);
		// DBGroupPeople and DBRecentPeople have identical columns, so rows move between them
		// unchanged.
		s1 = "CREATE TABLE DBGroupPeople (_id INTEGER primary key, "
				+ " _group_id INTEGER, _account_id INTEGER, _server_type INTEGER, "
				+ "_server_id text)";
		db.execSQL(s1); 
		s1 = "CREATE TABLE DBRecentPeople (_id INTEGER primary key, "
				+ " _group_id INTEGER, _account_id INTEGER, _server_type INTEGER, "
				+ "_server_id text)";
		db.execSQL(s1);
		// DBPosts, DBWallPosts and DBOlderPosts share one column list, so the same ContentValues
		// fits any of the three.
		s1 = "CREATE TABLE DBPosts (_id INTEGER primary key, "
				+ " _belong_to text, _poster_name text, _poster_icon text, _poster_large_icon text, "
				+ "_server_id text, _category text, _post_type INTEGER, _server_type INTEGER, "
				+ "_message_header text, _message_header_display text, _message text, _link text, _description text, "
				+ "_video_src text, _picture text, _picture2 text, _picture3 text, _picture_id text, _picture_id2 text, "
				+ "_picture_id3 text, _name text, _attribution text, _created_time INTEGER, _updated_time INTEGER, "
				+ "_comment_num INTEGER, _like_count INTEGER, _caption text, "
				+ "_content_link text, _target_id text, _target_name text, _islike INTEGER, _attribution_icon text, _canlike INTEGER, _canComment INTEGER, _actions text)";
		db.execSQL(s1);
		s1 = "CREATE TABLE DBWallPosts (_id INTEGER primary key, "
				+ " _belong_to text, _poster_name text, _poster_icon text, _poster_large_icon text, "
				+ "_server_id text, _category text, _post_type INTEGER, _server_type INTEGER, "
				+ "_message_header text, _message_header_display text, _message text, _link text, _description text, "
				+ "_video_src text, _picture text, _picture2 text, _picture3 text, _picture_id text, _picture_id2 text, "
				+ "_picture_id3 text, _name text, _attribution text, _created_time INTEGER, _updated_time INTEGER, "
				+ "_comment_num INTEGER, _like_count INTEGER, _caption text, "
				+ "_content_link text, _target_id text, _target_name text, _islike INTEGER, _attribution_icon text, _canlike INTEGER, _canComment INTEGER, _actions text)";
		db.execSQL(s1);
		s1 = "CREATE TABLE DBOlderPosts (_id INTEGER primary key, "
				+ " _belong_to text, _poster_name text, _poster_icon text, _poster_large_icon text, "
				+ "_server_id text, _category text, _post_type INTEGER, _server_type INTEGER, "
				+ "_message_header text, _message_header_display text, _message text, _link text, _description text, "
				+ "_video_src text, _picture text, _picture2 text, _picture3 text, _picture_id text, _picture_id2 text, "
				+ "_picture_id3 text, _name text, _attribution text, _created_time INTEGER, _updated_time INTEGER, "
				+ "_comment_num INTEGER, _like_count INTEGER, _caption text, "
				+ "_content_link text, _target_id text, _target_name text, _islike INTEGER, _attribution_icon text, _canlike INTEGER, _canComment INTEGER, _actions text)";
		db.execSQL(s1);
		s1 = "CREATE TABLE DBComments (_id INTEGER primary key, "
				+ " _belong_type INTEGER, _belong_id text, _server_id text, _server_type INTEGER, _owner_id text, _owner_name text, "
				+ "_created_time INTEGER, _message_header text, _message_header_display text, _message text, _owner_icon text, _owner_large_icon text, _islike INTEGER, _post_time INTEGER, "
				+ "_like_count INTEGER)";
		db.execSQL(s1);
		s1 = "CREATE TABLE DBAlbums (_id INTEGER primary key, "
				+ " _people_id text, _server_id text, _server_type INTEGER, _title text, _description text, _cover_icon text, _link text, "
				+ "_count INTEGER, _created_time INTEGER, _updated_time INTEGER, _location text, _is_Like INTEGER, "
				+ "_like_count INTEGER)";
		db.execSQL(s1);
		s1 = "CREATE TABLE DBMessages (_id INTEGER primary key, "
				+ " _server_type INTEGER, _server_id text, _thread_id text, _author_id text, _author_name text, _author_pic text, "
				+ "_message text, _created_time INTEGER, _attachment_type INTEGER, _attachment_name text, _attachment_link text, _attachment_pic text)";
		db.execSQL(s1);
		s1 = "CREATE TABLE DBMessageThreads (_id INTEGER primary key, "
				+ " _server_type INTEGER, _server_id text, _subject text, _updated_time INTEGER, _is_read INTEGER, _message_count INTEGER, "
				+ "_recipients text, _snippet text, _snippet_author_id text, _snippet_author_name text, _snippet_author_pic text, _parent_message_id text, _parent_thread_id text,"
				+ " _is_draft INTEGER, _draft_content text)";
		db.execSQL(s1);
		s1 = "CREATE TABLE DBEvents (_id INTEGER primary key, "
				+ " _server_type INTEGER, _server_id text, _title text, _tag_line text, _description text, _picture text, _creator_id text, _has_guest_list INTEGER, "
				+ "_host_name text, _event_type text, _event_subtype text, _start_time INTEGER, _end_time INTEGER, "
				+ " _update_time INTEGER, _location text, _venue text, _privacy text, _link text, _network_id text, _rsvp_status text)";
		db.execSQL(s1);
		s1 = "CREATE TABLE DBTags (_id INTEGER primary key, "
				+ " _server_type INTEGER, _server_id text, _people_id text, _people_name text, _photo_id text, _message text, _author_id text, _author_name text, "
				+ "_x_coord double, _y_coord double, _tag_width INTEGER, _tag_height INTEGER, _create_time INTEGER)";
		db.execSQL(s1);
		s1 = "CREATE TABLE DBNotifications (_id INTEGER primary key, "
				+ " _server_type INTEGER, _server_id text, _sender_id text, _sender_name text, _sender_pic text, _create_time INTEGER, _update_time INTEGER, "
				+ "_title text, _body text, _href text, _app_icon text, _is_read INTEGER, _type INTEGER, _target_id text)";
		db.execSQL(s1);
		s1 = "CREATE TABLE DBFriendRequests (_id INTEGER primary key, "
				+ " _people_id text, _server_type INTEGER, _name text, _icon text)";
		db.execSQL(s1);
		s1 = "CREATE TABLE DBEventGuest (_id INTEGER primary key, "
				+ " _server_type INTEGER, _event_id text, _people_id text, _people_name text, _people_icon text, _response_status text, _is_friend INTEGER)";
		db.execSQL(s1);
	}
	
	/**
	 * Seeds DBGroups with nine visible groups whose _order runs from 0 to 8 in insert order. Names
	 * are read from string resources at creation time and stored as text, so a later locale change
	 * does not rename them.
	 */
	private void insertDefaultGroups(SQLiteDatabase db) {
		Resources res = context.getResources();
		ContentValues values = new ContentValues();
		// _order is put as text, but INTEGER column affinity stores "3" as the integer 3, so
		// sorting by _order is numeric.
		values.put("_order", Integer.toString(0));
		values.put("_display_name", res.getString(R.string.default_group_default));
		values.put("_visible", 1);
		// _id is left out, so on the freshly created table SQLite assigns ids 1, 2 and so on.
		db.insert("DBGroups", null, values);

		// One ContentValues is reused; clear drops the previous group's entries before the next
		// puts.
		values.clear();
		values.put("_order", Integer.toString(1));
		values.put("_display_name", res.getString(R.string.default_group_college));
		values.put("_visible", 1);
		db.insert("DBGroups", null, values);

		values.clear();
		values.put("_order", Integer.toString(2));
		values.put("_display_name", res.getString(R.string.default_group_school));
		values.put("_visible", 1);
		db.insert("DBGroups", null, values);

		values.clear();
		values.put("_order", Integer.toString(3));
		values.put("_display_name", res.getString(R.string.default_group_work));
		values.put("_visible", 1);
		db.insert("DBGroups", null, values);

		values.clear();
		values.put("_order", Integer.toString(4));
		values.put("_display_name", res.getString(R.string.default_group_family));
		values.put("_visible", 1);
		db.insert("DBGroups", null, values);

		values.clear();
		values.put("_order", Integer.toString(5));
		values.put("_display_name", res.getString(R.string.default_group_snsgroup));
		values.put("_visible", 1);
		db.insert("DBGroups", null, values);

		values.clear();
		values.put("_order", Integer.toString(6));
		values.put("_display_name", res.getString(R.string.default_group_messed));
		values.put("_visible", 1);
		db.insert("DBGroups", null, values);

		values.clear();
		values.put("_order", Integer.toString(7));
		values.put("_display_name", res.getString(R.string.default_group_nongroup));
		values.put("_visible", 1);
		db.insert("DBGroups", null, values);

		values.clear();
		values.put("_order", Integer.toString(8));
		values.put("_display_name", res.getString(R.string.default_group_trash));
		values.put("_visible", 1);
		db.insert("DBGroups", null, values);
	}
	
	@Override
	public final void onCreate(SQLiteDatabase db) {
		// Runs only when the file has no schema version yet, inside a transaction opened by
		// SQLiteOpenHelper, so a failing statement leaves no partial schema.
		String s = "CREATE TABLE DBAccounts ("
				+ "_id INTEGER primary key"
				+ ",  _server_type INTEGER"
				+ ", _account text"
				+ ", _password text"
				+ ", _login_key text"
				+ ", _session_key text"
				+ ", _secret text"
				+ ", _login_time INTEGER"
				+ ", _data_id text"
				+ ", _visible INTEGER"
				+ ")";
		db.execSQL(s);
		// DBAccounts is built here alone, outside createTables, which keeps it out of the upgrade
		// rebuild; the groups go last because they insert into DBGroups.
		createTables(db);
		insertDefaultGroups(db);
	}

	/**
	 * Runs on every open, after any create or upgrade; no per-open setup is done.
	 */
	@Override
	public final void onOpen(SQLiteDatabase db) {
	}

	/**
	 * SQLiteOpenHelper calls this only when the stored version is below version, so the inequality
	 * test holds on each call, and every upgrade discards all cached content whatever the
	 * versions.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String s = (new StringBuilder("Old version = "))
				.append(Integer.toString(version))
				.append(", New version = ").append(Integer.toString(version)).toString();
		if (oldVersion != newVersion) {
			// Drops all seventeen tables that createTables makes but not DBAccounts, so saved
			// accounts survive; IF EXISTS lets this run even when an older schema lacked some of
			// them.
			String s1 = "DROP TABLE IF EXISTS DBPeople";
			db.execSQL(s1);
			s1 = "DROP TABLE IF EXISTS DBPhotos";
			db.execSQL(s1);
			s1 = "DROP TABLE IF EXISTS DBGroups";
			db.execSQL(s1);
			s1 = "DROP TABLE IF EXISTS DBGroupPeople";
			db.execSQL(s1);
			s1 = "DROP TABLE IF EXISTS DBRecentPeople";
			db.execSQL(s1);	
			s1 = "DROP TABLE IF EXISTS DBPosts";
			db.execSQL(s1);
			s1 = "DROP TABLE IF EXISTS DBWallPosts";
			db.execSQL(s1);
			s1 = "DROP TABLE IF EXISTS DBOlderPosts";
			db.execSQL(s1);
			s1 = "DROP TABLE IF EXISTS DBComments";
			db.execSQL(s1);
			s1 = "DROP TABLE IF EXISTS DBAlbums";
			db.execSQL(s1);
			s1 = "DROP TABLE IF EXISTS DBMessages";
			db.execSQL(s1);
			s1 = "DROP TABLE IF EXISTS DBMessageThreads";
			db.execSQL(s1);
			s1 = "DROP TABLE IF EXISTS DBEvents";
			db.execSQL(s1);
			s1 = "DROP TABLE IF EXISTS DBTags";
			db.execSQL(s1);
			s1 = "DROP TABLE IF EXISTS DBNotifications";
			db.execSQL(s1);
			s1 = "DROP TABLE IF EXISTS DBFriendRequests";
			db.execSQL(s1);
			s1 = "DROP TABLE IF EXISTS DBEventGuest";
			db.execSQL(s1);
			// DBGroups went with the rest, so the default groups are reseeded after the tables are
			// recreated.
			createTables(db);
			insertDefaultGroups(db);
		}
	}
}
