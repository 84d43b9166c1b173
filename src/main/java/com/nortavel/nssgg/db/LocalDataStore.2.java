package com.nortavel.nssgg.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.nortavel.nssgg.data.Account;
import com.nortavel.nssgg.data.Post;

import java.util.ArrayList;

public final class LocalDataStore {
	private static Context context  = null;
	private static ContentResolver resolver = null;
	
	private static final int BATCH_INSERT_NUM = 200;

	/**
	 * Builds the posts query; endTime and maxNum are skipped when 0.
	 */
	private static String buildPostQuery(int serverType, int type, String[] belongToArray, long endTime, int maxNum) {
		resolver = context.getContentResolver();
		StringBuffer buf = new StringBuffer();
		
		buf.append("select * from DBPosts");

		int addWhere = 0;
		// Each set bit of serverType from 1 to 16 adds an equality test, OR-joined inside
		// parentheses; for example 5 gives "( _server_type = 1 OR _server_type = 4 )". Bits above
		// 16 are ignored, so a value such as 32 yields an empty "(  )".
		if(serverType > 0) {
			++addWhere;
			buf.append(" where ");
			buf.append(" ( ");
		
			int equalNum = 0;
			if((serverType & 1) == 1) {
				++equalNum;
				buf.append("_server_type = ");
				buf.append(1);
			}
			
			if((serverType & 2) == 2) {
				if(equalNum > 0) {
					buf.append(" OR ");
				}
				++equalNum;
				buf.append("_server_type = ");
				buf.append(2);
			}
			
			if((serverType & 4) == 4) {
				if(equalNum > 0) {
					buf.append(" OR ");
				}
				++equalNum;
				buf.append("_server_type = ");
				buf.append(4);
			}
			
			if((serverType & 8) == 8) {
				if(equalNum > 0) {
					buf.append(" OR ");
				}
				++equalNum;
				buf.append("_server_type = ");
				buf.append(8);
			}
			
			if((serverType & 16) == 16) {
				if(equalNum > 0) {
					buf.append(" OR ");
				}
				++equalNum;
				buf.append("_server_type = ");
				buf.append(16);
			}
			
			buf.append(" )");
		}
		
		// Clauses are joined with AND only after an earlier clause opened the WHERE; addWhere
		// tracks that so the keyword appears once.
		if(type != 0) {
			if(addWhere <= 0) {
				++addWhere;
				buf.append(" where ");
			}
			else {
				buf.append(" AND ");
			}
			
			buf.append("_post_type = ");
			buf.append(type);
		}
		
		// This condition is a constant false, so the start-time clause is never emitted; only
		// endTime can bound _created_time.
		if(0l != 0l) {
			if(addWhere <= 0) {
				++addWhere;
				buf.append(" where ");
			}
			else {
				buf.append(" AND ");
			}
			
			buf.append("_created_time >= ");
			buf.append(0l);
		}
		
		if(endTime != 0l) {
			if(addWhere <= 0) {
				++addWhere;
				buf.append(" where ");
			}
			else {
				buf.append(" AND ");
			}
			
			buf.append("_created_time <= ");
			buf.append(endTime);
		}
		
		// An empty array still appends " where ()" or " AND ()", which the database will reject as
		// a syntax error.
		if(belongToArray != null) {
			if(addWhere <= 0) {
				buf.append(" where (");
			}
			else {
				buf.append(" AND (");
			}
			
			for(int i = 0, j = belongToArray.length; i < j; ++i) {
				if(i > 0) {
					buf.append(" OR ");
				}
				
				// Each belongTo value is quoted inline with single quotes doubled; a null element
				// becomes the literal text null through String.valueOf.
				buf.append("_belong_to = '" + String.valueOf(belongToArray[i]).replace("'", "''") + "'");
			}
			
			buf.append(")");
		}
		
		buf.append(" order by ");
    	buf.append("_created_time");
    	buf.append(" DESC ");
    	
    	// With maxNum 0 no limit is added and every matching row is returned, newest first.
    	if(maxNum != 0) {
    		buf.append("limit ");
			
			buf.append(maxNum);
    	}
	
		return buf.toString();
	}

