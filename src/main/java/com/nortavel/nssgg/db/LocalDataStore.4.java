package com.nortavel.nssgg.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.nortavel.nssgg.data.Account;
import com.nortavel.nssgg.data.Album;
import com.nortavel.nssgg.data.Group;
import com.nortavel.nssgg.data.MessageThread;
import com.nortavel.nssgg.data.People;
import com.nortavel.nssgg.data.Photo;
import com.nortavel.nssgg.data.Post;
import com.nortavel.nssgg.data.Tag;

import java.util.ArrayList;

// Database helpers for posts, photos, tags, groups, people and message threads.
public final class LocalDataStore {
	private static ContentResolver resolver;
	private static Context context;

	/**
	 * Builds one raw DELETE statement and passes it as the selection. The provider is expected to
	 * run it as SQL, with the fixed selectionArgs entry as the marker. Single quotes in belongTo
	 * are doubled so each value stays inside its literal. A null entry becomes the text 'null',
	 * not SQL NULL. An empty belongTo array gives "AND ( )", which is invalid SQL.
	 */
	public static void deleteDbPosts(int serverType, String[] belongTo, long fromDate, long toDate) {
		if ((serverType <= 0) || (belongTo == null))
			return;
		resolver = context.getContentResolver();
		StringBuilder buf = new StringBuilder();
		buf.setLength(0);
		buf.append("DELETE FROM");
		buf.append(" 'DBPosts'");
		buf.append(" WHERE ");
		buf.append("_server_type = ");
		buf.append(serverType);
		// Several owners are ORed inside parentheses so the OR cannot escape the server type
		// condition. For example, {"a","b"} gives "AND (_belong_to = 'a' OR _belong_to = 'b' )".
		if (belongTo.length != 1) {
			buf.append(" AND (");
			int size = belongTo.length;
			for (int i = 0; i < size; i++) {
				if (i > 0) {
					buf.append(" OR ");
				}
				buf.append("_belong_to = '" + String.valueOf(belongTo[i]).replace("'", "''") + "'");
			}
			buf.append(" )");
		} else {
			buf.append(" AND ");
			buf.append("_belong_to = '" + String.valueOf(belongTo[0]).replace("'", "''") + "'");
		}
		// Zero means no bound on that side, so a date of exactly 0 can never be used as a real
		// limit.
		if (fromDate != 0) {
			buf.append(" AND ");
			buf.append("_created_time >= ");
			buf.append(fromDate);
		}
		if (toDate != 0) {
			buf.append(" AND ");
			buf.append("_created_time <= ");
			buf.append(toDate);
		}
		String[] selectionArgs = new String[] { "SQL syntax" };
		resolver.delete(PostFetcher.uri, buf.toString(), selectionArgs);
	}

