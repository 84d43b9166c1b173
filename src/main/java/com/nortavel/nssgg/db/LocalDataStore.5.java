package com.nortavel.nssgg.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import com.nortavel.nssgg.data.Album;
import com.nortavel.nssgg.data.Comment;
import com.nortavel.nssgg.data.Event;
import com.nortavel.nssgg.data.FriendRequest;
import com.nortavel.nssgg.data.Message;
import com.nortavel.nssgg.data.MessageThread;
import com.nortavel.nssgg.data.Notification;
import com.nortavel.nssgg.data.Photo;

import java.util.ArrayList;

// Database access for the local store: lookups, deletes and bulk inserts through the content providers.
public final class LocalDataStore {

	private static Context context;
	private static ContentResolver resolver;







    public static int insertTypeTwo(ArrayList posts) {
    	return LocalDataStore.insertPosts(posts, 2);
    } // insertTypeTwo


    public static Photo findPhoto(int photoType, String photoId) {
    	Photo result = null;

    	if (photoId == null || photoId.length() == 0) return result;
    	if (photoType == 0) return result;

		resolver = context.getContentResolver();

		Photo[] photoArr = null;
		Cursor cursor = null;

		String selection = null;
		String[] selectionArgv = null;

		try {
	        selection = "_server_id = ? AND _server_type = ? ";
	        selectionArgv = new String[] { photoId, String.valueOf(photoType) };
			cursor = resolver.query(PhotosTable.CONTENT_URI, null, selection, selectionArgv, "_id");

            if (cursor.moveToFirst()) {
                int count = cursor.getCount();

				photoArr = new Photo[count];

				for (int i = 0; i < count; ++i) {
					photoArr[i] = new Photo(cursor.getInt(0),
	            							cursor.getString(1),
	                                        cursor.getString(2),
	                                        cursor.getString(3),
	                                        cursor.getString(4),
	                                        cursor.getString(5),
	                                        cursor.getInt(6),
	                                        cursor.getString(7),
	                                        cursor.getString(8),
	                                        cursor.getString(9),
	                                        cursor.getString(10),
	                                        cursor.getInt(11),
	                                        cursor.getInt(12),
	                                        cursor.getLong(13),
	                                        cursor.getDouble(14),
	                                        cursor.getDouble(15),
	                                        cursor.getString(16),
	                                        cursor.getInt(17) == 0 ? false : true,
	                                        cursor.getLong(18),
	                                        cursor.getLong(19),
	                                        cursor.getInt(20) == 0 ? false : true,
	                                        cursor.getInt(21));

					cursor.moveToNext();
				}

			} // if


		} catch(Exception e) {
			e.printStackTrace();
			photoArr = null;
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			} // if
		} // try...catch


		if (photoArr != null && photoArr.length > 0) {
			result = photoArr[0];
		} // if

