package com.nortavel.nssgg.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import com.nortavel.nssgg.data.Album;
import com.nortavel.nssgg.data.Event;
import com.nortavel.nssgg.data.FriendRequest;
import com.nortavel.nssgg.data.MessageThread;
import com.nortavel.nssgg.data.People;

import java.util.ArrayList;

public final class LocalDataStore {
    private static Context context;
    private static ContentResolver resolver;

    public static Album findAlbum(String albumId, int serviceType) {
        Album result = null;
        if (!(albumId == null || albumId.length() == 0)) {
            Cursor c = null;
            resolver = context.getContentResolver();
            Album[] array = null;
            try {
                c = resolver.query(AlbumsTable.uri, null, "_server_id = ? AND _server_type = ?", new String[]{albumId, String.valueOf(serviceType)}, null);
                if (c.moveToFirst()) {
                    array = parseAlbums(c);
                }
                if (c != null) {
                    c.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (c != null) {
                    c.close();
                }
            } catch (Throwable th) {
                if (c != null) {
                    c.close();
                }
                throw th;
            }
            if (array != null) {
                result = array[0];
            }
        }
        return result;
    }

    public static Event findEvent(int serviceType, String eid) {
        Event result = null;
        if (!(eid == null || eid.length() == 0 || serviceType == 0)) {
            resolver = context.getContentResolver();
            Event[] array = null;
            Cursor cursor = null;
            try {
                cursor = resolver.query(EventsTable.uri, null, "_server_type = ? AND _server_id = ?", new String[]{String.valueOf(serviceType), eid}, "_end_time");
                if (cursor != null && cursor.getCount() > 0) {
                    array = readEvents(cursor);
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
            if (array != null) {
                result = array[0];
            }
        }
        return result;
    }

    public static void deleteByServerType5(int nType) {
        if (nType > 0) {
            resolver = context.getContentResolver();
            String[] ids = new String[]{Integer.toString(nType)};
            resolver.delete(GroupPeopleTable.recentPeopleUri, "_server_type = ? ", ids);
        }
    }

    // Expects a cursor holding at least one row.
    private static Event[] readEvents(Cursor cursor) {
        Event[] array = new Event[cursor.getCount()];
        cursor.moveToFirst();
        int i = 0;
        boolean bEof;
        do {
            int i2 = i + 1;
            array[i] = new Event(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getInt(8) == 1, cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getLong(12), cursor.getLong(13), cursor.getLong(14), cursor.getString(15), cursor.getString(16), cursor.getString(17), cursor.getString(18), cursor.getString(19), cursor.getString(20));
            bEof = !cursor.moveToNext();
            i = i2;
        } while (!bEof);
        return array;
    }

    public static FriendRequest[] listFriendRequests() {
        Cursor cursor = null;
        resolver = context.getContentResolver();
        StringBuffer orderByClause = new StringBuffer();
        orderByClause = orderByClause.append("UPPER(_name) ASC");
        FriendRequest[] result = null;
        try {
            cursor = resolver.query(FriendRequestsTable.uri, null, null, null, orderByClause.toString());
            if (cursor != null && cursor.getCount() > 0) {
                result = readFriendRequests(cursor);
            }
            if (cursor != null) {
                cursor.close();
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor == null) {
                return null;
            }
            cursor.close();
            return null;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    public static int deleteByOrder(int order) {
        Cursor cursor = null;
        resolver = context.getContentResolver();
        int[] ids = null;
        int[] orders = null;
        try {
            cursor = resolver.query(GroupsTable.uri, null, "_order > ? ", new String[]{String.valueOf(order)}, "_order ASC");
            if (cursor.moveToFirst()) {
                ids = new int[cursor.getCount()];
                orders = new int[cursor.getCount()];
                int i = 0;
                boolean bEof = false;
                while (!bEof) {
                    int i2 = i + 1;
                    ids[i] = cursor.getInt(0);
                    orders[i] = cursor.getInt(1) - 1;
                    bEof = !cursor.moveToNext();
                    i = i2;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        int result = resolver.delete(GroupsTable.uri, "_order = ? ", new String[]{String.valueOf(order)});
        if (result > 0) {
            // Shift the following groups down by one position.
            updateOrder(ids, orders);
        }
        return result;
    }

    public static int updateDisplayName(int position, String displayName) {
        ContentValues values = new ContentValues();
        int result = -100;
        values.put("_display_name", displayName);
        try {
            result = resolver.update(GroupsTable.uri, values, "_order = ? ", new String[]{String.valueOf(position)});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // Inserts the threads in batches of 200, each batch as one "insert ... select ... union select ..." statement.
    public static int insertMessageThreads(ArrayList list) {
        int nSize;
        int result = -203;
        if (list != null) {
            nSize = list.size();
            if (nSize > 0) {
                resolver = context.getContentResolver();
                ContentValues contentValues = new ContentValues();
                StringBuilder sql = new StringBuilder();
                int end = 0;
                int begin = 0;
                while (begin < nSize) {
                    if (end + 200 >= nSize) {
                        end = nSize;
                    } else {
                        end += 200;
                    }
                    sql.setLength(0);
                    sql.append("insert into DBMessageThreads (");
                    sql.append("_server_type,");
                    sql.append("_server_id,");
                    sql.append("_subject,");
                    sql.append("_updated_time,");
                    sql.append("_is_read,");
                    sql.append("_message_count,");
                    sql.append("_recipients,");
                    sql.append("_snippet,");
                    sql.append("_snippet_author_id,");
                    sql.append("_snippet_author_name,");
                    sql.append("_snippet_author_pic,");
                    sql.append("_parent_message_id,");
                    sql.append("_parent_thread_id,");
                    sql.append("_is_draft,");
                    sql.append("_draft_content) ");
                    for (int i = begin; i < end; i++) {
                        MessageThread thread = (MessageThread) list.get(i);
                        if (thread != null) {
                            if (i > begin) {
                    	        sql.append(" union ");
                            } 
                            sql.append("select ");
                            sql.append(new StringBuilder(String.valueOf(thread.getServiceType())).append(",").toString());
                            if (thread.getThreadId() == null || thread.getThreadId().length() == 0 || thread.getThreadId().equals("null")) {
                                StringBuilder append = sql;
                                append.append(new StringBuilder().append((Object) null).append(",").toString());
                            } else {
                                sql.append("'" + thread.getThreadId().replace("'", "''") + "',");
                            }
                            if (thread.getSubject() == null || thread.getSubject().length() == 0 || thread.getSubject().equals("null")) {
                                StringBuilder append = sql;
                                append.append(new StringBuilder().append((Object) null).append(",").toString());
                            } else {
                                sql.append("'" + thread.getSubject().replace("'", "''") + "',");
                            }
                            sql.append(new StringBuilder(String.valueOf(thread.getUpdateTime())).append(",").toString());
                            if (thread.isRead()) {
                                sql.append("1,");
                            } else {
                                sql.append(0);
                                sql.append(",");
                            }
                            sql.append(new StringBuilder(String.valueOf(thread.getMessagesCount())).append(",").toString());
                            if (thread.getRecipients() == null || thread.getRecipients().length() == 0 || thread.getRecipients().equals("null")) {
                                StringBuilder append = sql;
                                append.append(new StringBuilder().append((Object) null).append(",").toString());
                            } else {
                                sql.append("'" + thread.getRecipients().replace("'", "''") + "',");
                            }
                            if (thread.getSnippet() == null || thread.getSnippet().length() == 0 || thread.getSnippet().equals("null")) {
                                StringBuilder append = sql;
                                append.append(new StringBuilder().append((Object) null).append(",").toString());
                            } else {
                                sql.append("'" + thread.getSnippet().replace("'", "''") + "',");
                            }
                            if (thread.getSnippetAuthorId() == null || thread.getSnippetAuthorId().length() == 0 || thread.getSnippetAuthorId().equals("null")) {
                                StringBuilder append = sql;
                                append.append(new StringBuilder().append((Object) null).append(",").toString());
                            } else {
                                sql.append("'" + thread.getSnippetAuthorId().replace("'", "''") + "',");
                            }
                            if (thread.getSnippetAuthorName() == null || thread.getSnippetAuthorName().length() == 0 || thread.getSnippetAuthorName().equals("null")) {
                                StringBuilder append = sql;
                                append.append(new StringBuilder().append((Object) null).append(",").toString());
                            } else {
                                sql.append("'" + thread.getSnippetAuthorName().replace("'", "''") + "',");
                            }
                            if (thread.getSnippetAuthorPic() == null || thread.getSnippetAuthorPic().length() == 0 || thread.getSnippetAuthorPic().equals("null")) {
                                StringBuilder append = sql;
                                append.append(new StringBuilder().append((Object) null).append(",").toString());
                            } else {
                                sql.append("'" + thread.getSnippetAuthorPic().replace("'", "''") + "',");
                            }
                            if (thread.getParentMessageId() == null || thread.getParentMessageId().length() == 0 || thread.getParentMessageId().equals("null")) {
                                StringBuilder append = sql;
                                append.append(new StringBuilder().append((Object) null).append(",").toString());
                            } else {
                                sql.append("'" + thread.getParentMessageId().replace("'", "''") + "',");
                            }
                            if (thread.getParentThreadId() == null || thread.getParentThreadId().length() == 0 || thread.getParentThreadId().equals("null")) {
                                StringBuilder append = sql;
                                append.append(new StringBuilder().append((Object) null).append(",").toString());
                            } else {
                                sql.append("'" + thread.getParentThreadId().replace("'", "''") + "',");
                            }
                            if (thread.isDraft()) {
                                sql.append("1,");
                            } else {
                                sql.append(0);
                                sql.append(",");
                            }
                            if (thread.getDraftContent() == null || thread.getDraftContent().length() == 0 || thread.getDraftContent().equals("null")) {
                                StringBuilder append = sql;
                                append.append(new StringBuilder().append((Object) null).toString());
                            } else {
                                sql.append("'" + thread.getDraftContent().replace("'", "''") + "'");
                            }
                        }
                    }
                    contentValues.clear();
                    contentValues.put("SQL syntax", sql.toString());
                    Log.i("DBManager", "addMessageThreadList SQL comment: " + sql.toString());
                    resolver.insert(MessageThreadsTable.uri, contentValues);
                    begin += 200;
                }
                result = nSize;
            }
        }
        return result;
    }

    public static People findPeople(String id, int serviceType) {
        People result = null;
        if (!(id == null || id.length() == 0)) {
            resolver = context.getContentResolver();
            People[] array = null;
            Cursor cursor = null;
            try {
                cursor = resolver.query(PeopleTable.peopleUri, null, "_server_id = ? AND _server_type = ?", new String[]{id, String.valueOf(serviceType)}, null);
                if (cursor.moveToFirst()) {
                    array = parsePeople(cursor);
                }
                result = array != null ? array[0] : null;
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
        }
        return result;
    }

    public static int deleteGroup(int id) {
        int result = -1;
        try {
            resolver = context.getContentResolver();
            String[] ids = new String[]{String.valueOf(id)};
            result = resolver.delete(GroupPeopleTable.groupPeopleUri, "_group_id = ? ", ids);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // Inserts the events in batches of 200, each batch as one "insert ... select ... union select ..." statement.
    public static int insertEvents(ArrayList list) {
        int nSize;
        int result = -203;
        if (list != null) {
            nSize = list.size();
            if (nSize > 0) {
                resolver = context.getContentResolver();
                ContentValues contentValues = new ContentValues();
                StringBuilder sql = new StringBuilder();
                int end = 0;
                int begin = 0;
                while (begin < nSize) {
                    if (end + 200 >= nSize) {
                        end = nSize;
                    } else {
                        end += 200;
                    }
                    sql.setLength(0);
                    sql.append("insert into DBEvents (");
                    sql.append("_server_type,");
                    sql.append("_server_id,");
                    sql.append("_title,");
                    sql.append("_tag_line,");
                    sql.append("_description,");
                    sql.append("_picture,");
                    sql.append("_creator_id,");
                    sql.append("_has_guest_list,");
                    sql.append("_host_name,");
                    sql.append("_event_type,");
                    sql.append("_event_subtype,");
                    sql.append("_start_time,");
                    sql.append("_end_time,");
                    sql.append("_update_time,");
                    sql.append("_location,");
                    sql.append("_venue,");
                    sql.append("_privacy,");
                    sql.append("_link,");
                    sql.append("_network_id,");
                    sql.append("_rsvp_status) ");
                    for (int i = begin; i < end; i++) {
                        Event event = (Event) list.get(i);
                        if (event != null) {
                            if (i > begin) {
			                    sql.append(" union ");
			                }
                            sql.append("select ");
                            sql.append(new StringBuilder(String.valueOf(event.getServiceType())).append(",").toString());
                            if (event.getEid() == null || event.getEid().length() == 0 || event.getEid().equals("null")) {
                                StringBuilder append = sql;
                                append.append(new StringBuilder().append((Object) null).append(",").toString());
                            } else {
                                sql.append("'" + event.getEid().replace("'", "''") + "',");
                            }
                            if (event.getTitle() == null || event.getTitle().length() == 0 || event.getTitle().equals("null")) {
                                StringBuilder append = sql;
                                append.append(new StringBuilder().append((Object) null).append(",").toString());
                            } else {
                                sql.append("'" + event.getTitle().replace("'", "''") + "',");
                            }
                            if (event.getTagline() == null || event.getTagline().length() == 0 || event.getTagline().equals("null")) {
                                StringBuilder append = sql;
                                append.append(new StringBuilder().append((Object) null).append(",").toString());
                            } else {
                                sql.append("'" + event.getTagline().replace("'", "''") + "',");
                            }
                            if (event.getDescription() == null || event.getDescription().length() == 0 || event.getDescription().equals("null")) {
                                StringBuilder append = sql;
                                append.append(new StringBuilder().append((Object) null).append(",").toString());
                            } else {
                                sql.append("'" + event.getDescription().replace("'", "''") + "',");
                            }
                            if (event.getPicture() == null || event.getPicture().length() == 0 || event.getPicture().equals("null")) {
                                StringBuilder append = sql;
                                append.append(new StringBuilder().append((Object) null).append(",").toString());
                            } else {
                                sql.append("'" + event.getPicture().replace("'", "''") + "',");
                            }
                            if (event.getCreatorId() == null || event.getCreatorId().length() == 0 || event.getCreatorId().equals("null")) {
                                StringBuilder append = sql;
                                append.append(new StringBuilder().append((Object) null).append(",").toString());
                            } else {
                                sql.append("'" + event.getCreatorId().replace("'", "''") + "',");
                            }
                            sql.append(new StringBuilder(String.valueOf(event.isHasGuestList() ? 1 : 0)).append(",").toString());
                            if (event.getHostName() == null || event.getHostName().length() == 0 || event.getHostName().equals("null")) {
                                StringBuilder append = sql;
                                append.append(new StringBuilder().append((Object) null).append(",").toString());
                            } else {
                                sql.append("'" + event.getHostName().replace("'", "''") + "',");
                            }
                            if (event.getEventType() == null || event.getEventType().length() == 0 || event.getEventType().equals("null")) {
                                StringBuilder append = sql;
                                append.append(new StringBuilder().append((Object) null).append(",").toString());
                            } else {
                                sql.append("'" + event.getEventType().replace("'", "''") + "',");
                            }
                            if (event.getEventSubtype() == null || event.getEventSubtype().length() == 0 || event.getEventSubtype().equals("null")) {
                                StringBuilder append = sql;
                                append.append(new StringBuilder().append((Object) null).append(",").toString());
                            } else {
                                sql.append("'" + event.getEventSubtype().replace("'", "''") + "',");
                            }
                            sql.append(new StringBuilder(String.valueOf(event.getStartTime())).append(",").toString());
                            sql.append(new StringBuilder(String.valueOf(event.getEndTime())).append(",").toString());
                            sql.append(new StringBuilder(String.valueOf(event.getUpdateTime())).append(",").toString());
                            if (event.getLocation() == null || event.getLocation().length() == 0 || event.getLocation().equals("null")) {
                                StringBuilder append = sql;
                                append.append(new StringBuilder().append((Object) null).append(",").toString());
                            } else {
                                sql.append("'" + event.getLocation().replace("'", "''") + "',");
                            }
                            if (event.getVenue() == null || event.getVenue().length() == 0 || event.getVenue().equals("null")) {
                                StringBuilder append = sql;
                                append.append(new StringBuilder().append((Object) null).append(",").toString());
                            } else {
                                sql.append("'" + event.getVenue().replace("'", "''") + "',");
                            }
                            if (event.getPrivacy() == null || event.getPrivacy().length() == 0 || event.getPrivacy().equals("null")) {
                                StringBuilder append = sql;
                                append.append(new StringBuilder().append((Object) null).append(",").toString());
                            } else {
                                sql.append("'" + event.getPrivacy().replace("'", "''") + "',");
                            }
                            if (event.getLink() == null || event.getLink().length() == 0 || event.getLink().equals("null")) {
                                StringBuilder append = sql;
                                append.append(new StringBuilder().append((Object) null).append(",").toString());
                            } else {
                                sql.append("'" + event.getLink().replace("'", "''") + "',");
                            }
                            if (event.getNetworkId() == null || event.getNetworkId().length() == 0 || event.getNetworkId().equals("null")) {
                                StringBuilder append = sql;
                                append.append(new StringBuilder().append((Object) null).append(",").toString());
                            } else {
                                sql.append("'" + event.getNetworkId().replace("'", "''") + "',");
                            }
                            if (event.getRsvpStatus() == null || event.getRsvpStatus().length() == 0 || event.getRsvpStatus().equals("null")) {
                                StringBuilder append = sql;
                                append.append(new StringBuilder().append((Object) null).toString());
                            } else {
                                sql.append("'" + event.getRsvpStatus().replace("'", "''") + "'");
                            }
                        }
                    }
                    contentValues.clear();
                    contentValues.put("SQL syntax", sql.toString());
                    resolver.insert(EventsTable.uri, contentValues);
                    begin += 200;
                }
                result = nSize;
            }
        }
        return result;
    }

}
