package com.nortavel.nssgg.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.nortavel.nssgg.data.Account;
import com.nortavel.nssgg.data.MessageThread;
import com.nortavel.nssgg.data.People;
import com.nortavel.nssgg.data.Photo;
import com.nortavel.nssgg.data.Post;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Static helpers over the app's content provider. Most methods fetch the resolver from the shared
 * context before use. Failures come back as negative codes: -100 when the call failed or matched
 * nothing, -201, -202 and -203 when the input is empty or null.
 */
public final class LocalDataStore {

	private static Context context;
    private static ContentResolver resolver;

    /**
     * Returns an array as long as serverIds. Matches are packed from index 0, grouped by server
     * type rather than in input order, and the slots left over stay null. Returns null when either
     * array is null.
     */
    private static People[] queryPeoplesByServerIds(String[] serverIds, int[] serverTypes){
    	
    	if(serverIds == null || serverTypes == null){
    		return null;
    	}
    	resolver = context.getContentResolver();
    	People[] peoples = new People[serverIds.length];
    	// quoted server ids, grouped by server type
    	HashMap<Integer, StringBuffer> map = new HashMap<Integer, StringBuffer>();
    	for(int i =0; i<serverIds.length; i++){
    		// Null ids are skipped, so they never reach the IN list. Single quotes are doubled so
    		// each id stays one SQL string literal.
    		if(serverIds[i] != null){
    			if(map.containsKey(serverTypes[i])){
    				map.get(serverTypes[i]).append(",").append("'").append(serverIds[i].replace("'", "''")).append("'");
        		}else{
        			StringBuffer buffer = new StringBuffer();
        			buffer.append("'").append(serverIds[i].replace("'", "''")).append("'");
        			map.put(serverTypes[i], buffer);
        		}
    		}
    	}
    	Cursor cursor = null;
    	StringBuffer sqlSyntax = new StringBuffer();
    	int startPos = 0;
    	try{
    		Iterator<Integer> iterator = map.keySet().iterator();
    		
    		while (iterator.hasNext()){
    			int type = iterator.next();
    			// The buffer is reused for every server type, so it is cleared before each
    			// statement is built.
    			sqlSyntax.setLength(0);
    			sqlSyntax.append("select * from ").append("DBPeople")
    			.append(" where ").append("_server_id").append(" in (")
    			.append(map.get(type).toString()).append(") and ").append("_server_type").append(" = ").append(type);
    			// The complete select statement is passed as the selection, and "SQL syntax" goes
    			// in the sort-order slot. insertPeopleList uses the same marker.
    			cursor = resolver.query(PeopleTable.peopleUri, null, sqlSyntax.toString(), null, "SQL syntax");
                if(cursor.moveToFirst()){
                	People[] tempPeoples = parsePeople(cursor);
                	if(tempPeoples != null){
            			for(int j = 0; j < tempPeoples.length; j++){
            				peoples[startPos + j] = tempPeoples[j];
            			}
            			startPos += tempPeoples.length;
            		}
                }
                // The cursor variable is reused on the next pass, so each cursor is closed before
                // the next query.
                if(cursor != null){
                 	cursor.close();
                }
    		}	
    	}catch(Exception e){
    		e.printStackTrace();
    	}finally{
    		if(cursor != null){
             	cursor.close();
            }
    	}
    	return peoples;
    }