	/**
	 * 更新组群顺序
	 */
	public static int updateOrder(int[] groupsId, int[] newOrder) {
		// Pairs groupsId[i] with newOrder[i] over the shorter array; ids of 0 or less are skipped.
		if(newOrder == null || groupsId == null) {
			return (-100);
		}

		resolver = context.getContentResolver();
		ContentValues values;
		int j = newOrder.length;
			
		if(j >= groupsId.length) {
			j = groupsId.length;
		}
		
		int result = -100;
		for(int i = 0; i < j; ++i) {		
			if(groupsId[i] > 0) {
				values = new ContentValues();
				values.put("_order", newOrder[i]);
				result = resolver.update(GroupsTable.uri, values, "_id = ? ", new String[]{String.valueOf(groupsId[i])});
			}
		}
			
		// Any positive row count from the last update is reported as 0; the result reflects only
		// the last update performed, and -100 means nothing was updated.
		if(result > 0) {
			result = 0;
		}
		
		return (result);
	}
	
	/**
	 * 插入post 内容
	 */
	private static int insertPosts(ArrayList<Post> posts, int table) {
		if(posts == null) {
			return (-203);
		}
		
		int size = posts.size();
		if(size <= 0) {
			return (-203);
		}
		
		resolver = context.getContentResolver();
		StringBuilder strSql = new StringBuilder();
		
		int first = 0;
		int pos;
		ContentValues sqlVaules = new ContentValues();

		// Posts are written in chunks of BATCH_INSERT_NUM rows, one insert statement per chunk;
		// 450 posts give chunks of 200, 200 and 50.
		while(first < size) {
			if(first + BATCH_INSERT_NUM >= size) {
				pos = size;
			}
			else {
				pos = first + BATCH_INSERT_NUM;
			}

			strSql.setLength(0);
			
			switch(table) {
			case 0: {
				strSql.append("insert into DBPosts (");
			}
			break;
			case 1: {
				strSql.append("insert into DBWallPosts (");
			}
			break;
			case 2: {
				strSql.append("insert into DBOlderPosts (");	
			}
			break;
			}
			
			strSql.append("_belong_to,");
			strSql.append("_poster_name,");
			strSql.append("_poster_icon,");
			strSql.append("_poster_large_icon,");
			strSql.append("_server_id,");
			strSql.append("_category,");
			strSql.append("_post_type,");
			strSql.append("_server_type,");	
			strSql.append("_message_header,");
			strSql.append("_message_header_display,");
			strSql.append("_message,");
			strSql.append("_link,");
			strSql.append("_description,");
			strSql.append("_video_src,");
			strSql.append("_picture,");
			strSql.append("_picture2,");
			strSql.append("_picture3,");
			strSql.append("_picture_id,");
			strSql.append("_picture_id2,");
			strSql.append("_picture_id3,");
			strSql.append("_name,");
			strSql.append("_attribution,");
			strSql.append("_created_time,");
			strSql.append("_updated_time,");
			strSql.append("_comment_num,");
			strSql.append("_like_count,");
			strSql.append("_caption,");
			strSql.append("_content_link,");
			strSql.append("_target_id,");
			strSql.append("_target_name,");
			strSql.append("_islike,");
			strSql.append("_attribution_icon,");
			strSql.append("_canlike,");
			strSql.append("_canComment,");
			strSql.append("_actions) ");
		
	        for(int i = first; i < pos; ++i) {
	        	Post post = posts.get(i);
	        	// A null post is skipped, but if it is the first of a chunk the next row still
	        	// gets a leading " union " only when i > first, so the chunk can start with
	        	// "union" and fail.
	        	if(post == null) {
	        		continue;
	        	}
	        	
	        	// Rows are chained with UNION, which drops rows that are exact duplicates within a
	        	// chunk, so fewer rows than posts may be stored.
	        	if(i > first) {
	        		strSql.append(" union ");
	        	}
	        	strSql.append("select ");

				// Empty strings and the text "null" are stored as SQL NULL, the same as a real
				// null.
				if(post.getBelongTo() == null || post.getBelongTo().length() == 0 || post.getBelongTo().equals("null")) {
					strSql.append(null + ",");
				}
				else {
					strSql.append("'" + post.getBelongTo().replace("'", "''") + "',");
				}
				
				if(post.getPosterName() == null || post.getPosterName().length() == 0 || post.getPosterName().equals("null")) {
					strSql.append(null + ",");
				}
				else {
					strSql.append("'" + post.getPosterName().replace("'", "''") + "',");
				}
				
				if(post.getPosterIcon() == null || post.getPosterIcon().length() == 0 || post.getPosterIcon().equals("null")) {
					strSql.append(null + ",");
				}
				else {
					strSql.append("'" + post.getPosterIcon().replace("'", "''") + "',");
				}
				
				if(post.getPosterLargeIcon() == null || post.getPosterLargeIcon().length() == 0 || post.getPosterLargeIcon().equals("null")) {
					strSql.append(null + ",");
				}
				else {
					strSql.append("'" + post.getPosterLargeIcon().replace("'", "''") + "',");
				}
					
				if(post.getServerId() == null || post.getServerId().length() == 0 || post.getServerId().equals("null")) {
					strSql.append(null + ",");
				}
				else {
					strSql.append("'" + post.getServerId().replace("'", "''") + "',");
				}
				
				if(post.getCategory() == null || post.getCategory().length() == 0 || post.getCategory().equals("null")) {
					strSql.append(null + ",");
				}
				else {
					strSql.append("'" + post.getCategory().replace("'", "''") + "',");
				}

				strSql.append(post.getPostType() + ",");
				strSql.append(post.getServerType() + ",");

				if(post.getMessageHeader() == null || post.getMessageHeader().length() == 0 || post.getMessageHeader().equals("null")) {
					strSql.append(null + ",");
				}
				else {
					strSql.append("'" + post.getMessageHeader().replace("'", "''") + "',");
				}
		
				if(post.getMessageHeaderDisplay() == null || post.getMessageHeaderDisplay().length() == 0 || post.getMessageHeaderDisplay().equals("null")) {
					strSql.append(null + ",");
				}
				else {
					strSql.append("'" + post.getMessageHeaderDisplay().replace("'", "''") + "',");
				}
				
				if(post.getMessage() == null || post.getMessage().length() == 0 || post.getMessage().equals("null")) {
					strSql.append(null + ",");
				}
				else {
					strSql.append("'" + post.getMessage().replace("'", "''") + "',");
				}
	
				if(post.getLink() == null || post.getLink().length() == 0 || post.getLink().equals("null")) {
					strSql.append(null + ",");
				}
				else {
					strSql.append("'" + post.getLink().replace("'", "''") + "',");
				}
				
				if(post.getDescription() == null || post.getDescription().length() == 0 || post.getDescription().equals("null")) {
					strSql.append(null + ",");
				}
				else {
					strSql.append("'" + post.getDescription().replace("'", "''") + "',");	
				}

				if(post.getVideoSrc() == null || post.getVideoSrc().length() == 0 || post.getVideoSrc().equals("null")) {
					strSql.append(null + ",");
				}
				else {
					strSql.append("'" + post.getVideoSrc().replace("'", "''") + "',");
				}
				
				if(post.getPicture() == null || post.getPicture().length() == 0 || post.getPicture().equals("null")) {
					strSql.append(null + ",");
				}
				else {
					strSql.append("'" + post.getPicture().replace("'", "''") + "',");
				}
				
				if(post.getPicture2() == null || post.getPicture2().length() == 0 || post.getPicture2().equals("null")) {
					strSql.append(null + ",");
				}
				else {
					strSql.append("'" + post.getPicture2().replace("'", "''") + "',");
				}
			
				if(post.getPicture3() == null || post.getPicture3().length() == 0 || post.getPicture3().equals("null")) {
					strSql.append(null + ",");
				}
				else {
					strSql.append("'" + post.getPicture3().replace("'", "''") + "',");
				}
				
				if(post.getPictureId() == null || post.getPictureId().length() == 0 || post.getPictureId().equals("null")) {
					strSql.append(null + ",");
				}
				else {
					strSql.append("'" + post.getPictureId().replace("'", "''") + "',");
				}

				if(post.getPictureId2() == null || post.getPictureId2().length() == 0 || post.getPictureId2().equals("null")) {
					strSql.append(null + ",");
				}
				else {
					strSql.append("'" + post.getPictureId2().replace("'", "''") + "',");
				}
				
				if(post.getPictureId3() == null || post.getPictureId3().length() == 0 || post.getPictureId3().equals("null")) {
					strSql.append(null + ",");
				}
				else {
					strSql.append("'" + post.getPictureId3().replace("'", "''") + "',");
				}
				
				if(post.getName() == null || post.getName().length() == 0 || post.getName().equals("null")) {
					strSql.append(null + ",");
				}
				else {
					strSql.append("'" + post.getName().replace("'", "''") + "',");
				}
				
				if(post.getAttribution() == null || post.getAttribution().length() == 0 || post.getAttribution().equals("null")) {
					strSql.append(null + ",");
				}
				else {
					strSql.append("'" + post.getAttribution().replace("'", "''") + "',");
				}

				strSql.append(post.getCreatedTime() + ",");
				
				strSql.append(post.getUpdatedTime() + ",");
				strSql.append(post.getCommentNum() + ",");
				strSql.append(post.getLikeCount() + ",");

				if(post.getCaption() == null || post.getCaption().length() == 0 || post.getCaption().equals("null")) {
					strSql.append(null + ",");
				}
				else {
					strSql.append("'" + post.getCaption().replace("'", "''") + "',");
				}
				
				if(post.getContentLink() == null || post.getContentLink().length() == 0 || post.getContentLink().equals("null")) {
					strSql.append(null + ", ");
				}
				else {
					strSql.append("'" + post.getContentLink().replace("'", "''") + "', ");
				}
				
				if(post.getTargetId() == null || post.getTargetId().length() == 0 || post.getTargetId().equals("null")) {
					strSql.append(null + ", ");
				}
				else {
					strSql.append("'" + post.getTargetId().replace("'", "''") + "', ");
				}
				
				if(post.getTargetName() == null || post.getTargetName().length() == 0 || post.getTargetName().equals("null")) {
					strSql.append(null + ", ");
				}
				else {
					strSql.append("'" + post.getTargetName().replace("'", "''") + "', ");
				}
				
				if(!post.isLike()) {
					strSql.append("0, ");
				}
				else {
					strSql.append("1, ");
				}
				
				if(post.getAttributionIcon() == null || post.getAttributionIcon().length() == 0 || post.getAttributionIcon().equals("null")) {
					strSql.append(null + ", ");
				}
				else {
					strSql.append("'" + post.getAttributionIcon().replace("'", "''") + "', ");
				}
				
				if(!post.canLike()) {
					strSql.append("0, ");
				}
				else {
					strSql.append("1, ");
				}
				
				if(!post.canComment()) {
					strSql.append("0, ");
				}
				else {
					strSql.append("1, ");
				}

				if(post.getActions() == null || post.getActions().length() == 0 || post.getActions().equals("null")) {
					strSql.append(null + "");
				}
				else {
					strSql.append("'" + post.getActions().replace("'", "''") + "'");
				}
				
	        }
	        
	        sqlVaules.clear();
	        // The full statement travels under this key; the provider behind the table URI is
	        // expected to run it as raw SQL rather than as column values.
	        sqlVaules.put("SQL syntax", strSql.toString());
	        
	        // A table value other than 0, 1 or 2 builds a statement with no insert head and sends
	        // nothing, yet the chunk is still counted.
	        switch(table) {
			case 0: {
				resolver.insert(PostsTable.postsUri, sqlVaules);
			}
			break;
			case 1: {
				resolver.insert(PostsTable.wallPostsUri, sqlVaules);
			}
			break;
			case 2: {
				resolver.insert(PostsTable.olderPostsUri, sqlVaules);
			}
			break;
			}

			first += BATCH_INSERT_NUM;
        }

		// Returns the number of posts passed in, not the number actually stored, since null posts
		// and duplicates are not subtracted.
		return(size);
	}
	