		return result;
    } // findPhoto


    public static void deleteByServerType4(int serverType) {

		if (serverType > 0) {
			resolver = context.getContentResolver();
			String selection = "_server_type = ? ";
			String[] selectionArgv = new String[] { Integer.toString(serverType) };
			resolver.delete(PostsTable.POSTS_CONTENT_URI, selection, selectionArgv);
		} // if

    } // deleteByServerType4


    private static Comment[] readComments(Cursor cursor) {
    	Comment[] commentArr = new Comment[cursor.getCount()];

    	cursor.moveToFirst();

    	int i = 0;
    	do {
    		commentArr[i++] = new Comment(cursor.getInt(0),
                                    	cursor.getInt(1),
                                    	cursor.getString(2),
                                    	cursor.getString(3),
                                    	cursor.getInt(4),
                                    	cursor.getString(5),
										cursor.getString(6),
                                    	cursor.getLong(7),
                                    	cursor.getString(8),
                                    	cursor.getString(9),
                                    	cursor.getString(10),
                                    	cursor.getString(11),
                                    	cursor.getString(12),
                                    	cursor.getInt(13) == 0 ? false : true,
    									cursor.getLong(14),
                                    	cursor.getInt(15));
    	} while (cursor.moveToNext());

    	return commentArr;
    } // readComments


	public static MessageThread[] getDraftThreads() {
		MessageThread[] threadArr = null;
		Cursor cursor = null;
        String selection = null;
        String[] selectionArgv = null;

        resolver = context.getContentResolver();

        try {
        	selection = "_server_type = ? AND _is_draft = 1";
        	selectionArgv = new String[] { String.valueOf(1) };
            cursor = resolver.query(MessageThreadsTable.CONTENT_URI, null, selection, selectionArgv, "_updated_time DESC");

    		if (cursor != null && cursor.getCount() > 0) {
    			threadArr = readThreads(cursor);
    		}
        } catch (Exception e) {
        	e.printStackTrace();
        } finally {
    	    if (cursor != null) {
    	    	cursor.close();
    	        cursor = null;
    	    }
        }

		return threadArr;
	} // getDraftThreads


	public static int deleteByServerTypeB(int serverType) {
		int result = 0;

		if (serverType > 0) {
			resolver = context.getContentResolver();
			String selection = "_server_type = ? ";
			String[] selectionArgv = new String[] { Integer.toString(serverType) };
			result = resolver.delete(PostsTable.WALL_POSTS_CONTENT_URI, selection, selectionArgv);
		} // if

		return result;
	} // deleteByServerTypeB


	public static int deleteThread(String threadId, int threadType) {
		int result = -1;

        if (threadType == 0) {
        	result = -405;
        	return result;
        } // if

        if (threadId == null || threadId.length() == 0) {
            result = -201;
            return result;
        } // if

		resolver = context.getContentResolver();

		String selection = null;
		String[] selectionArgv = null;

		if (threadId != null) {
	        selection = "_server_id = ? AND _server_type = ? ";
	        selectionArgv = new String[] { threadId, String.valueOf(threadType) };
			result = resolver.delete(MessageThreadsTable.CONTENT_URI, selection, selectionArgv);
		} // if

		return result;
	} // deleteThread


    public static int insertTypeOne(ArrayList posts) {
    	return LocalDataStore.insertPosts(posts, 1);
    } // insertTypeOne


    public static MessageThread findThread(int threadType, String threadId) {
    	MessageThread result = null;

    	if (threadId == null || threadId.length() == 0) return result;
    	if (threadType == 0) return result;

		resolver = context.getContentResolver();

		Cursor cursor = null;
		String selection = null;
		String[] selectionArgv = null;
		MessageThread[] threadArr = null;

		try {
	        selection = "_server_type = ? AND _server_id = ? ";
	        selectionArgv = new String[] { String.valueOf(threadType), threadId };
			cursor = resolver.query(MessageThreadsTable.CONTENT_URI, null, selection, selectionArgv, "_updated_time DESC");

			if (cursor != null && cursor.getCount() > 0) {
				threadArr = readThreads(cursor);
			}
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			} // if
		} // try...catch

		if (threadArr != null) {
			result = threadArr[0];
		} // if

		return result;
    } // findThread


    public static Event[] getEvents() {
		Event[] eventArr = null;
		Cursor cursor = null;
        String selection = null;
        String[] selectionArgv = null;

        resolver = context.getContentResolver();

        try {
        	selection = "_server_type = ?";
        	selectionArgv = new String[] { String.valueOf(1) };
            cursor = resolver.query(EventsTable.CONTENT_URI, null, selection, selectionArgv, "_start_time");

    		if (cursor != null && cursor.getCount() > 0) {
    			eventArr = readEvents(cursor);
    		}
        } catch (Exception e) {
        	e.printStackTrace();
        } finally {
    	    if (cursor != null) {
    	    	cursor.close();
    	        cursor = null;
    	    }
        }

		return eventArr;
    } // getEvents


    private static FriendRequest[] readFriendRequests(Cursor cursor) {
    	FriendRequest[] friendRequestArr = new FriendRequest[cursor.getCount()];

    	cursor.moveToFirst();

    	int i = 0;
    	do {
    		friendRequestArr[i++] = new FriendRequest(cursor.getInt(0),
    										cursor.getString(1),
    										cursor.getInt(2),
    										cursor.getString(3),
    										cursor.getString(4));
    	} while (cursor.moveToNext());

    	return friendRequestArr;
    } // readFriendRequests


    public static int deleteByServerTypeC(int serverType) {
    	int result = 0;

		if (serverType > 0) {
			resolver = context.getContentResolver();
			String selection = "_server_type = ? ";
			String[] selectionArgv = new String[] { Integer.toString(serverType) };
			result = resolver.delete(PostsTable.OLDER_POSTS_CONTENT_URI, selection, selectionArgv);
		} // if

		return result;
	} // deleteByServerTypeC


     public static int insertTypeZero(ArrayList posts) {
      return LocalDataStore.insertPosts(posts, 0);
     } // insertTypeZero


    public static Album[] findAlbums(String peopleId, int serverType) {
    	Album[] result = null;
    	Cursor cursor = null;
    	String selection = null;
    	String[] selectionArgv = null;

    	if (peopleId == null || peopleId.length() == 0) return result;

    	resolver = context.getContentResolver();

    	try {
    		selection = "_people_id = ? AND _server_type = ?";
    		selectionArgv = new String[] { peopleId, String.valueOf(serverType) };
            cursor = resolver.query(AlbumsTable.CONTENT_URI, null, selection, selectionArgv, null);

            if (cursor.moveToFirst()) {
                result = LocalDataStore.parseAlbums(cursor);
            } else {
            	result = null;
            }
    	} catch (Exception e) {
    		e.printStackTrace();
    	} finally {
    		if (cursor != null) {
    			cursor.close();
    			cursor = null;
    		}
    	}

    	return result;
    } // findAlbums


    public static Message[] findMessages(int messageType, String messageId) {

		if (messageType == 0) return null;

		resolver = context.getContentResolver();
		Message[] result = null;
		Cursor cursor = null;
		String selection = "_thread_id = ? AND _server_type = ? ";
		String[] selectionArgv = new String[] { messageId, String.valueOf(messageType) };

		try {
			cursor = resolver.query(MessagesTable.CONTENT_URI, null, selection, selectionArgv, "_created_time DESC");

			if (cursor != null && cursor.getCount() > 0) {
				result = new Message[cursor.getCount()];
				cursor.moveToFirst();

				for (int i = 0; i < result.length; ++i) {
					result[i] = new Message(cursor.getInt(0),
							cursor.getInt(1),
							cursor.getString(2),
							cursor.getString(3),
							cursor.getString(4),
							cursor.getString(5),
							cursor.getString(6),
							cursor.getString(7),
							cursor.getLong(8),
							cursor.getInt(9),
							cursor.getString(10),
							cursor.getString(11),
							cursor.getString(12));
					cursor.moveToNext();
				} // for loop
			} // if
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			} // if
		} // try...catch

		return result;
	} // findMessages


    private static MessageThread[] readThreads(Cursor cursor) {
        MessageThread[] threadArr = new MessageThread[cursor.getCount()];

        cursor.moveToFirst();

        int i = 0;
        do {
            threadArr[i++] = new MessageThread(cursor.getInt(0),
                                            cursor.getInt(1),
                                            cursor.getString(2),
                                            cursor.getString(3),
                                            cursor.getLong(4),
                                            (cursor.getInt(5) == 0) ? false : true,
                                            cursor.getInt(6),
                                            cursor.getString(7),
                                            cursor.getString(8),
                                            cursor.getString(9),
                                            cursor.getString(10),
                                            cursor.getString(11),
                                            cursor.getString(12),
                                            cursor.getString(13),
											(cursor.getInt(14) == 0) ? false : true,
                                            cursor.getString(15));
        } while (cursor.moveToNext());

        return threadArr;
    } // readThreads


 public static Notification[] getNotifications() {
    	Notification[] result = null;
    	resolver = context.getContentResolver();
        Cursor cursor = null;

        try {
            cursor = resolver.query(NotificationsTable.CONTENT_URI, null, null, null, "_update_time DESC");

            if (cursor != null && cursor.getCount() > 0) {
                result = new Notification[cursor.getCount()];
                cursor.moveToFirst();

                for (int i = 0; i < result.length; ++i) {
                    result[i] = new Notification(cursor.getInt(0),
                    											cursor.getInt(1),
                                                                cursor.getString(2),
                                                                cursor.getString(3),
                                                                cursor.getString(4),
                                                                cursor.getString(5),
                                                                cursor.getLong(6),
                                                                cursor.getLong(7),
                                                                cursor.getString(8),
                                                                cursor.getString(9),
                                                                cursor.getString(10),
                                                                cursor.getString(11),
                                                                (cursor.getInt(12) == 1) ? true : false,
                                                                cursor.getInt(13),
                                                                cursor.getString(14));
                    cursor.moveToNext();
                } // for
            } // if
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            } // if
        } // try...catch

    	return result;
    } // getNotifications


    // Inserts the comments in batches of 200; each batch is one "insert ... select ... union select ..."
    // statement handed to the comments provider under the "SQL syntax" key.
    public static int insertComments(ArrayList<Comment> commentArrayList) {
    	int result = -203;
    	if (commentArrayList == null) return result;

    	int limit = 200;
    	result = commentArrayList.size();
        if (result <= 0) return -203;

        resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        StringBuilder sql = new StringBuilder();

        for (int i = 0, max = 0; i < result;) {

    		if (max + limit >= result) {
        		max = result;
        	} else {
        		max += limit;
        	} // if

        	sql.setLength(0);
			sql.append("insert into DBComments (");

			sql.append("_belong_type,");

			sql.append("_belong_id,");

			sql.append("_server_id,");

			sql.append("_server_type,");

			sql.append("_owner_id,");

			sql.append("_owner_name,");

			sql.append("_created_time,");

			sql.append("_message_header,");

			sql.append("_message_header_display,");

			sql.append("_message,");

			sql.append("_owner_icon,");

			sql.append("_owner_large_icon,");

			sql.append("_islike,");

			sql.append("_post_time,");

			sql.append("_like_count) ");

			for (int j = i; j < max; ++j) {

				Comment comment = commentArrayList.get(j);

				if (comment == null) {
					continue;
				} // if

				if (j > i) {
					sql.append(" union ");
				} // if

				sql.append("select ");

				sql.append(String.valueOf(comment.getBelongType()) + ",");

				if (comment.getBelongId() == null || comment.getBelongId().length() == 0 || comment.getBelongId().equals("null")) {
					sql.append(null + ",");
				} else {
					sql.append("'" + comment.getBelongId().replace("'", "''") + "',");
				} // if

				if (comment.getServerId() == null || comment.getServerId().length() == 0 || comment.getServerId().equals("null")) {
					sql.append(null + ",");
				} else {
					sql.append("'" + comment.getServerId().replace("'", "''") + "',");
				} // if

				sql.append(String.valueOf(comment.getServerType()) + ",");

				if (comment.getPeopleId() == null || comment.getPeopleId().length() == 0 || comment.getPeopleId().equals("null")) {
					sql.append(null + ",");
				} else {
					sql.append("'" + comment.getPeopleId().replace("'", "''") + "',");
				} // if

				if (comment.getPeopleName() == null || comment.getPeopleName().length() == 0 || comment.getPeopleName().equals("null")) {
					sql.append(null + ",");
				} else {
					sql.append("'" + comment.getPeopleName().replace("'", "''") + "',");
				} // if

				sql.append(String.valueOf(comment.getCreateTime()) + ",");

				if (comment.getMessageHeader() == null || comment.getMessageHeader().length() == 0 || comment.getMessageHeader().equals("null")) {
					sql.append(null + ",");
				} else {
					sql.append("'" + comment.getMessageHeader().replace("'", "''") + "',");
				} // if

				if (comment.getMessageHeaderDisplay() == null || comment.getMessageHeaderDisplay().length() == 0 || comment.getMessageHeaderDisplay().equals("null")) {
					sql.append(null + ",");
				} else {
					sql.append("'" + comment.getMessageHeaderDisplay().replace("'", "''") + "',");
				} // if

				if (comment.getMessage() == null || comment.getMessage().length() == 0 || comment.getMessage().equals("null")) {
					sql.append(null + ",");
				} else {
					sql.append("'" + comment.getMessage().replace("'", "''") + "',");
				} // if

				if (comment.getPeopleIcon() == null || comment.getPeopleIcon().length() == 0 || comment.getPeopleIcon().equals("null")) {
					sql.append(null + ",");
				} else {
					sql.append("'" + comment.getPeopleIcon().replace("'", "''") + "',");
				} // if

				if (comment.getPeopleLargeIcon() == null || comment.getPeopleLargeIcon().length() == 0 || comment.getPeopleLargeIcon().equals("null")) {
					sql.append(null + ",");
				} else {
					sql.append("'" + comment.getPeopleLargeIcon().replace("'", "''") + "',");
				} // if

				sql.append(!comment.isLike() ? ("0" + ",") : ("1" + ","));

				sql.append(String.valueOf(comment.getPostTime()) + ",");

				sql.append(comment.getLikeCount());
			} // for j

			values.clear();
			values.put("SQL syntax", sql.toString());
			resolver.insert(CommentsTable.CONTENT_URI, values);
			i = max;
		} // for i

		return result;
	} // insertComments

} // LocalDataStore