    public static Post[] getPostsByType(int belongToids, int type, final int limit) {
        Cursor cursor = null;
        
        Post[] posts = null;
        resolver = context.getContentResolver();
        String sqlSyntax = buildPostQuery(belongToids, type, null, 0L, limit);
        String msg = "getPostByType sql syntax:" + sqlSyntax;
        try{
		    	// The extra terms are always true, so this branch runs whenever belongToids and
		    	// type are both 0. It returns the newest posts of every kind, up to limit.
		    	if(belongToids == 0 && type == 0 && 0 == 0 && 0 == 0){
			    	sqlSyntax = "select * from DBPosts   order by _created_time DESC limit " + String.valueOf(limit);
			    	cursor = resolver.query(PostsTable.postsUri, null, sqlSyntax, null, "SQL syntax");
		    	}else{
		    		cursor = resolver.query(PostsTable.postsUri, null, sqlSyntax, null, "SQL syntax");
		    	}
		    	// Returns null, not an empty array, when no rows match or the query throws.
		    	if(cursor != null && cursor.getCount() > 0){
		    		posts = parsePosts(cursor);
		    	}  
        }catch(Exception e){
    		e.printStackTrace();
    	}finally{
    		if(cursor != null){
             	cursor.close();
            }
    	}
        return posts;
    }

    public static Post[] getPostsSince(int belongToids, long createdTime, final int limit) {
        Cursor cursor = null;
    	Post[] posts = null;
        resolver = context.getContentResolver();
        String sqlSyntax = buildPostQuery(belongToids, 0, null, createdTime, limit);
        String msg = "getPosts sql syntax:" + sqlSyntax;
        try{
        	// The createdTime test is repeated. The shortcut applies only when both belongToids
        	// and createdTime are 0.
        	if (belongToids == 0 && createdTime == 0 && createdTime == 0) {
    			sqlSyntax = "select * from DBPosts   order by _created_time DESC limit " + String.valueOf(limit);
    			cursor = resolver.query(PostsTable.postsUri, null, sqlSyntax, null, "SQL syntax");
    		} else {
    			cursor = resolver.query(PostsTable.postsUri, null, sqlSyntax, null, "SQL syntax");
    		}
        	
        	if(cursor != null && cursor.getCount() > 0){
        		posts = parsePosts(cursor);
        	}
        }catch(Exception e){
    		e.printStackTrace();
    	}finally{
    		if(cursor != null){
             	cursor.close();
            }
    	}
    	return posts;
    }

    public static Post[] getPostsByIds(String[] ids) {
        
        Post[] posts = null;
        if(ids != null){
            resolver = context.getContentResolver();
            // Fetching by id is capped at 450 rows however many ids are given. A null ids array
            // returns null.
            String sqlSyntax = buildPostQuery(0, 0, ids, 0L, 450);
            String msg = "sqlsyntax : " + sqlSyntax;
	        Cursor cursor = null;
	        try{
		        cursor = resolver.query(PostsTable.postsUri, null, sqlSyntax, null, "SQL syntax");
		    	posts = (cursor != null && cursor.getCount() > 0) ? parsePosts(cursor) : null;
	        }catch(Exception e){
	    		e.printStackTrace();
	    		posts = null;
	    	}finally{
	    		if(cursor != null){
	             	cursor.close();
	            }
	    	}
        }
        return posts;
    }

    public static int deleteByServerType2(int serverType){
    	resolver = context.getContentResolver();
    	// Deletes only comments whose _belong_type is 1. deleteByBelong handles type 0.
    	String[] whereArgs = {Integer.toString(1), Integer.toString(serverType)};
        return resolver.delete(CommentsTable.uri, "_belong_type = ? AND _server_type = ?", whereArgs);
    }
    