	/**
	 * 根据时间来裁减数据库
	 */
	public static long getTrimTime() {
		
		// -404 means the posts table holds 1000 rows or fewer and needs no trim.
		long trimTime = -404;
		int size = 0;
		Cursor cursor = null;

		resolver = context.getContentResolver();
		
		try {
			StringBuilder strSql = new StringBuilder();
			strSql.setLength(0);
			
			strSql.append("select count(*) from ");
			strSql.append("DBPosts");
			strSql.append(" order by ");
	    	strSql.append("_created_time");
	    	strSql.append(" DESC ");
		
			cursor = resolver.query(PostsTable.postsUri, null, strSql.toString(), null, "SQL syntax");
	
			// The count query yields one row; the order-by clause has no effect on it.
			if(cursor.moveToFirst()) {
				size = cursor.getInt(0);
			}
			
			// Closed here so the second query can reuse the variable; the finally block only
			// covers whichever cursor is open at the end.
			cursor.close();
			cursor = null;
			
			if(size <= 1000) {
				return (trimTime);
			}

			// a failure of the trim query yields 0
			trimTime = 0;

			final int WALL_POSTS_NUM = 800;
		
			StringBuffer buf = new StringBuffer();
			buf.append("select * from ");
			buf.append("DBPosts");
			buf.append(" order by ");
	    	buf.append("_created_time");
	    	buf.append(" DESC ");
	    	buf.append(" limit ");
	    	buf.append(WALL_POSTS_NUM);

			cursor = resolver.query(PostsTable.postsUri, null, buf.toString(), null, "SQL syntax");

			// The last of the newest 800 rows is the oldest one to keep; column 23 is read as its
			// _created_time, so this relies on DBPosts keeping that column order.
			if(cursor.moveToLast()) {
				trimTime = cursor.getLong(23);
			}
			else {
				// -301 means the limited query returned no rows.
				trimTime = -301;
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if(cursor != null) {
				cursor.close();
			}
			cursor = null;
		}

		return (trimTime);
	}

	/**
	 * 删除该帐号类型的所有数据
	 * serverType: 帐号类型 > 0
	 */
	public static void deleteByServerType(int serverType) {
		// Every step with a guard is skipped for serverType 0 or below, while the helper calls
		// below still run with the same value.
		if(serverType > 0) {
			resolver = context.getContentResolver();
			String []ss = new String[1];

			ss[0] = Integer.toString(serverType);
			resolver.delete(AccountsTable.uri, "_server_type = ?", ss);	
		}
		
		if(serverType > 0) {
			resolver = context.getContentResolver();
			String []ss = new String[1];

			ss[0] = Integer.toString(serverType);
			resolver.delete(CommentsTable.uri, "_server_type = ? ", ss);	
		}
		
		deleteByServerType3(serverType);
		
		if(serverType > 0) {
			resolver = context.getContentResolver();
			String []ss = new String[1];

			ss[0] = Integer.toString(serverType);
			resolver.delete(PhotosTable.uri, "_server_type = ? ", ss);	
		}
		
		deleteByServerType4(serverType);
		deleteByServerTypeB(serverType);
		deleteByServerTypeC(serverType);
		
		if(serverType > 0) {
			resolver = context.getContentResolver();
			String []ss = new String[1];

			ss[0] = Integer.toString(serverType);
			resolver.delete(GroupPeopleTable.groupPeopleUri, "_server_type = ? ", ss);
		}
		
		deleteByServerType5(serverType);
		
		if(serverType > 0) {
			resolver = context.getContentResolver();
			String []ss = new String[1];

			ss[0] = Integer.toString(serverType);
			resolver.delete(AlbumsTable.uri, "_server_type = ? ", ss);	
		}
		
		deletePhotosByType(serverType);
		deleteNotificationsByType(serverType);
	
		if(serverType > 0) {
			resolver = context.getContentResolver();
			String []ss = new String[1];

			ss[0] = Integer.toString(serverType);
			resolver.delete(TagsTable.uri, "_server_type = ? ", ss);	
		}
		
		deleteMessagesByServerType(serverType);
		deleteAlbumsByServerType(serverType);
		deleteMessageThreadsByType(serverType);
		deleteGroupsByServerType(serverType);
	}
	
	/**
	 * Photos
	 * serverType: 帐号类型 > 0
	 */
	public static void deleteByServerTypeAndTime(int serverType, long time) {
		if(serverType > 0) {
			resolver = context.getContentResolver();
			String []ss = new String[2];

			ss[0] = Integer.toString(serverType);
			ss[1] = Long.toString(time);
			resolver.delete(PhotosTable.uri, "_server_type = ? AND _post_time > ?", ss);	
		}
	}
	
	/**
	 * Albums
	 * serverType: 帐号类型 > 0
	 * serverId不为空
	 */
	public static void deleteByServerId(int serverType, String serverId) {
		if(serverType > 0 && serverId != null) {
			resolver = context.getContentResolver();
			String []ss = new String[2];

			ss[0] = Integer.toString(serverType);
			ss[1] = serverId;
			resolver.delete(AlbumsTable.uri, "_server_type = ? AND _server_id = ? ", ss);	
		}
	}
	
	/**
	 * Photos
	 * serverType: 帐号类型 > 0
	 */
	public static void deletePhotosByPeople(int serverType, String[] ids, long startTime, long endTime) {
		if(serverType > 0 && ids != null) {
			resolver = context.getContentResolver();
			StringBuilder where = new StringBuilder();
			
			where.setLength(0);
			where.append("DELETE FROM");
			where.append(" 'DBPhotos'");
			where.append(" WHERE ");
			
			where.append("_server_type = ");
			where.append(serverType);

			// A single id uses a plain equality; more than one is OR-joined inside parentheses,
			// and an empty array leaves a dangling " AND ( )".
			if(ids.length != 1) {
				where.append(" AND (");
				
				for(int i = 0, j = ids.length; i < j; ++i) {
					if(i > 0) {
						where.append(" OR ");
					}
					
					where.append("_people_id = '" + String.valueOf(ids[i]).replace("'", "''") + "'");
				}
				
				where.append(" )");
			}
			else {
				where.append(" AND ");
				where.append("_people_id = '" + String.valueOf(ids[0]).replace("'", "''") + "'");
			}
			
			// A startTime or endTime of 0 leaves that side of the _post_time range open.
			if(startTime != 0l) {
				where.append(" AND ");
				
				where.append("_post_time >= ");
				
				where.append(startTime);		
			}
			
			if(endTime != 0l) {
				where.append(" AND ");
				
				where.append("_post_time <= ");
				
				where.append(endTime);
			}
			
			// The whole DELETE statement is passed as the where text, with the marker as its only
			// argument, for the provider to run directly.
			resolver.delete(PhotosTable.uri, where.toString(), new String[]{"SQL syntax"});	
		}
	}
	
	/**
	 * Albums
	 */
	public static void deleteByPeopleId(String peopleId) {
		if(peopleId != null) {
			resolver = context.getContentResolver();
			String []ss = new String[1];

			ss[0] = peopleId;
			resolver.delete(AlbumsTable.uri, "_people_id = ? ", ss);	
		}
	}
	
	/**
	 * Albums
	 */
	public static void deleteOtherPeople(String peopleId, int serverType) {
		if(peopleId != null) {
			resolver = context.getContentResolver();
			String []ss = new String[2];
			ss[0] = peopleId;
			ss[1] = Integer.toString(serverType);
			
			// Removes albums of every other person for this server type, keeping only those of
			// peopleId.
			resolver.delete(AlbumsTable.uri, "_people_id != ? AND _server_type = ? ", ss);
		}
	}
	
	/**
	 * Accounts
	 */
	private static Account[] readAccounts(Cursor cursor) {
		resolver = context.getContentResolver();
		// The cursor must hold at least one row; with zero rows the array is empty and the first
		// store throws ArrayIndexOutOfBoundsException.
		Account[] account = new Account[cursor.getCount()];
		
		int iter = 0;
		cursor.moveToFirst();
		while(true) {
			account[iter++] = new Account(cursor.getInt(0), 
					cursor.getInt(1), 
					cursor.getString(2), 
					cursor.getString(3), 
					cursor.getString(4), 
					cursor.getString(5), 
					cursor.getString(6), 
					cursor.getLong(7), 
					cursor.getString(8), 
					(0 == cursor.getInt(9)) ? false : true);
			
			if(!cursor.moveToNext()) {
				break;
			}
		}
		
		return account;
	}
	
}