	/**
	 * Returns null both when there are no rows and when the query throws, so callers cannot tell
	 * an empty table from a failure.
	 */
	public static Account[] getAccounts() {
		Cursor cursor = null;
		Account[] accounts = null;
		try {
			resolver = context.getContentResolver();
			cursor = resolver.query(AccountsTable.uri, null,
					"select * from DBAccounts", null, "SQL syntax");
			if (cursor != null && cursor.getCount() > 0) {	
				accounts = readAccounts(cursor);
			}
			return accounts;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Columns are read by position, so the order of the query's columns must match the Album
	 * constructor's arguments. The array is sized from getCount, so it stays all nulls if the
	 * cursor is empty.
	 */
	private static Album[] parseAlbums(Cursor cursor) {

		Album album[] = null;
		int loop = 0;
		resolver = context.getContentResolver();
		album = new Album[cursor.getCount()];
		if (cursor.moveToFirst()) {
			do {
				album[loop++] = new Album(cursor.getInt(0), cursor.getString(1),
						cursor.getString(2), cursor.getInt(3),
						cursor.getString(4), cursor.getString(5),
						cursor.getString(6), cursor.getString(7),
						cursor.getInt(8), cursor.getLong(9),
						cursor.getLong(10), cursor.getString(11),
						cursor.getInt(12) != 0, cursor.getInt(13));
			} while (cursor.moveToNext());
		}

		return album;
	}

	/**
	 * Deletes through the comments table URI on _post_time, even though the method is named for
	 * posts. Returns the number of rows the provider reports.
	 */
	public static int deletePostsBefore(long upTime) {
		resolver = context.getContentResolver();
		return resolver.delete(CommentsTable.uri, "_post_time < ? ",
				new String[] { String.valueOf(upTime) });
	}

	/**
	 * Returns -202 for a null post, -100 if the update throws, and otherwise the provider's row
	 * count. A count of 0 means no row had that server id.
	 */
	public static int updatePostCounts(Post post) {
		if (post == null)
			return -202;

		int result = -100;
		resolver = context.getContentResolver();
		try {
			ContentValues values = new ContentValues();
			values.put("_updated_time", post.getUpdateTime());
			values.put("_comment_num", post.getCommentNumber());
			values.put("_like_count", post.getLikeCount());
			values.put("_islike", post.isLike() ? 1 : 0);
			result = resolver.update(PostFetcher.uri, values,
					"_server_id = ? ",
					new String[] { post.getServerId() });
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * The later srcId check always passes after the early return, so result is only -1 if the code
	 * above changes.
	 */
	public static int deletePostByServerId(String srcId, int serverType) {
		if (serverType == 0)
			return -405;
		if (srcId == null || srcId.length() == 0)
			return -201;
		int result = -1;
		resolver = context.getContentResolver();
		if (srcId != null && srcId.length() > 0) {
			String[] args = { srcId, String.valueOf(serverType) };
			result = resolver.delete(PostFetcher.uri,
					"_server_id = ? AND _server_type = ? ", args);
		}
		return result;
	}
	
	/**
	 * Inserts in batches of 200, each as a single "insert ... select ... union select ..."
	 * statement handed to the provider under the marker key. Returns the input size, not the
	 * number of rows written.
	 */
	public static int insertPhotos(ArrayList photos){

		if (photos == null)
			return -203;
		int size = photos.size();
		if (size <= 0)
			return -203;
		resolver = context.getContentResolver();
		
		Photo photo = null;

		StringBuilder buf = new StringBuilder();
		ContentValues values = new ContentValues();
		int perCount = 200;
		// Batch bounds: with 450 photos, the batches are [0,200), [200,400) and [400,450). unDoEnd
		// only moves forward by perCount until the final batch clamps it to size.
		for (int index = 0, unDoBegin = 0, unDoEnd = 0; unDoBegin < size; unDoBegin += perCount) {
			if (unDoBegin + perCount >= size) {
				unDoEnd = size;
			} else {
				unDoEnd += perCount;
			}
			buf.setLength(0);
			buf.append("insert into DBPhotos (");
			buf.append("_people_id,");
			buf.append("_people_name,");
			buf.append("_album_id,");
			buf.append("_belong_to,");
			buf.append("_server_id,");
			buf.append("_server_type,");
			buf.append("_name,");
			buf.append("_thumbnail,");
			buf.append("_link,");
			buf.append("_photo,");
			buf.append("_width,");
			buf.append("_height, ");
			buf.append("_post_time, ");
			buf.append("_longitude, ");
			buf.append("_latitude, ");
			buf.append("_description, ");
			buf.append("_is_Like, ");
			buf.append("_craete_time, ");
			buf.append("_update_time, ");
			buf.append("_is_Video, ");
			buf.append("_like_count) ");
			// A null element is skipped. But " union " is keyed on index > unDoBegin, so a null
			// first element leaves a leading " union ", and a batch of only nulls leaves no select
			// at all. UNION also drops rows that are exact duplicates within a batch.
			for (index = unDoBegin; index < unDoEnd; index++) {
				photo = (Photo) photos.get(index);
				if (photo == null) {
					continue;
				}

				if (index > unDoBegin) {
					buf.append(" union ");
				}

				buf.append("select ");
				// Null, empty or the literal text "null" are all stored as SQL NULL. Appending
				// null + "," produces the text "null,", which SQLite reads as NULL.
				if (photo.getPeopleServerId() != null
						&& photo.getPeopleServerId().length() != 0
						&& !photo.getPeopleServerId().equals("null")) {
					buf.append("'"
							+ photo.getPeopleServerId().replace("'", "''")
							+ "',");
				} else {
					buf.append(null + ",");
				}
				
				if (photo.getPeopleName() != null
						&& photo.getPeopleName().length() != 0
						&& !photo.getPeopleName().equals("null")) {
					buf.append("'"
							+ photo.getPeopleName().replace("'", "''")
							+ "',");
				} else {
					buf.append(null + ",");
				}

				if (photo.getAlbumServerId() != null
						&& photo.getAlbumServerId().length() != 0
						&& !photo.getAlbumServerId().equals("null")) {
					buf.append("'"
							+ photo.getAlbumServerId().replace("'", "''") + "',");
				} else {
					buf.append(null + ",");
				}

				if (photo.getPostServerId() != null
						&& photo.getPostServerId().length() != 0
						&& !photo.getPostServerId().equals("null")) {
					buf.append("'"
							+ photo.getPostServerId().replace("'", "''") + "',");
				} else {
					buf.append(null + ",");
				}
				if (photo.getServerId() != null
						&& photo.getServerId().length() != 0
						&& !photo.getServerId().equals("null")) {
					buf.append("'" + photo.getServerId().replace("'", "''")
							+ "',");
				} else {
					buf.append(null + ",");
				}
				// Numeric fields are appended without quotes, so their Java string form must be
				// valid SQL. A double such as NaN would not be.
				buf.append(photo.getServerType() + ",");

				if (photo.getName() != null && photo.getName().length() != 0
						&& !photo.getName().equals("null")) {
					buf.append("'" + photo.getName().replace("'", "''") + "',");
				} else {
					buf.append(null + ",");
				}
				if (photo.getThumbnail() != null
						&& photo.getThumbnail().length() != 0
						&& !photo.getThumbnail().equals("null")) {
					buf.append("'" + photo.getThumbnail().replace("'", "''")
							+ "',");
				} else {
					buf.append(null + ",");
				}
				if (photo.getLink() != null && photo.getLink().length() != 0
						&& !photo.getLink().equals("null")) {
					buf.append("'" + photo.getLink().replace("'", "''") + "',");
				} else {
					buf.append(null + ",");
				}
				if (photo.getPhoto() != null && photo.getPhoto().length() != 0
						&& !photo.getPhoto().equals("null")) {
					buf.append("'" + photo.getPhoto().replace("'", "''") + "',");
				} else {
					buf.append(null + ",");
				}
				buf.append(photo.getWidth() + ",");
				buf.append(photo.getHeight() + ",");

				buf.append(photo.getPostTime() + ",");
				buf.append(photo.getLongitude() + ",");
				buf.append(photo.getLatitude() + ",");

				if (photo.getDescription() != null
						&& photo.getDescription().length() != 0
						&& !photo.getDescription().equals("null")) {
					buf.append("'" + photo.getDescription().replace("'", "''")
							+ "',");
				} else {
					buf.append(null + ",");
				}

				buf.append((photo.isLike() ? 1 : 0) + ",");
				buf.append(photo.getCreateTime() + ",");
				buf.append(photo.getUpdateTime() + ",");

				buf.append((photo.isVideo() ? 1 : 0) + ",");
				buf.append(photo.getLikeCount() + "");
			}

			// The same ContentValues object is reused, so it is cleared so only the current
			// batch's statement is sent.
			values.clear();
			values.put("SQL syntax", buf.toString());
			resolver.insert(PhotosTable.uri, values);
		}
		return size;
	}
	
	
	public static void deleteByServerType3(int serverType) {
		if(serverType <= 0)
			return;
		resolver = context.getContentResolver();
		String[] selectionArgs = new String[] {Integer.toString(serverType) };
		resolver.delete(PeopleTable.peopleUri, "_server_type = ? ",
				selectionArgs);
	}
	
	/**
	 * Single quotes in the album id are doubled to keep it inside one SQL string literal.
	 */
	public static void deletePhotosByAlbum(int serverType, String albumServerId) {
		if ((serverType <= 0) || (albumServerId == null))
			return;
		resolver = context.getContentResolver();
		StringBuilder buf = new StringBuilder();
		
		buf.setLength(0);
		buf.append("DELETE FROM");
		buf.append(" 'DBPhotos'");
		buf.append(" WHERE ");
		buf.append("_server_type = ");
		buf.append(serverType);
		buf.append(" AND ");
		buf.append("_album_id = '" + albumServerId.replace("'", "''") + "'");
		String[] selectionArgs = new String[] { "SQL syntax" };
		resolver.delete(PhotosTable.uri, buf.toString(), selectionArgs);
	}
	
	/**
	 * Columns are read by position, so the column order must match the People constructor. Columns
	 * 13 through 16 are stored as 0/1 flags.
	 */
	private static People[] parsePeople(Cursor cursor) {
		People[] peoples = null;
		int loop = 0;
		resolver = context.getContentResolver();
		peoples = new People[cursor.getCount()];
		if (cursor.moveToFirst()) {
			do {
				peoples[loop++] = new People( cursor.getInt(0), cursor.getInt(1), cursor.getString(2),
					cursor.getInt(3), cursor.getString(4), cursor.getString(5),
					cursor.getLong(6), cursor.getString(7), cursor.getString(8),
					cursor.getString(9), cursor.getString(10), cursor.getString(11),
					cursor.getString(12), cursor.getInt(13) != 0, cursor.getInt(14) != 0,
					cursor.getInt(15) != 0, cursor.getInt(16) != 0);
			} while (cursor.moveToNext());
		}

		return peoples;
	}
	
	/**
	 * A null cursor throws inside the try, which leaves groups null. Only groups with an id above
	 * 9 get their members loaded, and each one runs another query after the cursor is closed.
	 */
	public static Group[] getGroups() {
		resolver = context.getContentResolver();
		Cursor cursor = null;
		Group[] groups = null;
		try {
			cursor = resolver.query(GroupsTable.uri,
					null, "select * from DBGroups order by _order", null, "SQL syntax");
			
			int shield = 0;
			if (cursor.moveToFirst()) {
				groups = new Group[cursor.getCount()];
				if (cursor.moveToFirst()) {
					int loop = 0;
					do {
						// The last argument is true whenever column 3 is non-zero.
						groups[loop++] = new Group(cursor.getInt(0), cursor.getInt(1),
								cursor.getString(2), null, cursor.getInt(3) != shield);
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			groups = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		if (groups != null) {
			for (int i = 0; i < groups.length; i++) {
				if (groups[i].getId() > 9) {
					groups[i].setPeople(getGroupMembersByOrder(groups[i].getOrder()));
				}
			}
		}
		
		return groups;
	}
	
	public static int deleteByServerIdAndType(String serverId, int severtype) {
		resolver = context.getContentResolver();
		String[] selectionArgs = new String[] {serverId, String.valueOf(severtype) };
		return resolver.delete(GroupPeopleTable.recentPeopleUri,
				"_server_id = ? AND _server_type = ?", selectionArgs);
	}
	
	
	/**
	 * Same batching and union rules as insertPhotos, applied to Tag rows. The list must hold Tag
	 * objects, or the cast throws.
	 */
	public static int insertTags(ArrayList photos){

		if (photos == null)
			return -203;
		int size = photos.size();
		if (size <= 0)
			return -203;
		resolver = context.getContentResolver();
		
		Tag tag = null;

		StringBuilder buf = new StringBuilder();
		ContentValues values = new ContentValues();
		int perCount = 200;
		for (int index = 0, unDoBegin = 0, unDoEnd = 0; unDoBegin < size; unDoBegin += perCount) {
			if (unDoBegin + perCount >= size) {
				unDoEnd = size;
			} else {
				unDoEnd += perCount;
			}
			buf.setLength(0);
			buf.append("insert into DBTags (");
			buf.append("_server_type,");
			buf.append("_server_id,");
			buf.append("_photo_id,");
			buf.append("_people_id,");
			buf.append("_people_name,");
			buf.append("_message,");
			buf.append("_author_id,");
			buf.append("_author_name,");
			buf.append("_x_coord,");
			buf.append("_y_coord,");
			buf.append("_tag_width,");
			buf.append("_tag_height, ");
			buf.append("_create_time) ");
			for (index = unDoBegin; index < unDoEnd; index++) {
				tag = (Tag) photos.get(index);
				if (tag == null) {
					continue;
				}

				if (index > unDoBegin) {
					buf.append(" union ");
				}

				buf.append("select ");
				buf.append(tag.getServerType() + ",");
				if (tag.getServerId() != null
						&& tag.getServerId().length() != 0
						&& !tag.getServerId().equals("null")) {
					buf.append("'"
							+ tag.getServerId().replace("'", "''")
							+ "',");
				} else {
					buf.append(null + ",");
				}
				
				if (tag.getPhotoId() != null
						&& tag.getPhotoId().length() != 0
						&& !tag.getPhotoId().equals("null")) {
					buf.append("'"
							+ tag.getPhotoId().replace("'", "''")
							+ "',");
				} else {
					buf.append(null + ",");
				}

				if (tag.getPeopleId() != null
						&& tag.getPeopleId().length() != 0
						&& !tag.getPeopleId().equals("null")) {
					buf.append("'"
							+ tag.getPeopleId().replace("'", "''") + "',");
				} else {
					buf.append(null + ",");
				}

				if (tag.getPeopleName() != null
						&& tag.getPeopleName().length() != 0
						&& !tag.getPeopleName().equals("null")) {
					buf.append("'"
							+ tag.getPeopleName().replace("'", "''") + "',");
				} else {
					buf.append(null + ",");
				}
				if (tag.getMessage() != null && tag.getMessage().length() != 0
						&& !tag.getMessage().equals("null")) {
					buf.append("'" + tag.getMessage().replace("'", "''") + "',");
				} else {
					buf.append(null + ",");
				}
				if (tag.getAuthorId() != null
						&& tag.getAuthorId().length() != 0
						&& !tag.getAuthorId().equals("null")) {
					buf.append("'" + tag.getAuthorId().replace("'", "''")
							+ "',");
				} else {
					buf.append(null + ",");
				}
				if (tag.getAuthorName() != null
						&& tag.getAuthorName().length() != 0
						&& !tag.getAuthorName().equals("null")) {
					buf.append("'" + tag.getAuthorName().replace("'", "''")
							+ "',");
				} else {
					buf.append(null + ",");
				}
				
				buf.append(tag.getXCoord() + ",");
				buf.append(tag.getYCoord() + ",");
				buf.append(tag.getTagWidth() + ",");
				buf.append(tag.getTagHeight() + ",");
				
				buf.append(tag.getCreateTime() + "");
			}

			values.clear();
			values.put("SQL syntax", buf.toString());
			resolver.insert(TagsTable.uri, values);
		}
		return size;
	}
	
	/**
	 * account.getPeopleId() is called even when getAccount returns null, which throws a
	 * NullPointerException. Deletes only rows with _post_time <= 0 that belong to other people.
	 */
	public static void deletePhotosOfAccount(int serverType) {
		if(serverType <= 0)
			return;
		String  upPeopleId = null;
		Account account = getAccount(serverType);
		if (account != null) {
			upPeopleId = account.getPeopleId();
		}
		resolver = context.getContentResolver();
		String[] selectionArgs = new String[] {Integer.toString(serverType), account.getPeopleId()};
		resolver.delete(PhotosTable.uri,
				"_server_type = ? AND _people_id != ? AND _post_time <= 0", selectionArgs);
	}
	
	public static void deleteTagsByPhoto(int serverType, String photoServerId) {
		if ((serverType <= 0) || (photoServerId == null))
			return;
		resolver = context.getContentResolver();
		StringBuilder buf = new StringBuilder();
		
		buf.setLength(0);
		buf.append("DELETE FROM");
		buf.append(" 'DBTags'");
		buf.append(" WHERE ");
		buf.append("_server_type = ");
		buf.append(serverType);
		buf.append(" AND ");
		buf.append("_photo_id = '" + photoServerId.replace("'", "''") + "'");
		String[] selectionArgs = new String[] { "SQL syntax" };
		resolver.delete(TagsTable.uri, buf.toString(), selectionArgs);
	}
	
	/**
	 * Threads come back newest first. Returns null when there are no rows or the query fails.
	 */
	public static MessageThread[] getMessageThreads() {
		Cursor cursor = null;
		MessageThread[] threads = null;
		resolver = context.getContentResolver();

		try {
			cursor = resolver.query(MessageThreadsTable.uri, null, null, null, "_updated_time DESC");

			if (cursor != null && cursor.getCount() > 0) {
				threads = readThreads(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return threads;
	}
		
	/**
	 * Returns null, not an empty array, when the cursor has no rows. Columns are read by position
	 * and must match the Post constructor.
	 */
	private static Post[] parsePosts(Cursor cursor) {
		if (cursor.moveToFirst()) {
			Post[] posts = new Post[cursor.getCount()];

			int loop = 0;
			Post post = null;
			do {
				post = new Post(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
						cursor.getString(3), cursor.getString(4),
						cursor.getString(5), cursor.getString(6),
						cursor.getInt(7), cursor.getInt(8), cursor.getString(9),
						cursor.getString(10), cursor.getString(11),
						cursor.getString(12), cursor.getString(13),
						cursor.getString(14), cursor.getString(15),
						cursor.getString(16), cursor.getString(17),
						cursor.getString(18), cursor.getString(19),
						cursor.getString(20), cursor.getString(21),
						cursor.getString(22), cursor.getLong(23),
						cursor.getLong(24), cursor.getInt(25),
						cursor.getInt(26), cursor.getString(27),
						cursor.getString(28), cursor.getString(29),
						cursor.getString(30), cursor.getInt(31) != 0,
						cursor.getString(32), cursor.getInt(33) != 0,
						cursor.getInt(34) != 0,cursor.getString(35));

				posts[loop++] = post;
			} while (cursor.moveToNext());

			return posts;
		} else {
			return null;
		}
	}

	

	/**
	 * Returns -405 when the server type is 0 and -201 when hostId is empty. Otherwise returns the
	 * number of deleted rows.
	 */
	public static int deleteMessagesByThread(String hostId, int severType) {
		if (severType == 0)
			return -405;
		if (hostId == null || hostId.length() == 0)
			return -201;
		resolver = context.getContentResolver();
		int result = -1;
		if (hostId != null) {
			String[] args = new String[] { hostId, String.valueOf(severType) };
			result = resolver.delete(MessagesTable.uri,
					"_thread_id = ? AND _server_type = ? ", args);
		}
		return result;
	}

	
}