    public static int setVisible2(int groupId, boolean isVisible){
    	ContentValues values = new ContentValues();
    	int rel = -100;
    	values.put("_visible", Boolean.valueOf(isVisible));
    	try{
    		// Here the resolver field is used as it stands, without refreshing it from the
    		// context.
    		rel = resolver.update(GroupsTable.uri, values, "_id = ?", new String[]{String.valueOf(groupId)});
    		
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	
    	return rel;
    }

    /**
     * Looks up the group with the given order, clears it and stores the given people in it.
     */
    public static int replacePeopleByOrder(int sequenceId, People[] peoples){
		int sequence = -100;
		Cursor cursor = null;
		int groupId = 0;
		try{
			resolver = context.getContentResolver();
			// The group id is read from column 0 of the first group with this _order. If no row
			// matches, the id stays 0 and nothing is deleted or inserted.
			cursor = resolver.query(GroupsTable.uri, null, "_order = ? ", 
					new String[]{String.valueOf(sequenceId)}, null);
			if(cursor.moveToFirst()){
				groupId = cursor.getInt(0);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}

		// Members are inserted only when the group was found and the delete did not return -100.
		// Otherwise the result is -100.
		if(groupId > 0){
			int rel = deleteGroup(groupId);
			if(rel != -100){
				sequence = insertGroupMembers(groupId, peoples);
			}
		}
        return sequence;
    }

    public static int deleteExpiredPosts(long timestamp){
    	resolver = context.getContentResolver();
    	// Rows with _post_time 0 are kept. The time is compared strictly, so a row exactly at the
    	// timestamp survives.
    	return resolver.delete(PhotosTable.uri, "_post_time < ? AND " + "_post_time" + " != 0",
                new String[]{String.valueOf(timestamp)});
    }
    
    public static int updateAccount(Account account){
    	int result = -100;
    	if(account == null){
    		return result;
    	}
    	resolver = context.getContentResolver();
    	try{
    		ContentValues values = new ContentValues();
			values.put("_data_id", account.getPeopleId());
			values.put("_login_key", account.getLoginKey());
			values.put("_login_time", Long.valueOf(account.getLoginTime()));
			values.put("_session_key", account.getSessionKey());
			values.put("_secret", account.getSecret());
			result =  resolver.update(AccountsTable.uri, values, "_id = ?", new String[]{String.valueOf(account.getId())});
    	}catch(Exception e){
    		e.printStackTrace();
    	}
        return result;
    }
    
    public static int updateMessageThread(MessageThread messageThread){
    	
    	if(messageThread == null){
    		return -202;
    	}
    	int rel = -100;
    	resolver = context.getContentResolver();
    	try {
    		ContentValues values = new ContentValues();
    		values.put("_server_id", messageThread.getThreadId());
    		values.put("_subject", messageThread.getSubject());
    		values.put("_updated_time", Long.valueOf(messageThread.getUpdateTime()));
    		values.put("_is_read", Integer.valueOf(messageThread.isRead() ? 1 : 0));
    		values.put("_message_count", Integer.valueOf(messageThread.getMessagesCount()));
    		values.put("_recipients", messageThread.getRecipients());
    		values.put("_snippet", messageThread.getSnippet());
    		values.put("_snippet_author_id", messageThread.getSnippetAuthorId());
    		values.put("_snippet_author_name", messageThread.getSnippetAuthorName());
    		values.put("_snippet_author_pic", messageThread.getSnippetAuthorPic());
    		values.put("_parent_message_id", messageThread.getParentMessageId());
    		values.put("_parent_thread_id", messageThread.getParentThreadId());
    		values.put("_is_draft", Integer.valueOf(messageThread.isDraft() ? 1 : 0));
    		values.put("_draft_content", messageThread.getDraftContent());
    		// A thread is matched by its server id together with its service type, so the same id
    		// under another type is left untouched.
    		rel = resolver.update(MessageThreadsTable.uri, values, "_server_id = ? AND _server_type = ?", new String[]{messageThread.getThreadId(), String.valueOf(messageThread.getServiceType())});
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return rel;
    }
    
    public static int updatePeople(People  people){
    	
    	if(people == null){
    		return -202;
    	}
    	int rel = -100;
    	resolver = context.getContentResolver();
    	try {
    		ContentValues values = new ContentValues();
    		values.put("_belong_to", Integer.valueOf(people.getAccountId()));
    		values.put("_server_id", people.getPeopleId());
    		values.put("_server_type", Integer.valueOf(people.getServerType()));
    		values.put("_name", people.getName());
    		values.put("_link", people.getLink());
    		values.put("_birthday", Long.valueOf(people.getBirthday()));
    		values.put("_email", people.getEmail());
    		values.put("_phone", people.getPhone());
    		values.put("_website", people.getWebsite());
    		values.put("_icon", people.getIcon());
    		values.put("_detail_info", people.getDetailInfo());
    		values.put("_isContact", Boolean.valueOf(people.isContact()));
    		values.put("_isFriend", Integer.valueOf(people.isFriend() ? 1 : 0));
    		values.put("_isPage", Integer.valueOf(people.isPage() ? 1 : 0));
    		values.put("_is_request_friend", Boolean.valueOf(people.isRequestFriend()));
    		// A person is matched by server id alone. Rows with that id under every server type
    		// get these values.
    		rel = resolver.update(PeopleTable.peopleUri, values, "_server_id = ? ", new String[]{people.getPeopleId()});
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return rel;
    }

	public static int updatePhoto(Photo photo) {
		
    	if(photo == null){
    		return -202;
    	}
		int result = -100;
		resolver = context.getContentResolver();
		try{
			ContentValues values = new ContentValues();
			values.put("_is_Like", Integer.valueOf(photo.isLike() ? 1 : 0));
			values.put("_update_time", Long.valueOf(photo.getUpdateTime()));
			values.put("_description", photo.getDescription());
			values.put("_latitude", Double.valueOf(photo.getLatitude()));
			values.put("_longitude", Double.valueOf(photo.getLongitude()));
			values.put("_like_count", Integer.valueOf(photo.getLikeCount()));
			result = resolver.update(PhotosTable.uri, values, "_server_id = ? ", new String[]{photo.getServerId()});
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}

    public static int savePost(Post post) {
    	return insertPostToTable(post, 1);
    }

    public static int deleteByBelong(String belongTo, int serverType){
    	// A null or empty belongTo returns -201 before any delete runs.
    	if(belongTo == null || belongTo.length() == 0)
            return -201;
    	resolver = context.getContentResolver();
    	// Restricted to comments whose _belong_type is 0.
    	String[] whereArgs = {Integer.toString(0), belongTo, Integer.toString(serverType)};
        return resolver.delete(CommentsTable.uri, "_belong_type = ? AND _belong_id = ? AND _server_type = ?", whereArgs);
    }

    public static int insertPeopleList(ArrayList list){
    	
    	// A null or empty list returns -203.
    	if(list == null) {
    		return -203;
    	}
    	
    	int size = list.size();
    	if(size <= 0)
    		return -203;
    	resolver = context.getContentResolver();
		StringBuilder syntax = new StringBuilder();
		ContentValues values = new ContentValues();
		int end = 0;
		// rows are inserted in batches of 200, each batch as one "insert ... select ... union select ..." statement
		for(int i =0; i < size; i += 200){
			// Batches cover [i, end). For example, size 450 gives batches 0-200, 200-400 and
			// 400-450.
			if(end + 200 >= size){
				end = size;
			}else{
				end += 200;
			}
			
			syntax.setLength(0);
			syntax.append("insert into DBPeople (")
			.append("_belong_to,")
			.append("_server_id,")
			.append("_server_type,")
			.append("_name,")
			.append("_link,")
			.append("_birthday,")
			.append("_email,")
			.append("_phone,")
			.append("_website,")
			.append("_icon,")
			.append("_large_icon,")
			.append("_detail_info,")
			.append("_isContact,")
			.append("_isFriend,")
			.append("_isPage,")
			.append("_is_request_friend) ");
			for(int j = i; j < end; j++){
				People people = (People) list.get(j);
				if(people == null){
					continue;
				}
				// Rows in a batch are joined with UNION, which drops rows that are exact
				// duplicates within the same batch.
				if(j > i){
					syntax.append(" union ");
				}
				syntax.append("select ")
				.append(String.valueOf(people.getAccountId()) + ",");
				// A null or empty id, or the literal text "null", is written as SQL NULL.
				// Appending null + "," produces "null,". The other text columns follow the same
				// rule.
				if(people.getPeopleId() == null || people.getPeopleId().length() == 0 || people.getPeopleId().equals("null")){
					syntax.append(null + ",");
				}else{
					// Quotes are doubled so the value stays one SQL string literal.
					syntax.append("'" + people.getPeopleId().replace("'", "''") + "',");
				}
				syntax.append(String.valueOf(people.getServerType()) + ",");
				if(people.getName() == null || people.getName().length() == 0 || people.getName().equals("null")){
					syntax.append(null + ",");
				}else{
					syntax.append("'" + people.getName().replace("'", "''") + "',");
				}
				if(people.getLink() == null || people.getLink().length() == 0 || people.getLink().equals("null")){
					syntax.append(null + ",");
				}else{
					syntax.append("'" + people.getLink().replace("'", "''") + "',");
				}
				syntax.append(String.valueOf(people.getBirthday()) + ",");
				if(people.getEmail() == null || people.getEmail().length() == 0 || people.getEmail().equals("null")){
					syntax.append(null + ",");
				}else{
					syntax.append("'" + people.getEmail().replace("'", "''") + "',");
				}
				if(people.getPhone() == null || people.getPhone().length() == 0 || people.getPhone().equals("null")){
					syntax.append(null + ",");
				}else{
					syntax.append("'" + people.getPhone().replace("'", "''") + "',");
				}
				if(people.getWebsite() == null || people.getWebsite().length() == 0 || people.getWebsite().equals("null")){
					syntax.append(null + ",");
				}else{
					syntax.append("'" + people.getWebsite().replace("'", "''") + "',");
				}
				if(people.getIcon() == null || people.getIcon().length() == 0 || people.getIcon().equals("null")){
					syntax.append(null + ",");
				}else{
					syntax.append("'" + people.getIcon().replace("'", "''") + "',");
				}
				if(people.getLargeIcon() == null || people.getLargeIcon().length() == 0 || people.getLargeIcon().equals("null")){
					syntax.append(null + ",");
				}else{
					syntax.append("'" + people.getLargeIcon().replace("'", "''") + "',");
				}
				if (people.getDetailInfo() == null || people.getDetailInfo().length() == 0 || people.getDetailInfo().equals("null")){
					syntax.append(null + ",");
				}else{
					syntax.append("'" + people.getDetailInfo().replace("'", "''") + "',");
				}
				// Boolean flags are stored as 1 or 0.
				syntax.append(String.valueOf(people.isContact() ? 1 : 0) + ",");
				syntax.append(String.valueOf(people.isFriend() ? 1 : 0) + ",");
				syntax.append(String.valueOf(people.isPage() ? 1 : 0) + ",");
				syntax.append(String.valueOf(people.isRequestFriend() ? 1 : 0));
			}
			values.clear();
			// The whole statement is handed to the provider under the "SQL syntax" key rather than
			// as column values.
			values.put("SQL syntax", syntax.toString());
			resolver.insert(PeopleTable.peopleUri, values);
		}
    	// Returns the list size, which counts null entries that were skipped.
    	return size;
    }

    public static void deletePhotosBefore(int serverType, long postTime){
    	// A serverType of 0 or less deletes nothing. The cutoff is inclusive, so photos posted
    	// exactly at postTime are removed.
    	if(serverType > 0){
    		resolver = context.getContentResolver();
    		String[] whereArgs = {Integer.toString(serverType), Long.toString(postTime)};
    		resolver.delete(PhotosTable.uri, "_server_type = ? AND _post_time <= ?", whereArgs);
    	}
    }

    public static void deletePhoto(int serverType, String serverId){
    	// A serverType of 0 or less deletes nothing. The photo is matched by both server type and
    	// server id.
    	if(serverType > 0){
    		resolver = context.getContentResolver();
    		String[] whereArgs = {Integer.toString(serverType), serverId};
    		resolver.delete(PhotosTable.uri, "_server_type = ? AND _server_id = ? ", whereArgs);
    	}
    }
	
}
