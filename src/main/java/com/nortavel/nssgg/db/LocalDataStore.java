package com.nortavel.nssgg.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.nortavel.nssgg.data.Account;
import com.nortavel.nssgg.data.Album;
import com.nortavel.nssgg.data.Comment;
import com.nortavel.nssgg.data.Event;
import com.nortavel.nssgg.data.FriendRequest;
import com.nortavel.nssgg.data.Group;
import com.nortavel.nssgg.data.Message;
import com.nortavel.nssgg.data.MessageThread;
import com.nortavel.nssgg.data.Notification;
import com.nortavel.nssgg.data.People;
import com.nortavel.nssgg.data.Photo;
import com.nortavel.nssgg.data.Post;
import com.nortavel.nssgg.data.Tag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

// Inserts, updates and deletes rows of the local database through the content resolver.
public final class LocalDataStore {

    /**
     * Rows per generated insert statement in insertRecentPeople and insertAlbums. With 450 items
     * the loops send three statements of 200, 200 and 50 rows, which keeps each statement to a
     * bounded size.
     */
    private final static int BATCH_SIZE = 200;
    /**
     * Set by the constructor and read by the static methods to reach the content resolver. Because
     * it is static, the most recently constructed instance decides the context for every caller in
     * the process.
     */
    private static Context context;
    /**
     * Shared by all methods. Most of them assign it from context before use, but setGroupVisible
     * and updateDisplayName use whatever an earlier call left here.
     */
    private static ContentResolver resolver;
    private final String sqlKey;

    /**
     * Stores the context in the static field, so one LocalDataStore must be constructed before any
     * static method runs. Until then context is null, and the first getContentResolver call throws
     * a NullPointerException.
     */
    public LocalDataStore(Context appContext) {
        sqlKey = "SQL syntax";
        context = appContext;
    }

    /**
     * Select non-null friends' id in given list and insert select result to DBRecentPeople
     */
    public static int insertRecentPeople(int serverType, List<String> list) {
        // Returns -203 for a null or empty list. Otherwise it returns the list size, and that size
        // counts null entries that the batches skip.
        if (list == null) {
            return -203;
        }
        final int count = list.size();
        if (count <= 0) {
            return -203;
        }
        resolver = context.getContentResolver();
        final StringBuilder selectStringBuilder = new StringBuilder();
        final ContentValues values = new ContentValues();
        // i is the batch start and j the batch end; each pass sets j to min(i + 200, count). For
        // count 450 the passes cover 0-200, 200-400 and 400-450, and the loop ends when i reaches
        // count.
        for (int i = 0, j = 0; i < count; i = j) {
            if (j + BATCH_SIZE < count) {
                j += BATCH_SIZE;
            } else {
                j = count;
            }
            // Resetting the builder lets one StringBuilder serve every batch without SQL from the
            // previous batch leaking into the next statement.
            selectStringBuilder.setLength(0);
            selectStringBuilder.append("insert into DBRecentPeople (")
                    .append("_group_id,")
                    .append("_server_type,")
                    .append("_account_id,")
                    .append("_server_id) ");
            // first records whether this batch has written a select yet, so " union " goes only
            // between selects even when null ids are skipped.
            boolean first = true;
            // Each kept id becomes one "select time,type,null,'id'" row. _group_id gets the
            // current time in milliseconds, _account_id is NULL, and an empty id or the text
            // "null" becomes SQL NULL. A single quote is doubled, so O'Neil is written as
            // 'O''Neil'.
            for (int k = i; k < j; k++) {
                if (list.get(k) == null) continue;
                if (!first) {
                    selectStringBuilder.append(" union ");
                }
                // an id may also arrive as the string "null"
                selectStringBuilder.append("select ")
                        .append(System.currentTimeMillis()).append(",")
                        .append(serverType).append(",")
                        .append((String) null).append(",")
                        .append(list.get(k) == null || list.get(k).length() == 0
                                || list.get(k).equals("null") ?
                                null : "'" + list.get(k).replace("'","''") + "'");
                first = false;
            }

            // The whole statement goes under the "SQL syntax" key rather than as column values.
            // The insert result is not checked, so a failed batch does not change the return
            // value.
            values.clear();
            values.put("SQL syntax", selectStringBuilder.toString());
            resolver.insert(TagsTable.uri, values);
        }
        return count;
    }

    /**
     * Returns -100 for account id 0 or when the update throws. Otherwise it returns the number of
     * account rows whose _id matched, so 0 means no such account exists.
     */
    public static int setVisible(int accountId, boolean visible) {
        if (accountId == 0) {
            return -100;
        }
        resolver = context.getContentResolver();
        try {
            ContentValues values = new ContentValues();
            values.put("_visible", visible);
            return resolver.update(AccountsTable.uri,
                    values, "_id = ?", new String[]{String.valueOf(accountId)});
        } catch (Exception e) {
            e.printStackTrace();
            return -100;
        }
    }

    /**
     * Inserts one member row per person, in array order, and stops at the first problem: -202 for
     * a null entry, -201 for an empty people id, -200 when the provider returns no URI. Rows
     * inserted before that point stay in the table. On success it returns how many rows were
     * inserted.
     */
    public static int insertGroupMembers(int groupId, People[] peoples) {
        resolver = context.getContentResolver();
        int n = 0;
        // A null array returns -203, the code the list inserts use for a null or empty list. An
        // empty array returns 0.
        if (peoples == null) {
            return -203;
        }
        for (People people : peoples) {
            if (people == null) {
                return -202;
            }
            final ContentValues categoryValues = new ContentValues();
            categoryValues.put("_group_id", groupId);
            categoryValues.put("_account_id", people.getAccountId());
            if (people.getPeopleId() != null && people.getPeopleId().length() != 0)
                categoryValues.put("_server_id", people.getPeopleId());
            else
                return -201;
            categoryValues.put("_server_type", people.getServerType());
            if (resolver.insert(GroupPeopleTable.groupPeopleUri, categoryValues) != null)
                n++;
            else
                return -200;
        }
        return n;
    }

    /**
     * Delete all post with Created_before earlier than given time.
     */
    public static int deleteCreatedBefore(long createBefore) {
        // The comparison is strict, so a post created exactly at createBefore is kept. Returns the
        // deleted-row count reported by the provider.
        resolver = context.getContentResolver();
        return resolver.delete(PostsTable.postsUri,
                "_created_time < ? ", new String[]{String.valueOf(createBefore)});
    }

    /**
     * Delete post with Created_after later than given time and of given type
     */
    public static int deleteCreatedAfterOfType(long createAfter, int serverType) {
        // Server type 0 is rejected with -405 before any delete. A post created exactly at
        // createAfter is kept because the comparison is strict, and only posts of the given server
        // type are removed.
        if (serverType == 0) {
            return -405;
        }
        resolver = context.getContentResolver();
        return resolver.delete(PostsTable.postsUri,
                "_created_time > ? AND _server_type = ? ",
                new String[]{String.valueOf(createAfter), String.valueOf(serverType)});
    }

    /**
     * Get the id of the inserted row.
     */
    public static int insertAccount(Account account) {
        // Returns -202 for a null account and -211 for a null or empty account name. The other
        // fields are stored as given, including null strings.
        if (account == null) {
            return -202;
        }
        int id;
        resolver = context.getContentResolver();
        final ContentValues values = new ContentValues();
        values.put("_server_type", account.getServerType());
        if (account.getAccountName() == null || account.getAccountName().length() == 0) {
            return -211;
        }
        values.put("_account", account.getAccountName());
        values.put("_password", account.getPassword());
        values.put("_login_key", account.getLoginKey());
        values.put("_session_key", account.getSessionKey());
        values.put("_secret", account.getSecret());
        values.put("_login_time", account.getLoginTime());
        values.put("_data_id", account.getPeopleId());
        values.put("_visible", account.isVisible());
        // The provider answers with the new row's URI. Its last path segment is parsed as the id,
        // so a URI ending in /17 gives 17, which is also written back into the account. A segment
        // that is not a number makes Integer.valueOf throw a NumberFormatException out of this
        // method.
        Uri uri = resolver.insert(AccountsTable.uri, values);
        if (uri != null) {
            id = Integer.valueOf(uri.getLastPathSegment());
            account.setId(id);
        } else {
            return -200;
        }
        return id;
    }

    /**
     * Matches the row by server id and server type, not by local _id. Returns the number of rows
     * changed, -202 for a null album, or -100 if building the values or the update throws.
     */
    public static int updateAlbum(Album album) {
        if (album == null) {
            return -202;
        }
        resolver = context.getContentResolver();
        try {
            final ContentValues values = new ContentValues();
            values.put("_count", album.getCount());
            values.put("_cover_icon", album.getCoverIcon());
            values.put("_created_time", album.getCreateTime());
            values.put("_description", album.getDescription());
            // The like flag is stored as an explicit 1 or 0.
            values.put("_is_Like", album.isLike() ? 1 : 0);
            values.put("_like_count", album.getLikeCount());
            values.put("_link", album.getLink());
            values.put("_location", album.getLocation());
            values.put("_title", album.getName());
            values.put("_people_id", album.getPeopleServerId());
            values.put("_updated_time", album.getUpdateTime());
            return resolver.update(AlbumsTable.uri, values,
                    "_server_id = ? AND _server_type= ?",
                    new String[]{album.getServerId(), String.valueOf(album.getServerType())});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -100;
    }

    /**
     * Insert a Comment to the database
     *
     * @return the id of the inserted row.
     */
    public static int insertComment(Comment comment) {
        // Requires a non-empty server id and returns -201 otherwise. The new row id comes from the
        // last segment of the returned URI and is written back with setId; -200 means the provider
        // returned no URI.
        if (comment == null) {
            return -202;
        }
        int id = -1;
        resolver = context.getContentResolver();
        if (comment != null) {
            final ContentValues values = new ContentValues();
            values.put("_belong_type", comment.getBelongType());
            values.put("_belong_id", comment.getBelongId());
            if (comment.getServerId() != null && comment.getServerId().length() != 0) {
                values.put("_server_id", comment.getServerId());
            } else {
                return -201;
            }
            values.put("_server_type", comment.getServerType());
            values.put("_owner_id", comment.getPeopleId());
            values.put("_owner_name", comment.getPeopleName());
            values.put("_created_time", comment.getCreateTime());
            values.put("_message_header", comment.getMessageHeader());
            values.put("_message_header_display", comment.getMessageHeaderDisplay());
            values.put("_message", comment.getMessage());
            values.put("_owner_icon", comment.getPeopleIcon());
            values.put("_owner_large_icon", comment.getPeopleLargeIcon());
            values.put("_islike", comment.isLike());
            values.put("_post_time", comment.getPostTime());
            values.put("_like_count", comment.getLikeCount());
            Uri uri = resolver.insert(CommentsTable.uri, values);
            if (uri != null) {
                id = Integer.valueOf(uri.getLastPathSegment());
                comment.setId(id);
            } else {
                return -200;
            }
        }
        return id;
    }

    /**
     * Matches only on _server_id, taken from getEid, with no server type, so rows of any server
     * type that share that id are updated. Returns the changed-row count, -202 for null, or -100
     * on an exception.
     */
    public static int updateEvent(Event event) {
        if (event == null) {
            return -202;
        }
        resolver = context.getContentResolver();
        try {
            final ContentValues values = new ContentValues();
            values.put("_title", event.getTitle());
            values.put("_tag_line", event.getTagline());
            values.put("_description", event.getDescription());
            values.put("_picture", event.getPicture());
            values.put("_creator_id", event.getCreatorId());
            values.put("_host_name", event.getHostName());
            values.put("_event_type", event.getEventType());
            values.put("_event_subtype", event.getEventSubtype());
            values.put("_start_time", event.getStartTime());
            values.put("_end_time", event.getEndTime());
            values.put("_update_time", event.getUpdateTime());
            values.put("_location", event.getLocation());
            values.put("_venue", event.getVenue());
            values.put("_privacy", event.getPrivacy());
            values.put("_link", event.getLink());
            values.put("_network_id", event.getNetworkId());
            values.put("_rsvp_status", event.getRsvpStatus());
            return resolver.update(EventsTable.uri, values,
                    "_server_id = ? ", new String[]{event.getEid()});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -100;
    }

    /**
     * Insert a Message_Thread to the database
     */
    public static int insertMessageThread(MessageThread messageThread) {
        // No server id check is made here, so an empty thread id is stored as given. The last
        // segment of the returned URI becomes the thread's id, and -200 means no URI came back.
        if (messageThread == null) {
            return -202;
        }
        int id = -1;
        resolver = context.getContentResolver();
        if (messageThread != null) {
            final ContentValues values = new ContentValues();
            values.put("_server_type", messageThread.getServiceType());
            values.put("_server_id", messageThread.getThreadId());
            values.put("_subject", messageThread.getSubject());
            values.put("_updated_time", messageThread.getUpdateTime());
            values.put("_is_read", messageThread.isRead());
            values.put("_message_count", messageThread.getMessagesCount());
            values.put("_recipients", messageThread.getRecipients());
            values.put("_snippet", messageThread.getSnippet());
            values.put("_snippet_author_id", messageThread.getSnippetAuthorId());
            values.put("_snippet_author_name", messageThread.getSnippetAuthorName());
            values.put("_snippet_author_pic", messageThread.getSnippetAuthorPic());
            values.put("_parent_message_id", messageThread.getParentMessageId());
            values.put("_parent_thread_id", messageThread.getParentThreadId());
            values.put("_is_draft", messageThread.isDraft());
            values.put("_draft_content", messageThread.getDraftContent());
            Uri uri = resolver.insert(MessageThreadsTable.uri, values);
            if (uri != null) {
                id = Integer.valueOf(uri.getLastPathSegment());
                messageThread.setId(id);
            } else {
                return -200;
            }
        }
        return id;
    }

    /**
     * _belong_to receives the account id and _server_id the people id, which must be non-empty
     * (-201 otherwise). The last segment of the returned URI is set as the person's local id and
     * returned.
     */
    public static int insertPeople(People people) {
        if (people == null) {
            return -202;
        }
        int id;
        resolver = context.getContentResolver();
        final ContentValues values = new ContentValues();
        values.put("_belong_to", people.getAccountId());
        if (people.getPeopleId() == null || people.getPeopleId().length() == 0) {
            return -201;
        }
        values.put("_server_id", people.getPeopleId());
        values.put("_server_type", people.getServerType());
        values.put("_name", people.getName());
        values.put("_link", people.getLink());
        values.put("_birthday", people.getBirthday());
        values.put("_email", people.getEmail());
        values.put("_phone", people.getPhone());
        values.put("_website", people.getWebsite());
        values.put("_icon", people.getIcon());
        values.put("_large_icon", people.getLargeIcon());
        values.put("_detail_info", people.getDetailInfo());
        values.put("_isContact", people.isContact());
        values.put("_isFriend", people.isFriend());
        values.put("_isPage", people.isPage());
        values.put("_is_request_friend", people.isRequestFriend());
        Uri uri = resolver.insert(PeopleTable.peopleUri, values);
        if (uri != null) {
            id = Integer.valueOf(uri.getLastPathSegment());
            people.setId(id);
        } else {
            return -200;
        }
        return id;
    }

    /**
     * Insert a Photo into Local Database
     *
     * @return the id of the inserted row.
     */
    public static int insertPhoto(Photo photo) {
        // Only a null photo is rejected (-202); every field is stored as given. The row id parsed
        // from the returned URI is written back with setId, or -200 comes back when the provider
        // gives no URI.
        if (photo == null) {
            return -202;
        }
        int id;
        resolver = context.getContentResolver();
        final ContentValues values = new ContentValues();
        values.put("_people_id", photo.getPeopleServerId());
        values.put("_people_name", photo.getPeopleName());
        values.put("_album_id", photo.getAlbumServerId());
        values.put("_belong_to", photo.getPostServerId());
        values.put("_server_id", photo.getServerId());
        values.put("_server_type", photo.getServerType());
        values.put("_name", photo.getName());
        values.put("_thumbnail", photo.getThumbnail());
        values.put("_link", photo.getLink());
        values.put("_photo", photo.getPhoto());
        values.put("_width", photo.getWidth());
        values.put("_height", photo.getHeight());
        values.put("_post_time", photo.getPostTime());
        values.put("_longitude", photo.getLongitude());
        values.put("_latitude", photo.getLatitude());
        values.put("_description", photo.getDescription());
        values.put("_is_Like", photo.isLike() ? 1 : 0);
        values.put("_craete_time", photo.getCreateTime());
        values.put("_update_time", photo.getUpdateTime());
        values.put("_is_Video", photo.isVideo() ? 1 : 0);
        values.put("_like_count", photo.getLikeCount());
        Uri uri = resolver.insert(PhotosTable.uri, values);
        if (uri != null) {
            id = Integer.valueOf(uri.getLastPathSegment());
            photo.setId(id);
        } else {
            return -200;
        }
        return id;
    }

    /**
     * Insert a Post into Posts Table in Local Database and return the id of the inserted row.
     */
    public static int insertPost(Post post) {
        // Table selector 0 routes the row to the main posts URI. savePost uses 1 for the wall
        // posts URI.
        return insertPostToTable(post, 0);
    }

    /**
     * whichTable picks the URI: 0 main posts, 1 wall posts, 2 older posts. Any other value inserts
     * nothing and returns -200 because uri stays null. The server id must be non-empty (-201), and
     * a null post gives -202.
     */
    private static int insertPostToTable(Post post, int whichTable) {
        if (post == null) {
            return -202;
        }
        int id;
        resolver = context.getContentResolver();
        final ContentValues values = new ContentValues();
        values.put("_belong_to", post.getPeopleId());
        values.put("_poster_name", post.getPeopleName());
        values.put("_poster_icon", post.getIcon());
        values.put("_poster_large_icon", post.getLargeIcon());
        if (post.getServerId() == null || post.getServerId().length() == 0) {
            return -201;
        }
        values.put("_server_id", post.getServerId());
        values.put("_category", post.getCategory());
        values.put("_post_type", post.getPostType());
        values.put("_server_type", post.getServerType());
        values.put("_message_header", post.getMessageHeader());
        values.put("_message_header_display", post.getMessageHeaderDisplay());
        values.put("_message", post.getMessage());
        values.put("_link", post.getLink());
        values.put("_description", post.getDescription());
        values.put("_video_src", post.getVideoSrc());
        values.put("_picture", post.getPicture());
        values.put("_picture2", post.getPicture2());
        values.put("_picture3", post.getPicture3());
        values.put("_picture_id", post.getPictureId());
        values.put("_picture_id2", post.getPictureId2());
        values.put("_picture_id3", post.getPictureId3());
        values.put("_name", post.getName());
        values.put("_attribution", post.getAttribution());
        values.put("_created_time", post.getCreateTime());
        values.put("_updated_time", post.getUpdateTime());
        values.put("_comment_num", post.getCommentNumber());
        values.put("_like_count", post.getLikeCount());
        values.put("_caption", post.getCaption());
        values.put("_content_link", post.getContentLink());
        values.put("_target_id", post.getTargetId());
        values.put("_target_name", post.getTargetName());
        values.put("_islike", post.isLike());
        values.put("_attribution_icon", post.getAttributionIcon());
        values.put("_canlike", post.canLike());
        values.put("_canComment", post.canComment());
        values.put("_actions", post.getActions());
        Uri uri = null;
        // Only the URI differs between the three tables; the column values built above are the
        // same for each.
        switch (whichTable) {
            case 0:
                uri = resolver.insert(PostsTable.postsUri, values);
                break;
            case 1:
                uri = resolver.insert(PostsTable.wallPostsUri, values);
                break;
            case 2:
                uri = resolver.insert(PostsTable.olderPostsUri, values);
                break;
            default:
                break;
        }
        if (uri != null) {
            id = Integer.valueOf(uri.getLastPathSegment());
            post.setId(id);
        } else {
            return -200;
        }
        return id;
    }

    /**
     * Inserts a group row. A null or empty display name returns -222 before any insert. The new
     * row's id, from the returned URI, is set on the group and returned.
     */
    public static int insertCategory(Group category) {
        if (category == null) {
            return -202;
        }
        resolver = context.getContentResolver();
        final ContentValues categoryValues = new ContentValues();
        categoryValues.put("_order", category.getOrder());
        if (category.getDisplayName() == null || category.getDisplayName().length() == 0) {
            return -222;
        } else {
            categoryValues.put("_display_name", category.getDisplayName());
        }
        categoryValues.put("_visible", category.isVisible());
        Uri uri = resolver.insert(GroupsTable.uri, categoryValues);
        int category_id;
        if (uri != null) {
            category_id = Integer.valueOf(uri.getLastPathSegment());
            category.setId(category_id);
        } else {
            return -200;
        }
        return category_id;
    }

    /**
     * The guard passes when at least one argument is non-null, so only both null gives -202.
     * Returns the changed-row count for rows with that server id, or -100 if the update throws.
     */
    public static int updateEventRsvp(String event_id, String rsvpStatus) {
        if (event_id != null || rsvpStatus != null) {
            resolver = context.getContentResolver();
            try {
                final ContentValues values = new ContentValues();
                values.put("_rsvp_status", rsvpStatus);
                return resolver.update(EventsTable.uri, values,
                        "_server_id = ? ", new String[]{event_id});
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return -202;
        }
        return -100;
    }

    /**
     * Returns -203 for a null or empty list, otherwise the list size, which includes null entries
     * that are skipped. Each batch of up to 200 albums becomes one insert-select statement.
     */
    public static int insertAlbums(ArrayList<Album> albums) {
        if (albums == null) {
            return -203;
        }
        int count = albums.size();
        if (count <= 0) {
            return -203;
        }
        resolver = context.getContentResolver();
        final StringBuilder selectStringBuilder = new StringBuilder();
        for (int i = 0; i < count; i += BATCH_SIZE) {
            // The builder is reused across batches, and clearing it keeps the previous batch's SQL
            // out of the next statement.
            if (selectStringBuilder.length() > 0) {
                selectStringBuilder.setLength(0);
            }
            selectStringBuilder.append("insert into DBAlbums (")
                    .append("_people_id,")
                    .append("_server_id,")
                    .append("_server_type,")
                    .append("_title,")
                    .append("_description,")
                    .append("_cover_icon,")
                    .append("_link,")
                    .append("_count,")
                    .append("_created_time, ")
                    .append("_updated_time, ")
                    .append("_location, ")
                    .append("_is_Like, ")
                    .append("_like_count) ");
            // end is min(i + 200, count): for 450 albums the batches cover indexes 0-199, 200-399
            // and 400-449.
            final int end = Math.min(i + BATCH_SIZE, count);
            // first lets " union " go only between written selects, so a skipped null album does
            // not leave a union with nothing before it.
            boolean first = true;
            for (int j = i; j < end; j++) {
                final Album aAlbum = albums.get(j);
                if (aAlbum == null) continue;
                if (!first) selectStringBuilder.append(" union ");
                first = false;
                // Text fields that are null, empty or the literal "null" become SQL NULL; the rest
                // are quoted, with single quotes doubled. Counts, times, server type and the 1/0
                // like flag are written bare. The values follow the column order of the header
                // above, so both must change together.
                selectStringBuilder.append("select ")
                        .append(aAlbum.getPeopleServerId() == null
                                || aAlbum.getPeopleServerId().length() == 0
                                || aAlbum.getPeopleServerId().equals("null") ?
                                null : "'" + aAlbum.getPeopleServerId().replace("'","''") + "'")
                        .append(",")
                        .append(aAlbum.getServerId() == null
                                || aAlbum.getServerId().length() == 0
                                || aAlbum.getServerId().equals("null") ?
                                null : "'" + aAlbum.getServerId().replace("'","''") + "'")
                        .append(",")
                        .append(aAlbum.getServerType())
                        .append(",")
                        .append(aAlbum.getName() == null
                                || aAlbum.getName().length() == 0
                                || aAlbum.getName().equals("null") ?
                                null : "'" + aAlbum.getName().replace("'","''") + "'")
                        .append(",")
                        .append(aAlbum.getDescription() == null
                                || aAlbum.getDescription().length() == 0
                                || aAlbum.getDescription().equals("null") ?
                                null : "'" + aAlbum.getDescription().replace("'","''") + "'")
                        .append(",")
                        .append(aAlbum.getCoverIcon() == null
                                || aAlbum.getCoverIcon().length() == 0
                                || aAlbum.getCoverIcon().equals("null") ?
                                null : "'" + aAlbum.getCoverIcon().replace("'","''") + "'")
                        .append(",")
                        .append(aAlbum.getLink() == null
                                || aAlbum.getLink().length() == 0
                                || aAlbum.getLink().equals("null") ?
                                null : "'" + aAlbum.getLink().replace("'","''") + "'")
                        .append(",")
                        .append(aAlbum.getCount())
                        .append(",")
                        .append(aAlbum.getCreateTime())
                        .append(",")
                        .append(aAlbum.getUpdateTime())
                        .append(",")
                        .append(aAlbum.getLocation() == null
                                || aAlbum.getLocation().length() == 0
                                || aAlbum.getLocation().equals("null") ?
                                null : "'" + aAlbum.getLocation().replace("'","''") + "'")
                        .append(",")
                        .append(aAlbum.isLike() ? 1 : 0)
                        .append(",")
                        .append(aAlbum.getLikeCount());
            }
            // A new ContentValues per batch carries the full statement under "SQL syntax". The
            // insert result is not inspected.
            final ContentValues values = new ContentValues();
            values.put("SQL syntax", selectStringBuilder.toString());
            resolver.insert(AlbumsTable.uri, values);
        }
        return count;
    }

	/**
	 * Batch size for insertPosts; it has the same value as BATCH_SIZE but is a separate constant.
	 */
	private static final int BATCH_INSERT_NUM = 200;

	/**
	 * Builds the posts query; endTime and maxNum are skipped when 0.
	 */
	private static String buildPostQuery(int serverType, int type, String[] belongToArray, long endTime, int maxNum) {
		resolver = context.getContentResolver();
		StringBuffer buf = new StringBuffer();
		
		buf.append("select * from DBPosts");

		// addWhere records whether " where " has been written, so each later condition is prefixed
		// with " where " if it is the first and " AND " otherwise.
		int addWhere = 0;
		// serverType is a bit mask: bits 1, 2, 4, 8 and 16 each add an _server_type test joined by
		// OR. For example, 5 yields "( _server_type = 1 OR _server_type = 4 )" and 0 adds no
		// server filter.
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
		
		// A non-zero post type adds "_post_type = type". With serverType 3 and type 2 the clause
		// becomes "where ( _server_type = 1 OR _server_type = 2 ) AND _post_type = 2".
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
		
		// endTime is an inclusive upper bound on _created_time. getPostsSince passes its
		// createdTime here, so it selects posts created at or before that time.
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
		
		// Each belongTo value is quoted, with single quotes doubled, and the values are joined by
		// OR inside parentheses. String.valueOf turns a null element into the text null, so that
		// element matches _belong_to = 'null'.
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
				
				buf.append("_belong_to = '" + String.valueOf(belongToArray[i]).replace("'", "''") + "'");
			}
			
			buf.append(")");
		}
		
		// Rows are newest first. A non-zero maxNum appends "limit maxNum", giving for example
		// "order by _created_time DESC limit 450" for getPostsByIds.
		buf.append(" order by ");
    	buf.append("_created_time");
    	buf.append(" DESC ");
    	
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
		// Assigns newOrder[i] to the group whose _id is groupsId[i]. If either array is null it
		// returns -100.
		if(newOrder == null || groupsId == null) {
			return (-100);
		}

		resolver = context.getContentResolver();
		ContentValues values;
		int j = newOrder.length;
			
		// j becomes min(newOrder.length, groupsId.length), so ids {3, 5} with orders {1, 2, 7}
		// update two groups and the extra order is ignored.
		if(j >= groupsId.length) {
			j = groupsId.length;
		}
		
		int result = -100;
		for(int i = 0; i < j; ++i) {		
			// Ids of 0 or below are skipped and leave result unchanged.
			if(groupsId[i] > 0) {
				values = new ContentValues();
				values.put("_order", newOrder[i]);
				result = resolver.update(GroupsTable.uri, values, "_id = ? ", new String[]{String.valueOf(groupsId[i])});
			}
		}
			
		// result holds only the row count of the last update that ran. A positive count is
		// reported as 0, a last update that touched 0 rows also gives 0, and -100 remains when no
		// id was positive.
		if(result > 0) {
			result = 0;
		}
		
		return (result);
	}
	
	/**
	 * 插入post 内容
	 */
	private static int insertPosts(ArrayList<Post> posts, int table) {
		// Shared batch insert for the three post tables: table 0 is DBPosts, 1 is DBWallPosts and
		// 2 is DBOlderPosts, chosen the same way when the statement is sent. Returns -203 for a
		// null or empty list, otherwise the list size.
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
		ContentValues sqlValues = new ContentValues();

		while(first < size) {
			// pos is min(first + 200, size). With 450 posts the loop sends rows 0-199, 200-399 and
			// 400-449.
			if(first + BATCH_INSERT_NUM >= size) {
				pos = size;
			}
			else {
				pos = first + BATCH_INSERT_NUM;
			}

			strSql.setLength(0);
			
			// For a table value other than 0, 1 or 2, no "insert into" prefix is written and the
			// send switch below does nothing, so no batch reaches the provider.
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
			
			// The column list must stay in the same order as the values appended for each post
			// below; adding a column means changing both places.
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
	        	if(post == null) {
	        		continue;
	        	}
	        	
	        	// A union is written before each post whose index is after the batch's first
	        	// index.
	        	if(i > first) {
	        		strSql.append(" union ");
	        	}
	        	strSql.append("select ");

				// Each text field follows one rule: null, empty or the literal "null" becomes SQL
				// NULL, and anything else is quoted with single quotes doubled, so It's becomes
				// 'It''s'. Here null + "," appends the text null and a comma.
				if(post.getPeopleId() == null || post.getPeopleId().length() == 0 || post.getPeopleId().equals("null")) {
					strSql.append(null + ",");
				}
				else {
					strSql.append("'" + post.getPeopleId().replace("'", "''") + "',");
				}
				
				if(post.getPeopleName() == null || post.getPeopleName().length() == 0 || post.getPeopleName().equals("null")) {
					strSql.append(null + ",");
				}
				else {
					strSql.append("'" + post.getPeopleName().replace("'", "''") + "',");
				}
				
				if(post.getIcon() == null || post.getIcon().length() == 0 || post.getIcon().equals("null")) {
					strSql.append(null + ",");
				}
				else {
					strSql.append("'" + post.getIcon().replace("'", "''") + "',");
				}
				
				if(post.getLargeIcon() == null || post.getLargeIcon().length() == 0 || post.getLargeIcon().equals("null")) {
					strSql.append(null + ",");
				}
				else {
					strSql.append("'" + post.getLargeIcon().replace("'", "''") + "',");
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

				// Post type and server type are ints and are written unquoted.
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

				// Created and updated times, comment count and like count are written as bare
				// numbers in header order.
				strSql.append(post.getCreateTime() + ",");
				
				strSql.append(post.getUpdateTime() + ",");
				strSql.append(post.getCommentNumber() + ",");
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
				
				// Booleans are written as 0 or 1 because the statement is plain SQL text.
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

				// The last column has no trailing comma, so the select row ends cleanly before the
				// next union or the end of the statement.
				if(post.getActions() == null || post.getActions().length() == 0 || post.getActions().equals("null")) {
					strSql.append(null + "");
				}
				else {
					strSql.append("'" + post.getActions().replace("'", "''") + "'");
				}
				
	        }
	        
	        // The same ContentValues is cleared and refilled for each batch. It carries the
	        // statement under "SQL syntax" to the URI that matches the table chosen for the
	        // header.
	        sqlValues.clear();
	        sqlValues.put("SQL syntax", strSql.toString());
	        
	        switch(table) {
			case 0: {
				resolver.insert(PostsTable.postsUri, sqlValues);
			}
			break;
			case 1: {
				resolver.insert(PostsTable.wallPostsUri, sqlValues);
			}
			break;
			case 2: {
				resolver.insert(PostsTable.olderPostsUri, sqlValues);
			}
			break;
			}

			// Advances by the batch size; pos already caps the last batch at size.
			first += BATCH_INSERT_NUM;
        }

		return(size);
	}
	
	/**
	 * 根据时间来裁减数据库
	 */
	public static long getTrimTime() {
		
		// Returns -404 when there are 1000 posts or fewer, or when the count step throws. With
		// more posts it returns the created time of the 800th newest post, and -301 if that second
		// query returns no rows.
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
		
			// The count statement is passed as the selection, with "SQL syntax" as the sort order.
			// The first column of the first row holds the number of posts.
			cursor = resolver.query(PostsTable.postsUri, null, strSql.toString(), null, "SQL syntax");
	
			if(cursor.moveToFirst()) {
				size = cursor.getInt(0);
			}
			
			cursor.close();
			cursor = null;
			
			if(size <= 1000) {
				return (trimTime);
			}

			// a failure of the trim query yields 0
			trimTime = 0;

			// Reads the 800 newest rows; the last of them marks the cutoff. With 1500 posts the
			// value returned is the created time of the 800th newest post, so the other 700 are
			// older.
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

			if(cursor.moveToLast()) {
				// Column 23 is the first of the two long time columns in the row layout that
				// parsePosts reads.
				trimTime = cursor.getLong(23);
			}
			else {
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
		// Clears one server type from every table through a fixed sequence of deletes. The inline
		// blocks and the people, post, recent-people and photo helpers act only for serverType >
		// 0. The thread, message, friend request, event guest, event and notification helpers
		// treat 0 as no filter, and a null selection in ContentResolver.delete removes all of
		// their rows.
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
		
		// People, posts, wall posts and older posts go through helpers that repeat the serverType
		// > 0 check.
		deletePeopleByServerType(serverType);
		
		if(serverType > 0) {
			resolver = context.getContentResolver();
			String []ss = new String[1];

			ss[0] = Integer.toString(serverType);
			resolver.delete(PhotosTable.uri, "_server_type = ? ", ss);	
		}
		
		deletePostsByServerType(serverType);
		deleteWallPostsByServerType(serverType);
		deleteOlderPostsByServerType(serverType);
		
		if(serverType > 0) {
			resolver = context.getContentResolver();
			String []ss = new String[1];

			ss[0] = Integer.toString(serverType);
			resolver.delete(GroupPeopleTable.groupPeopleUri, "_server_type = ? ", ss);
		}
		
		// Recent people are removed under the same positive-type rule.
		deleteRecentPeopleByServerType(serverType);
		
		if(serverType > 0) {
			resolver = context.getContentResolver();
			String []ss = new String[1];

			ss[0] = Integer.toString(serverType);
			resolver.delete(AlbumsTable.uri, "_server_type = ? ", ss);	
		}
		
		// These two helpers pass a null selection when serverType is 0, which deletes every
		// message thread and message.
		deleteMessageThreadsByType(serverType);
		deleteMessagesByType(serverType);
	
		if(serverType > 0) {
			resolver = context.getContentResolver();
			String []ss = new String[1];

			ss[0] = Integer.toString(serverType);
			resolver.delete(TagsTable.uri, "_server_type = ? ", ss);	
		}
		
		// Friend requests, event guests, events and notifications follow the same rule: 0 clears
		// the table, and any other value deletes only that type.
		deleteFriendRequestsByServerType(serverType);
		deleteEventGuestsByServerType(serverType);
		deleteEventsByServerType(serverType);
		deleteNotificationsByServerType(serverType);
	}
	
	/**
	 * Photos
	 * serverType: 帐号类型 > 0
	 */
	public static void deleteByServerTypeAndTime(int serverType, long time) {
		// Removes photos of the type posted strictly after time. A non-positive type does nothing.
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
	public static void deleteAlbumByServerId(int serverType, String serverId) {
		// Both a positive type and a non-null server id are required; otherwise nothing is
		// deleted.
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
		// Builds a complete DELETE statement and passes it as the selection with the single
		// argument "SQL syntax". Nothing happens for a non-positive type or null ids.
		if(serverType > 0 && ids != null) {
			resolver = context.getContentResolver();
			StringBuilder where = new StringBuilder();
			
			where.setLength(0);
			where.append("DELETE FROM");
			where.append(" 'DBPhotos'");
			where.append(" WHERE ");
			
			where.append("_server_type = ");
			where.append(serverType);

			// One id yields "AND _people_id = 'id'", and several ids yield an OR group in
			// parentheses. Each id is quoted with single quotes doubled, and String.valueOf writes
			// a null id as 'null'.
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
			
			// startTime and endTime are inclusive bounds on _post_time, and 0 leaves that side
			// open. For example, start 100 with end 0 adds only "_post_time >= 100".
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
			
			resolver.delete(PhotosTable.uri, where.toString(), new String[]{"SQL syntax"});	
		}
	}
	
	/**
	 * Albums
	 */
	public static void deleteAlbumsByPeopleId(String peopleId) {
		// A null id deletes nothing. Otherwise every album of that person is deleted, whatever its
		// server type.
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
	public static void deleteAlbumsOfOtherPeople(String peopleId, int serverType) {
		// Deletes albums of the given type whose _people_id differs from peopleId, so only that
		// person's albums of the type remain.
		if(peopleId != null) {
			resolver = context.getContentResolver();
			String []ss = new String[2];
			ss[0] = peopleId;
			ss[1] = Integer.toString(serverType);
			
			resolver.delete(AlbumsTable.uri, "_people_id != ? AND _server_type = ? ", ss);
		}
	}
	
	/**
	 * Accounts
	 */
	private static Account[] readAccounts(Cursor cursor) {
		// Expects a cursor with at least one row in account column order: _id and server type as
		// ints, five text columns, login time as a long at 7, text at 8 and a visibility int at 9,
		// where any non-zero value is true. The array is sized from getCount and filled until
		// moveToNext fails. The cursor is left open for the caller.
		resolver = context.getContentResolver();
		Account[] account = new Account[cursor.getCount()];
		
		int iter = 0;
		// On an empty cursor moveToFirst fails and the first getInt throws. Callers therefore
		// check the row count or moveToFirst before calling this.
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

    private static People[] queryPeoplesByServerIds(String[] serverIds, int[] serverTypes){
    	
    	// Returns null when either array is null. The result has one slot per requested id and is
    	// filled from the front in whatever order the types come out of the HashMap. It does not
    	// follow the input order, and slots stay null for ids that are not found.
    	if(serverIds == null || serverTypes == null){
    		return null;
    	}
    	resolver = context.getContentResolver();
    	People[] peoples = new People[serverIds.length];
    	// quoted server ids, grouped by server type
    	HashMap<Integer, StringBuffer> map = new HashMap<Integer, StringBuffer>();
    	// serverIds and serverTypes are parallel arrays. Ids {a, b, c} with types {1, 2, 1} give
    	// the map 1 -> 'a','c' and 2 -> 'b'; null ids are left out.
    	for(int i =0; i<serverIds.length; i++){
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
    		
    		// One query per server type, for example "select * from DBPeople where _server_id in
    		// ('a','c') and _server_type = 1". It is sent as a full statement with "SQL syntax" as
    		// the sort order.
    		while (iterator.hasNext()){
    			int type = iterator.next();
    			sqlSyntax.setLength(0);
    			sqlSyntax.append("select * from ").append("DBPeople")
    			.append(" where ").append("_server_id").append(" in (")
    			.append(map.get(type).toString()).append(") and ").append("_server_type").append(" = ").append(type);
    			cursor = resolver.query(PeopleTable.peopleUri, null, sqlSyntax.toString(), null, "SQL syntax");
                if(cursor.moveToFirst()){
                	// Rows are copied from startPos onward. If the table returns more rows than
                	// ids were requested, the array index overflows, the exception is caught, and
                	// the partly filled array is returned.
                	People[] tempPeoples = parsePeople(cursor);
                	if(tempPeoples != null){
            			for(int j = 0; j < tempPeoples.length; j++){
            				peoples[startPos + j] = tempPeoples[j];
            			}
            			startPos += tempPeoples.length;
            		}
                }
                // Each cursor is closed inside the loop because the variable is reassigned for the
                // next type; the finally block only sees the last one.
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

    /**
     * belongToids becomes the serverType bit mask of buildPostQuery, and limit becomes its row
     * cap. Returns null when no rows match or a query throws.
     */
    public static Post[] getPostsByType(int belongToids, int type, final int limit) {
        Cursor cursor = null;
        
        Post[] posts = null;
        resolver = context.getContentResolver();
        String sqlSyntax = buildPostQuery(belongToids, type, null, 0L, limit);
        String msg = "getPostByType sql syntax:" + sqlSyntax;
        try{
		    	// With no mask and no type, a fixed statement is used. When limit is non-zero it
		    	// matches the text buildPostQuery would build apart from spacing, so both branches
		    	// read newest posts first.
		    	if(belongToids == 0 && type == 0 && 0 == 0 && 0 == 0){
			    	sqlSyntax = "select * from DBPosts   order by _created_time DESC limit " + String.valueOf(limit);
			    	cursor = resolver.query(PostsTable.postsUri, null, sqlSyntax, null, "SQL syntax");
		    	}else{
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

    /**
     * createdTime becomes the inclusive upper bound, so the result is the newest posts created at
     * or before it, capped at limit. With mask 0 and time 0 the fixed unfiltered statement is
     * used.
     */
    public static Post[] getPostsSince(int belongToids, long createdTime, final int limit) {
        Cursor cursor = null;
    	Post[] posts = null;
        resolver = context.getContentResolver();
        String sqlSyntax = buildPostQuery(belongToids, 0, null, createdTime, limit);
        String msg = "getPosts sql syntax:" + sqlSyntax;
        try{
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

    /**
     * The ids go to buildPostQuery as the _belong_to list, so rows match on _belong_to rather than
     * _server_id. Results are newest first and at most 450; null ids or no match return null.
     */
    public static Post[] getPostsByIds(String[] ids) {
        
        Post[] posts = null;
        if(ids != null){
            resolver = context.getContentResolver();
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

    /**
     * Removes comments with _belong_type 1, the value getPhotoComments queries, for one server
     * type. Returns the deleted count.
     */
    public static int deletePhotoCommentsByServerType(int serverType){
    	resolver = context.getContentResolver();
    	String[] whereArgs = {Integer.toString(1), Integer.toString(serverType)};
        return resolver.delete(CommentsTable.uri, "_belong_type = ? AND _server_type = ?", whereArgs);
    }
    
    /**
     * Uses the shared resolver without fetching it, so another method must have set it first.
     * Returns the changed-row count, or -100 when the update throws, including a
     * NullPointerException from a resolver that was never set.
     */
    public static int setGroupVisible(int groupId, boolean isVisible){
    	ContentValues values = new ContentValues();
    	int rel = -100;
    	values.put("_visible", Boolean.valueOf(isVisible));
    	try{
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
		// Returns -100 when no group has that order or the lookup throws. Otherwise it deletes the
		// group's members and returns insertGroupMembers' result for the new array.
		int sequence = -100;
		Cursor cursor = null;
		int groupId = 0;
		try{
			resolver = context.getContentResolver();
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

		if(groupId > 0){
			// Members are cleared before the insert, so the group ends up holding only the given
			// people, apart from any rows left by an insert that stops partway.
			int rel = deleteGroupMembers(groupId);
			if(rel != -100){
				sequence = insertGroupMembers(groupId, peoples);
			}
		}
        return sequence;
    }

    /**
     * Photos with _post_time 0 are excluded, so only rows with a post time older than timestamp
     * are removed.
     */
    public static int deleteExpiredPhotos(long timestamp){
    	resolver = context.getContentResolver();
    	return resolver.delete(PhotosTable.uri, "_post_time < ? AND " + "_post_time" + " != 0",
                new String[]{String.valueOf(timestamp)});
    }
    
    /**
     * Rewrites the login-related columns of the row with the account's local _id; server type,
     * name and visibility keep their stored values. Returns -100 for null or on an exception, else
     * the changed-row count.
     */
    public static int updateAccount(Account account){
    	int result = -100;
    	if(account == null){
    		return result;
    	}
    	resolver = context.getContentResolver();
    	try{
    		ContentValues values = new ContentValues();
			values.put("_data_id", account.getPeopleId());
			values.put("_password", account.getPassword());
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
    
    /**
     * Matches on thread id plus server type and writes the two flags as 1 or 0. Returns the
     * changed count, -202 for null, or -100 on an exception.
     */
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
    		rel = resolver.update(MessageThreadsTable.uri, values, "_server_id = ? AND _server_type = ?", new String[]{messageThread.getThreadId(), String.valueOf(messageThread.getServiceType())});
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return rel;
    }
    
    /**
     * Matches only on _server_id, so people of any server type that share that id are updated.
     * _large_icon is not among the columns written here.
     */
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
    		rel = resolver.update(PeopleTable.peopleUri, values, "_server_id = ? ", new String[]{people.getPeopleId()});
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return rel;
    }

	/**
	 * Updates like state, update time, description, location and like count for rows with the
	 * photo's _server_id, across all server types. Returns -202 for null and -100 on an exception.
	 */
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

    /**
     * Table selector 1 sends the row to the wall posts URI.
     */
    public static int savePost(Post post) {
    	return insertPostToTable(post, 1);
    }

    /**
     * Deletes comments with _belong_type 0, the value getPostComments reads, for one belong id and
     * server type. An empty or null belongTo returns -201 before any delete.
     */
    public static int deleteByBelong(String belongTo, int serverType){
    	if(belongTo == null || belongTo.length() == 0)
            return -201;
    	resolver = context.getContentResolver();
    	String[] whereArgs = {Integer.toString(0), belongTo, Integer.toString(serverType)};
        return resolver.delete(CommentsTable.uri, "_belong_type = ? AND _belong_id = ? AND _server_type = ?", whereArgs);
    }

    /**
     * Raw list whose elements are cast to People, so a non-People element throws a
     * ClassCastException. Returns -203 for null or empty and the list size otherwise.
     */
    public static int insertPeopleList(ArrayList list){
    	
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
			// end moves up by 200 until the last batch is cut at size. For 450 people the batches
			// are 0-199, 200-399 and 400-449.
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
				// A union is written before each entry after the batch start, counted by index.
				if(j > i){
					syntax.append(" union ");
				}
				// Account id, server type and birthday are bare numbers; text is quoted with
				// doubled single quotes or written as NULL; the four flags are 1 or 0. All values
				// follow the header's column order.
				syntax.append("select ")
				.append(String.valueOf(people.getAccountId()) + ",");
				if(people.getPeopleId() == null || people.getPeopleId().length() == 0 || people.getPeopleId().equals("null")){
					syntax.append(null + ",");
				}else{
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
				syntax.append(String.valueOf(people.isContact() ? 1 : 0) + ",");
				syntax.append(String.valueOf(people.isFriend() ? 1 : 0) + ",");
				syntax.append(String.valueOf(people.isPage() ? 1 : 0) + ",");
				syntax.append(String.valueOf(people.isRequestFriend() ? 1 : 0));
			}
			values.clear();
			values.put("SQL syntax", syntax.toString());
			resolver.insert(PeopleTable.peopleUri, values);
		}
    	return size;
    }

    /**
     * The cutoff is inclusive, so photos with _post_time equal to postTime are deleted too. A
     * non-positive type does nothing.
     */
    public static void deletePhotosBefore(int serverType, long postTime){
    	if(serverType > 0){
    		resolver = context.getContentResolver();
    		String[] whereArgs = {Integer.toString(serverType), Long.toString(postTime)};
    		resolver.delete(PhotosTable.uri, "_server_type = ? AND _post_time <= ?", whereArgs);
    	}
    }

    /**
     * Deletes the photo with that server id and type. A non-positive type does nothing.
     */
    public static void deletePhoto(int serverType, String serverId){
    	if(serverType > 0){
    		resolver = context.getContentResolver();
    		String[] whereArgs = {Integer.toString(serverType), serverId};
    		resolver.delete(PhotosTable.uri, "_server_type = ? AND _server_id = ? ", whereArgs);
    	}
    }

    // Database helpers for posts, photos, tags, groups, people and message threads.
	public static void deleteDbPosts(int serverType, String[] belongTo, long fromDate, long toDate) {
		// Builds a full DELETE on DBPosts limited to one server type and one or more _belong_to
		// values, with optional inclusive _created_time bounds where 0 leaves that side open. The
		// statement goes to the provider as the selection with the argument "SQL syntax".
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
		// A single belongTo becomes "AND _belong_to = 'x'", and several become an OR group; {a, b}
		// yields " AND (_belong_to = 'a' OR _belong_to = 'b' )".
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
		resolver.delete(PostsTable.postsUri, buf.toString(), selectionArgs);
	}

	/**
	 * Reads all accounts through a full statement. Returns null for no rows or when the query
	 * throws; the finally block closes the cursor after the return value is computed.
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
	 * Maps each row by position into an Album, reading column 12 as liked when non-zero. The array
	 * is sized from getCount, so an empty cursor gives an empty array.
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
	 * Deletes through the comments table URI on _post_time.
	 * Returns the number of rows the provider reports.
	 */
	public static int deleteCommentsBefore(long upTime) {
		// Comments whose _post_time equals upTime are kept because the comparison is strict.
		resolver = context.getContentResolver();
		return resolver.delete(CommentsTable.uri, "_post_time < ? ",
				new String[] { String.valueOf(upTime) });
	}

	/**
	 * Refreshes update time, comment count, like count and the liked flag in the main posts table
	 * for the post's server id; wall and older posts are not touched. Returns -202 for null and
	 * -100 on an exception.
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
			result = resolver.update(PostsTable.postsUri, values,
					"_server_id = ? ",
					new String[] { post.getServerId() });
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Server type 0 gives -405 and an empty id gives -201, both before the resolver is touched.
	 * Otherwise it returns the deleted-row count.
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
			result = resolver.delete(PostsTable.postsUri,
					"_server_id = ? AND _server_type = ? ", args);
		}
		return result;
	}
	
	/**
	 * Raw list of Photo elements, inserted 200 per statement. Returns -203 for null or empty and
	 * the list size otherwise.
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
		// unDoEnd starts at 0 and grows by 200 along with unDoBegin, capped at size. For 450
		// photos the batches are 0-199, 200-399 and 400-449.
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
			for (index = unDoBegin; index < unDoEnd; index++) {
				photo = (Photo) photos.get(index);
				if (photo == null) {
					continue;
				}

				// A union goes before each photo after the batch's first index.
				if (index > unDoBegin) {
					buf.append(" union ");
				}

				buf.append("select ");
				// Same text rule as the other batch inserts: a real value is quoted with quotes
				// doubled, and null, empty or "null" becomes SQL NULL.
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
				// Width, height, post time and the two coordinates are bare numbers, the doubles
				// in Java's decimal text form.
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

			values.clear();
			values.put("SQL syntax", buf.toString());
			resolver.insert(PhotosTable.uri, values);
		}
		return size;
	}
	
	
	/**
	 * A non-positive type returns without touching the table.
	 */
	public static void deletePeopleByServerType(int serverType) {
		if(serverType <= 0)
			return;
		resolver = context.getContentResolver();
		String[] selectionArgs = new String[] {Integer.toString(serverType) };
		resolver.delete(PeopleTable.peopleUri, "_server_type = ? ",
				selectionArgs);
	}
	
	/**
	 * Builds a full DELETE on DBPhotos for one album id and server type. A null album id or
	 * non-positive type does nothing.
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
	 * Positional mapping of a people row, with columns 13 to 16 read as flags where non-zero is
	 * true. The array length comes from getCount, so an empty cursor gives an empty array.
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
	 * Reads groups ordered by _order, and the comparison of column 3 with 0 gives the visibility
	 * flag. Groups whose id is above 9 then get their members loaded by order. Null is returned
	 * for no rows or a failed read.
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
				// Only ids above 9 load members, each through the extra queries of
				// getGroupMembersByOrder; the others keep the null member list given to the
				// constructor.
				if (groups[i].getId() > 9) {
					groups[i].setPeople(getGroupMembersByOrder(groups[i].getOrder()));
				}
			}
		}
		
		return groups;
	}
	
	/**
	 * Deletes from the recent-people URI by server id and server type. Returns the deleted count.
	 */
	public static int deleteRecentPeopleByServerIdAndType(String serverId, int serverType) {
		resolver = context.getContentResolver();
		String[] selectionArgs = new String[] {serverId, String.valueOf(serverType) };
		return resolver.delete(GroupPeopleTable.recentPeopleUri,
				"_server_id = ? AND _server_type = ?", selectionArgs);
	}
	
	
	/**
	 * Raw list of Tag elements, inserted 200 per statement. Returns -203 for null or empty and the
	 * list size otherwise.
	 */
	public static int insertTags(ArrayList tags){

		if (tags == null)
			return -203;
		int size = tags.size();
		if (size <= 0)
			return -203;
		resolver = context.getContentResolver();
		
		Tag tag = null;

		StringBuilder buf = new StringBuilder();
		ContentValues values = new ContentValues();
		int perCount = 200;
		// Batches are built the same way as in insertPhotos: 450 tags give 0-199, 200-399 and
		// 400-449.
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
				tag = (Tag) tags.get(index);
				if (tag == null) {
					continue;
				}

				if (index > unDoBegin) {
					buf.append(" union ");
				}

				buf.append("select ");
				// Server type is the first value, matching the header order.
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
				
				// Coordinates, tag size and create time are bare numbers; create time ends the row
				// without a comma.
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
	 * Nothing is deleted when no account or people id is stored for the server type. Deletes only
	 * rows with _post_time <= 0 that belong to other people.
	 */
	public static void deletePhotosOfAccount(int serverType) {
		if(serverType <= 0)
			return;
		String  upPeopleId = null;
		// getAccount returns the first account row of the type. Its people id is the one person
		// whose rows are kept.
		Account account = getAccount(serverType);
		if (account != null) {
			upPeopleId = account.getPeopleId();
		}
		if (upPeopleId == null)
			return;
		resolver = context.getContentResolver();
		String[] selectionArgs = new String[] {Integer.toString(serverType), upPeopleId};
		resolver.delete(PhotosTable.uri,
				"_server_type = ? AND _people_id != ? AND _post_time <= 0", selectionArgs);
	}
	
	/**
	 * Builds a full DELETE on DBTags for one photo id and server type. The id is quoted with
	 * doubled single quotes.
	 */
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
	 * Reads every thread of every server type, most recently updated first. Returns null when
	 * there are none or the query throws.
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
	 * Returns null for an empty cursor. Otherwise it builds one Post per row by column position:
	 * ints at 0, 7, 8, 25 and 26, longs at 23 and 24, flags at 31, 33 and 34, and text elsewhere
	 * up to column 35.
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
	 * Stores the messages of a thread read from its service. Returns -203 for a null or empty
	 * list, otherwise the number of rows inserted.
	 */
	public static int insertMessages(ArrayList list) {
		// Uses bulkInsert with one ContentValues per message instead of a built statement. A null
		// element throws a NullPointerException at the first getter call.
		if (list == null || list.size() == 0)
			return -203;
		resolver = context.getContentResolver();
		ContentValues[] rows = new ContentValues[list.size()];
		for (int i = 0; i < rows.length; i++) {
			Message message = (Message) list.get(i);
			rows[i] = new ContentValues();
			rows[i].put("_server_type", message.getServiceType());
			rows[i].put("_server_id", message.getMessageId());
			rows[i].put("_thread_id", message.getThreadId());
			rows[i].put("_author_id", message.getAuthorId());
			rows[i].put("_author_name", message.getAuthorName());
			rows[i].put("_author_pic", message.getAuthorPic());
			rows[i].put("_message", message.getMessage());
			rows[i].put("_created_time", message.getCreateTime());
			rows[i].put("_attachment_type", message.getAttachmentType());
			rows[i].put("_attachment_name", message.getAttachmentName());
			rows[i].put("_attachment_link", message.getAttachmentLink());
			rows[i].put("_attachment_pic", message.getAttachmentPic());
		}
		return resolver.bulkInsert(MessagesTable.uri, rows);
	}

	/**
	 * Returns -405 when the server type is 0 and -201 when threadId is empty. Otherwise returns the
	 * number of deleted rows.
	 */
	public static int deleteMessagesByThread(String threadId, int serverType) {
		if (serverType == 0)
			return -405;
		if (threadId == null || threadId.length() == 0)
			return -201;
		resolver = context.getContentResolver();
		int result = -1;
		if (threadId != null) {
			String[] args = new String[] { threadId, String.valueOf(serverType) };
			result = resolver.delete(MessagesTable.uri,
					"_thread_id = ? AND _server_type = ? ", args);
		}
		return result;
	}

    // Database access for the local store: lookups, deletes and bulk inserts through the content providers.
    public static int insertOlderPosts(ArrayList posts) {
    	// Table selector 2 routes the batch to the older posts table.
    	return LocalDataStore.insertPosts(posts, 2);
    } // insertOlderPosts


    /**
     * Returns null for an empty id or type 0. Otherwise it returns the lowest-_id row with that
     * server id and type, read by column position. An exception during the read also yields null.
     */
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
			cursor = resolver.query(PhotosTable.uri, null, selection, selectionArgv, "_id");

            if (cursor.moveToFirst()) {
                int count = cursor.getCount();

				photoArr = new Photo[count];

				// The loop runs getCount times and moves the cursor after each row, so every match
				// is built although only the first is returned.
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


    /**
     * A non-positive type deletes nothing.
     */
    public static void deletePostsByServerType(int serverType) {

		if (serverType > 0) {
			resolver = context.getContentResolver();
			String selection = "_server_type = ? ";
			String[] selectionArgv = new String[] { Integer.toString(serverType) };
			resolver.delete(PostsTable.postsUri, selection, selectionArgv);
		} // if

    } // deletePostsByServerType


    /**
     * Requires at least one row. Maps columns by position, with column 13 compared to 0 as the
     * like flag, and leaves the cursor open for the caller.
     */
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


	/**
	 * Filters on server type 1 and _is_draft = 1, most recently updated first. Returns null when
	 * there are none.
	 */
	public static MessageThread[] getDraftThreads() {
		MessageThread[] threadArr = null;
		Cursor cursor = null;
        String selection = null;
        String[] selectionArgv = null;

        resolver = context.getContentResolver();

        try {
        	selection = "_server_type = ? AND _is_draft = 1";
        	selectionArgv = new String[] { String.valueOf(1) };
            cursor = resolver.query(MessageThreadsTable.uri, null, selection, selectionArgv, "_updated_time DESC");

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


	/**
	 * Returns 0 without a delete for a non-positive type; otherwise the deleted count.
	 */
	public static int deleteWallPostsByServerType(int serverType) {
		int result = 0;

		if (serverType > 0) {
			resolver = context.getContentResolver();
			String selection = "_server_type = ? ";
			String[] selectionArgv = new String[] { Integer.toString(serverType) };
			result = resolver.delete(PostsTable.wallPostsUri, selection, selectionArgv);
		} // if

		return result;
	} // deleteWallPostsByServerType


	/**
	 * Type 0 gives -405 and an empty id gives -201. Otherwise it returns the count of threads
	 * deleted by server id and type; messages of the thread are left for deleteMessagesByThread.
	 */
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
			result = resolver.delete(MessageThreadsTable.uri, selection, selectionArgv);
		} // if

		return result;
	} // deleteThread


    /**
     * Table selector 1 routes the batch to the wall posts table.
     */
    public static int insertWallPosts(ArrayList posts) {
    	return LocalDataStore.insertPosts(posts, 1);
    } // insertWallPosts


    /**
     * Returns the most recently updated thread with that id and type, or null for an empty id,
     * type 0, no match or an exception.
     */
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
			cursor = resolver.query(MessageThreadsTable.uri, null, selection, selectionArgv, "_updated_time DESC");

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


    /**
     * Lists events of server type 1, earliest _start_time first. Returns null when there are none.
     */
    public static Event[] getEvents() {
		Event[] eventArr = null;
		Cursor cursor = null;
        String selection = null;
        String[] selectionArgv = null;

        resolver = context.getContentResolver();

        try {
        	selection = "_server_type = ?";
        	selectionArgv = new String[] { String.valueOf(1) };
            cursor = resolver.query(EventsTable.uri, null, selection, selectionArgv, "_start_time");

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


    /**
     * Needs at least one row. Reads _id, text, int, text and text by position and leaves the
     * cursor open.
     */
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


    /**
     * Returns 0 without a delete for a non-positive type; otherwise the deleted count from the
     * older posts table.
     */
    public static int deleteOlderPostsByServerType(int serverType) {
    	int result = 0;

		if (serverType > 0) {
			resolver = context.getContentResolver();
			String selection = "_server_type = ? ";
			String[] selectionArgv = new String[] { Integer.toString(serverType) };
			result = resolver.delete(PostsTable.olderPostsUri, selection, selectionArgv);
		} // if

		return result;
	} // deleteOlderPostsByServerType


     /**
      * Table selector 0 routes the batch to the main posts table; the private overload with the
      * table argument does the work.
      */
     public static int insertPosts(ArrayList posts) {
      return LocalDataStore.insertPosts(posts, 0);
     } // insertPosts


    /**
     * Returns every album of one person and server type, or null for an empty id, no rows or a
     * failed query.
     */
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
            cursor = resolver.query(AlbumsTable.uri, null, selection, selectionArgv, null);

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


    /**
     * messageId is compared with _thread_id, so this returns all messages of one thread, newest
     * first. Type 0 returns null without a query.
     */
    public static Message[] findMessages(int messageType, String messageId) {

		if (messageType == 0) return null;

		resolver = context.getContentResolver();
		Message[] result = null;
		Cursor cursor = null;
		String selection = "_thread_id = ? AND _server_type = ? ";
		String[] selectionArgv = new String[] { messageId, String.valueOf(messageType) };

		try {
			cursor = resolver.query(MessagesTable.uri, null, selection, selectionArgv, "_created_time DESC");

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


    /**
     * Needs at least one row. The flags at columns 5 and 14 are true for any non-zero value.
     */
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


 /**
  * Reads all notifications, newest update first. Column 12 is true only when it equals 1.
  */
 public static Notification[] getNotifications() {
    	Notification[] result = null;
    	resolver = context.getContentResolver();
        Cursor cursor = null;

        try {
            cursor = resolver.query(NotificationsTable.uri, null, null, null, "_update_time DESC");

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
    	// result starts as -203 and becomes the list size, which is returned after all batches are
    	// sent.
    	int result = -203;
    	if (commentArrayList == null) return result;

    	int limit = 200;
    	result = commentArrayList.size();
        if (result <= 0) return -203;

        resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        StringBuilder sql = new StringBuilder();

        // max moves up by 200 per pass and i jumps to max after the send, so 450 comments give
        // 0-199, 200-399 and 400-449.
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

				// Belong type and server type are written unquoted; the text fields use the
				// NULL-or-quoted rule.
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

				// The like flag is written as 1 or 0, followed by post time and like count, which
				// ends the row.
				sql.append(!comment.isLike() ? ("0" + ",") : ("1" + ","));

				sql.append(String.valueOf(comment.getPostTime()) + ",");

				sql.append(comment.getLikeCount());
			} // for j

			values.clear();
			values.put("SQL syntax", sql.toString());
			resolver.insert(CommentsTable.uri, values);
			i = max;
		} // for i

		return result;
	} // insertComments

    /**
     * Returns the first album with that server id and type, or null for an empty id, no rows or a
     * caught exception. The Throwable branch closes the cursor and rethrows errors that are not
     * exceptions.
     */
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

    /**
     * Same pattern for events, ordered by _end_time, so the earliest-ending match is returned. An
     * empty id or type 0 returns null.
     */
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

    /**
     * A non-positive type does nothing.
     */
    public static void deleteRecentPeopleByServerType(int nType) {
        if (nType > 0) {
            resolver = context.getContentResolver();
            String[] ids = new String[]{Integer.toString(nType)};
            resolver.delete(GroupPeopleTable.recentPeopleUri, "_server_type = ? ", ids);
        }
    }

    // Expects a cursor holding at least one row.
    private static Event[] readEvents(Cursor cursor) {
        // Column 8 counts as true only when it equals 1. i2 just advances the index after each
        // row.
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

    /**
     * Lists friend requests sorted case-insensitively by name through UPPER(_name). Returns null
     * when there are none or on an exception.
     */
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

    /**
     * Collects the groups placed after order, deletes the group at order, and, if it was found,
     * moves each later group up one place. With orders 1-5, deleting 3 turns 4 and 5 into 3 and 4.
     * Returns the deleted-row count.
     */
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
                    // Each new order is the old one minus 1, paired with the id in ids for
                    // updateOrder.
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
        // The delete runs even if the read above failed; in that case ids is null and updateOrder
        // returns -100 without changes.
        int result = resolver.delete(GroupsTable.uri, "_order = ? ", new String[]{String.valueOf(order)});
        if (result > 0) {
            // Shift the following groups down by one position.
            updateOrder(ids, orders);
        }
        return result;
    }

    /**
     * Renames the group at the given order using the shared resolver as left by an earlier call.
     * Returns the changed count, or -100 if the update throws.
     */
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
        // Returns -203 for a null or empty list, and the list size after all batches otherwise.
        // Each statement is also written to the log under the DBManager tag.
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
                    // end grows by 200 up to nSize and begin by 200, so 450 threads give 0-199,
                    // 200-399 and 400-449.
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
                            // Server type, update time and message count are bare numbers; the
                            // read and draft flags are 1 or 0; other fields are quoted or NULL.
                            // Draft content ends the row without a comma.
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

    /**
     * Returns the first person with that server id and type, or null for an empty id, no row or a
     * caught exception.
     */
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

    /**
     * Deletes every member row of one group. Returns the count, or -1 if the delete throws.
     */
    public static int deleteGroupMembers(int id) {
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
        // Returns -203 for a null or empty list, and the list size after all batches otherwise.
        // Batches advance by 200 like insertMessageThreads.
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
                            // The guest-list flag is written as 1 or 0; the three times follow as
                            // bare numbers.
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

	/**
	 * Returns the first request from senderId for one server type, or null when there is none or
	 * on an exception.
	 */
	public static FriendRequest getFriendRequest(int serviceType, String senderId) {
		FriendRequest request = null;
		resolver = context.getContentResolver();
		Cursor cursor = null;
		try {
			cursor = resolver.query(FriendRequestsTable.uri, null, "_server_type = ? AND _people_id = ?", new String[]{String.valueOf(serviceType), senderId}, null);
			FriendRequest[] requests;
			if (cursor != null && cursor.getCount() > 0) {
				requests = readFriendRequests(cursor);
			} else {
				requests = null;
			}

			if (requests != null) {
				request = requests[0];
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 释放空间
			if (cursor != null) {
				cursor.close();
			}
		}

		return request;
	}

	/**
	 * Type 0 returns null without a query; otherwise it returns the first main-table post with
	 * that server id and type.
	 */
	public static Post getPost(String postId, int serviceType) {
		Post result = null;
		if (serviceType != 0) {
			Cursor cursor = null;
			resolver = context.getContentResolver();
			try {
				cursor = resolver.query(PostsTable.postsUri, null, "_server_id = ? AND _server_type = ?", new String[]{postId, String.valueOf(serviceType)}, null);
				if (cursor != null && cursor.getCount() > 0) {
					result = parsePosts(cursor)[0];
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return result;
	}

	/**
	 * Type 0 passes a null selection, which deletes every message row; any other type deletes only
	 * its own rows.
	 */
	public static int deleteMessagesByType(int serviceType) {
		int line = 0;
		String where;
		String[] selectionArgs = null;
		resolver = context.getContentResolver();
		if (serviceType == 0) {
			where = null;
		} else {
			where = "_server_type = ? ";
			selectionArgs = new String[]{String.valueOf(serviceType)};
		}
		line = resolver.delete(MessagesTable.uri, where, selectionArgs);
		return line;
	}

	/**
	 * Type 0 drops both the selection and its arguments, so every friend request is deleted;
	 * otherwise only one sender's request of one type is removed.
	 */
	public static int deleteFriendRequests(int serviceType, String senderId) {
		int line = 0;
		String where = null;
		resolver = context.getContentResolver();
		String[] selectionArgs = new String[]{String.valueOf(serviceType), senderId};
		if (serviceType == 0) {
			selectionArgs = null;
		} else {
			where = "_server_type = ? AND _people_id = ? ";
		}
		line = resolver.delete(FriendRequestsTable.uri, where, selectionArgs);
		return line;
	}

	/**
	 * Marks one stored notification read. Returns the number of rows updated.
	 */
	public static int markNotificationRead(int serviceType, String notificationId) {
		resolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		values.put("_is_read", 1);
		return resolver.update(NotificationsTable.uri, values, "_server_type = ? AND _server_id = ? ",
				new String[] { String.valueOf(serviceType), notificationId });
	}

	/**
	 * Returns -203 for a null or empty list, else the size. Each batch of up to 200 notifications
	 * becomes one statement.
	 */
	public static int insertNotifications(ArrayList<Notification> notifications) {
		int line = -203;
		if (notifications != null) {
			int size = notifications.size();
			if (size > 0) {
				line = size;
				resolver = context.getContentResolver();

				ContentValues values = new ContentValues();
				int index = 0;
				int length;
				StringBuilder sql = new StringBuilder();
				// inserts are sent in batches of 200 rows
				while (index < size) {
					// length is the batch end, min(index + 200, size), and index jumps to it after
					// the send.
					if (index + 200 >= size) {
						length = size;
					} else {
						length = index + 200;
					}
					sql.setLength(0);
					sql.append("insert into DBNotifications (");
					sql.append("_server_type,");
					sql.append("_server_id,");
					sql.append("_sender_id,");
					sql.append("_sender_name,");
					sql.append("_sender_pic,");
					sql.append("_create_time,");
					sql.append("_update_time,");
					sql.append("_title,");
					sql.append("_body,");
					sql.append("_href,");
					sql.append("_app_icon,");
					sql.append("_is_read,");
					sql.append("_type,");
					sql.append("_target_id) ");
					Notification notification;
					for (int i = index; i < length; i++) {
						notification = notifications.get(i);
						if (notification != null) {
							if (i > index) {
								sql.append(" union ");
							}
							sql.append("select ");
							sql.append(notification.getServiceType() + ",");
							if (notification.getNotificationId() == null || notification.getNotificationId().length() == 0 || notification.getNotificationId().equals("null")) {
								sql.append(null + ",");
							} else {
								String notificationId = notification.getNotificationId();
								// Quotes are doubled only when present, which gives the same text
								// as an unconditional replace.
								if (notificationId.contains("'")) {
									notificationId = notificationId.replace("'", "''");
								}
								sql.append("'" + notificationId + "',");
							}
							if (notification.getSenderId() == null || notification.getSenderId().length() == 0 || notification.getSenderId().equals("null")) {
								sql.append(null + ",");
							} else {
								String senderId = notification.getSenderId();
								if (senderId.contains("'")) {
									senderId = senderId.replace("'", "''");
								}
								sql.append("'" + senderId + "',");
							}
							if (notification.getSenderName() == null || notification.getSenderName().length() == 0 || notification.getSenderName().equals("null")) {
								sql.append(null + ",");
							} else {
								String senderName = notification.getSenderName();
								if (senderName.contains("'")) {
									senderName = senderName.replace("'", "''");
								}
								sql.append("'" + senderName + "',");
							}
							if (notification.getSenderPic() == null || notification.getSenderPic().length() == 0 || notification.getSenderPic().equals("null")) {
								sql.append(null + ",");
							} else {
								String senderPic = notification.getSenderPic();
								if (senderPic.contains("'")) {
									senderPic = senderPic.replace("'", "''");
								}
								sql.append("'" + senderPic + "',");
							}
							sql.append(notification.getCreateTime() + ",");
							sql.append(notification.getUpdateTime() + ",");
							if (notification.getTitle() == null || notification.getTitle().length() == 0 || notification.getTitle().equals("null")) {
								sql.append(null + ",");
							} else {
								String title = notification.getTitle();
								if (title.contains("'")) {
									title = title.replace("'", "''");
								}
								sql.append("'" + title + "',");
							}
							if (notification.getBody() == null || notification.getBody().length() == 0 || notification.getBody().equals("null")) {
								sql.append(null + ",");
							} else {
								String body = notification.getBody();
								if (body.contains("'")) {
									body = body.replace("'", "''");
								}
								sql.append("'" + body + "',");
							}
							if (notification.getHref() == null || notification.getHref().length() == 0 || notification.getHref().equals("null")) {
								sql.append(null + ",");
							} else {
								String href = notification.getHref();
								if (href.contains("'")) {
									href = href.replace("'", "''");
								}
								sql.append("'" + href + "',");
							}
							if (notification.getAppIcon() == null || notification.getAppIcon().length() == 0 || notification.getAppIcon().equals("null")) {
								sql.append(null + ",");
							} else {
								String appIcon = notification.getAppIcon();
								if (appIcon.contains("'")) {
									appIcon = appIcon.replace("'", "''");
								}
								sql.append("'" + appIcon + "',");
							}
							// The read flag is written as 1 or 0 and the type as a bare number;
							// the target id ends the row without a comma.
							sql.append((notification.isRead() ? 1 : 0) + ",");
							sql.append(notification.getType() + ",");
							if (notification.getTargetId() == null || notification.getTargetId().length() == 0 || notification.getTargetId().equals("null")) {
								sql.append((String) null);
							} else {
								String targetId = notification.getTargetId();
								if (targetId.contains("'")) {
									targetId = targetId.replace("'", "''");
								}
								sql.append("'" + targetId + "'");
							}
						}
					}
					values.clear();
					values.put("SQL syntax", sql.toString());
					resolver.insert(NotificationsTable.uri, values);
					index = length;
				}
			}
		}
		return line;
	}

	/**
	 * Reads comments with _belong_type 0 for one post, oldest first. Type 0 drops the server type
	 * filter, and a null id returns null.
	 */
	public static Comment[] getPostComments(String postsId, int serviceType) {
		Comment[] comments = null;
		Cursor cursor = null;
		resolver = context.getContentResolver();
		if (postsId != null) {
			try {
				if (serviceType != 0) {
					cursor = resolver.query(CommentsTable.uri, null, "_belong_type = ? AND _belong_id = ? AND _server_type = ? ", new String[]{Integer.toString(0), postsId, String.valueOf(serviceType)}, "_created_time");
				} else {
					cursor = resolver.query(CommentsTable.uri, null, "_belong_type = ? AND _belong_id = ? ", new String[]{Integer.toString(0), postsId}, "_created_time");
				}
				if (cursor != null && cursor.getCount() > 0) {
					comments = readComments(cursor);
				}
			} catch (Exception e) {
				e.printStackTrace();
				comments = null;
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return comments;
	}

	/**
	 * Type 0 passes a null selection, which clears every thread; other types delete only their
	 * own.
	 */
	public static int deleteMessageThreadsByType(int serviceType) {
		int line = 0;
		String where;
		String[] args = null;
		resolver = context.getContentResolver();
		if (serviceType == 0) {
			where = null;
		} else {
			where = "_server_type = ? ";
			args = new String[]{String.valueOf(serviceType)};
		}
		line = resolver.delete(MessageThreadsTable.uri, where, args);
		return line;
	}

	/**
	 * Builds one UPDATE whose SET clauses are CASE expressions keyed by _server_id, so each listed
	 * post gets its own values in one statement. Posts a and b give "set _updated_time = CASE when
	 * _server_id = 'a' then t1 when _server_id = 'b' then t2 END, ..." with "where _server_id in
	 * ('a', 'b')". Returns -203 for null or empty input and 0 otherwise.
	 */
	public static int updatePosts(ArrayList<Post> posts) {
		int line = -203;
		if (posts != null) {
			int size = posts.size();
			if (size > 0) {
				line = 0;
				resolver = context.getContentResolver();

				ContentValues values = new ContentValues();
				StringBuffer sql = new StringBuffer();
				try {
					values.clear();
					sql.setLength(0);
					sql.append("update DBPosts");
					int i;
					for (i = 0; i < size; i++) {
						if (i == 0) {
							sql.append(" set _updated_time = CASE");
						}
						sql.append(" when _server_id = '" + String.valueOf(posts.get(i).getServerId()).replace("'", "''") + "' then " + posts.get(i).getUpdateTime());
					}
					sql.append(" END");
					for (i = 0; i < size; i++) {
						if (i == 0) {
							sql.append(", _comment_num = CASE");
						}
						sql.append(" when _server_id = '" + String.valueOf(posts.get(i).getServerId()).replace("'", "''") + "' then " + posts.get(i).getCommentNumber());
					}
					sql.append(" END");
					for (i = 0; i < size; i++) {
						if (i == 0) {
							sql.append(", _like_count = CASE");
						}
						sql.append(" when _server_id = '" + String.valueOf(posts.get(i).getServerId()).replace("'", "''") + "' then " + posts.get(i).getLikeCount());
					}
					sql.append(" END");
					for (i = 0; i < size; i++) {
						if (i == 0) {
							sql.append(", _islike = CASE");
						}
						sql.append(" when _server_id = '" + String.valueOf(posts.get(i).getServerId()).replace("'", "''") + "' then " + (posts.get(i).isLike() ? 1 : 0));
					}
					sql.append(" END");
					sql.append(" where _server_id in (");
					for (i = 0; i < size; i++) {
						if (i > 0) {
							sql.append(", ");
						}
						sql.append("'" + String.valueOf(posts.get(i).getServerId()).replace("'", "''") + "'");
					}
					sql.append(")");

					values.put("SQL syntax", sql.toString());
					// The statement goes under "SQL syntax" with no selection. A null element
					// throws inside the try and is only logged.
					resolver.update(PostsTable.postsUri, values, null, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return line;
	}

	/**
	 * Reads comments with _belong_type 1 for one photo, oldest first. Type 0 drops the server type
	 * filter, and a null id returns null.
	 */
	public static Comment[] getPhotoComments(String photoId, int serviceType) {
		Comment[] comments = null;
		Cursor cursor = null;
		resolver = context.getContentResolver();
		if (photoId != null) {
			try {
				if (serviceType != 0) {
					cursor = resolver.query(CommentsTable.uri, null, "_belong_type = ? AND _belong_id = ? AND _server_type = ? ", new String[]{Integer.toString(1), photoId, String.valueOf(serviceType)}, "_created_time");
				} else {
					cursor = resolver.query(CommentsTable.uri, null, "_belong_type = ? AND _belong_id = ? ", new String[]{Integer.toString(1), photoId}, "_created_time");
				}
				if (cursor != null && cursor.getCount() > 0) {
					comments = readComments(cursor);
				}
			} catch (Exception e) {
				e.printStackTrace();
				comments = null;
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return comments;
	}

	/**
	 * Type 0 passes a null selection, which deletes every event; other types delete only their
	 * own.
	 */
	public static int deleteEventsByServerType(int serviceType) {
		int line = 0;
		String where;
		String[] args = null;
		resolver = context.getContentResolver();
		if (serviceType == 0) {
			where = null;
		} else {
			where = "_server_type = ? ";
			args = new String[]{String.valueOf(serviceType)};
		}

		line = resolver.delete(EventsTable.uri, where, args);
		return line;
	}

	/**
	 * Same CASE-per-column update for threads. Text values pass through String.valueOf, so a null
	 * subject or snippet is written as the text 'null'. Returns -203 for null or empty input and 0
	 * otherwise.
	 */
	public static int updateMessageThreads(ArrayList<MessageThread> messageThreads) {
		int line = -203;
		if (messageThreads != null) {
			int size = messageThreads.size();
			if (size > 0) {
				line = 0;
				resolver = context.getContentResolver();

				ContentValues values = new ContentValues();
				StringBuffer sql = new StringBuffer();
				try {
					values.clear();
					sql.setLength(0);
					sql.append("update DBMessageThreads");
					int i;
					for (i = 0; i < size; i++) {
						if (i == 0) {
							sql.append(" set _subject = CASE");
						}
						sql.append(" when _server_id = '" + String.valueOf(messageThreads.get(i).getThreadId()).replace("'", "''") + "' then '" + String.valueOf(messageThreads.get(i).getSubject()).replace("'", "''") + "'");
					}
					sql.append(" END");
					for (i = 0; i < size; i++) {
						if (i == 0) {
							sql.append(", _updated_time = CASE");
						}
						sql.append(" when _server_id = '" + String.valueOf(messageThreads.get(i).getThreadId()).replace("'", "''") + "' then " + messageThreads.get(i).getUpdateTime());
					}
					sql.append(" END");
					for (i = 0; i < size; i++) {
						if (i == 0) {
							sql.append(", _is_read = CASE");
						}
						sql.append(" when _server_id = '" + String.valueOf(messageThreads.get(i).getThreadId()).replace("'", "''") + "' then " + (messageThreads.get(i).isRead() ? 1 : 0));
					}
					sql.append(" END");
					for (i = 0; i < size; i++) {
						if (i == 0) {
							sql.append(", _message_count = CASE");
						}
						sql.append(" when _server_id = '" + String.valueOf(messageThreads.get(i).getThreadId()).replace("'", "''") + "' then " + messageThreads.get(i).getMessagesCount());
					}
					sql.append(" END");
					for (i = 0; i < size; i++) {
						if (i == 0) {
							sql.append(", _recipients = CASE");
						}
						sql.append(" when _server_id = '" + String.valueOf(messageThreads.get(i).getThreadId()).replace("'", "''") + "' then '" + String.valueOf(messageThreads.get(i).getRecipients()).replace("'", "''") + "'");
					}
					sql.append(" END");
					for (i = 0; i < size; i++) {
						if (i == 0) {
							sql.append(", _snippet = CASE");
						}
						sql.append(" when _server_id = '" + String.valueOf(messageThreads.get(i).getThreadId()).replace("'", "''") + "' then '" + String.valueOf(messageThreads.get(i).getSnippet()).replace("'", "''") + "'");
					}
					sql.append(" END");
					for (i = 0; i < size; i++) {
						if (i == 0) {
							sql.append(", _snippet_author_id = CASE");
						}
						sql.append(" when _server_id = '" + String.valueOf(messageThreads.get(i).getThreadId()).replace("'", "''") + "' then '" + String.valueOf(messageThreads.get(i).getSnippetAuthorId()).replace("'", "''") + "'");
					}
					sql.append(" END");
					for (i = 0; i < size; i++) {
						if (i == 0) {
							sql.append(", _snippet_author_name = CASE");
						}
						sql.append(" when _server_id = '" + String.valueOf(messageThreads.get(i).getThreadId()).replace("'", "''") + "' then '" + String.valueOf(messageThreads.get(i).getSnippetAuthorName()).replace("'", "''") + "'");
					}
					sql.append(" END");
					for (i = 0; i < size; i++) {
						if (i == 0) {
							sql.append(", _snippet_author_pic = CASE");
						}
						sql.append(" when _server_id = '" + String.valueOf(messageThreads.get(i).getThreadId()).replace("'", "''") + "' then '" + String.valueOf(messageThreads.get(i).getSnippetAuthorPic()).replace("'", "''") + "'");
					}
					sql.append(" END");
					for (i = 0; i < size; i++) {
						if (i == 0) {
							sql.append(", _parent_message_id = CASE");
						}
						sql.append(" when _server_id = '" + String.valueOf(messageThreads.get(i).getThreadId()).replace("'", "''") + "' then '" + String.valueOf(messageThreads.get(i).getParentMessageId()).replace("'", "''") + "'");
					}
					sql.append(" END");
					for (i = 0; i < size; i++) {
						if (i == 0) {
							sql.append(", _parent_thread_id = CASE");
						}
						sql.append(" when _server_id = '" + String.valueOf(messageThreads.get(i).getThreadId()).replace("'", "''") + "' then '" + String.valueOf(messageThreads.get(i).getParentThreadId()).replace("'", "''") + "'");
					}
					sql.append(" END");
					for (i = 0; i < size; i++) {
						if (i == 0) {
							sql.append(", _is_draft = CASE");
						}
						sql.append(" when _server_id = '" + String.valueOf(messageThreads.get(i).getThreadId()).replace("'", "''") + "' then " + (messageThreads.get(i).isDraft() ? 1 : 0));
					}
					sql.append(" END");
					for (i = 0; i < size; i++) {
						if (i == 0) {
							sql.append(", _draft_content = CASE");
						}
						sql.append(" when _server_id = '" + String.valueOf(messageThreads.get(i).getThreadId()).replace("'", "''") + "' then '" + String.valueOf(messageThreads.get(i).getDraftContent()).replace("'", "''") + "'");
					}
					sql.append(" END");
					sql.append(" where _server_id in (");
					for (i = 0; i < size; i++) {
						if (i > 0) {
							sql.append(", ");
						}
						sql.append("'" + String.valueOf(messageThreads.get(i).getThreadId()).replace("'", "''") + "'");
					}
					sql.append(")");

					values.put("SQL syntax", sql.toString());
					// The statement goes under "SQL syntax" with no selection.
					resolver.update(PostsTable.postsUri, values, null, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return line;
	}

  /**
   * Returns the first comment with that server id and type. Type 0, no match or an exception gives
   * null.
   */
  public static Comment findComment(String commentId, int serverType)
  {
    Comment comment = null;
    if (serverType != 0)
    {
      resolver = context.getContentResolver();
      Cursor cursor = null;
      try
      {
        cursor = resolver.query(CommentsTable.uri, null,
          "_server_id = ? AND _server_type = ?", new String[]{commentId,
            String.valueOf(serverType)}, null);
        if ((cursor != null) && (cursor.getCount() > 0))
          comment = readComments(cursor)[0];
      }
      catch (Exception e)
      {
        e.printStackTrace();
        comment = null;
      }
      finally
      {
        if (cursor != null)
          cursor.close();
      }
    }
    return comment;
  }

  /**
   * Type 0 drops both the selection and its arguments, which deletes every notification.
   */
  public static int deleteNotificationsByServerType(int serverType)
  {
    resolver = context.getContentResolver();
    String whereClause = null;
    String[] selectionArgs = { String.valueOf(serverType) };
    if (serverType == 0)
    {
      whereClause = null;
      selectionArgs = null;
    }
    else
    {
      whereClause = "_server_type = ? ";
    }
    return resolver.delete(NotificationsTable.uri, whereClause,
      selectionArgs);
  }

  /**
   * Returns -203 for null or empty input. Otherwise it sends batches of up to 200 rows, with
   * server type bare and people id, name and icon quoted or NULL, and returns the list size.
   */
  public static int insertFriendRequests(ArrayList<FriendRequest> friendRequests)
  {
    if (friendRequests == null)
      return -203;
    int length = friendRequests.size();
    if (length <= 0)
      return -203;
    resolver = context.getContentResolver();
    int unitStart = 0;
    int unitEnd = 0;
    StringBuilder bufferSql = new StringBuilder();
    ContentValues values = new ContentValues();
    // The provider runs the statement stored under "SQL syntax"; rows go in batches of 200.
    while (unitStart < length)
    {
      // unitEnd is min(unitStart + 200, length), so 450 requests give 0-199, 200-399 and 400-449.
      if (unitStart + 200 >= length)
        unitEnd = length;
      else
        unitEnd = unitStart + 200;
      bufferSql.setLength(0);
      bufferSql.append("insert into DBFriendRequests (");
      bufferSql.append("_server_type,");
      bufferSql.append("_people_id,");
      bufferSql.append("_name,");
      bufferSql.append("_icon) ");
      for (int i = unitStart; i < unitEnd; ++i)
      {
        FriendRequest friendRequest = friendRequests.get(i);
        if (friendRequest == null)
          continue;
        if (i > unitStart)
          bufferSql.append(" union ");
        bufferSql.append("select ");
        bufferSql.append(friendRequest.getServerType() + ",");
        if ((friendRequest.getPeopleId() == null)
          || (friendRequest.getPeopleId().length() == 0)
          || (friendRequest.getPeopleId().equals("null")))
          bufferSql.append(null + ",");
        else
          bufferSql.append("'"
            + friendRequest.getPeopleId().replace("'", "''") + "',");
        if ((friendRequest.getName() == null)
          || (friendRequest.getName().length() == 0)
          || (friendRequest.getName().equals("null")))
          bufferSql.append(null + ",");
        else
          bufferSql.append("'" + friendRequest.getName().replace("'", "''")
            + "',");
        if ((friendRequest.getIcon() == null)
          || (friendRequest.getIcon().length() == 0)
          || (friendRequest.getIcon().equals("null")))
          bufferSql.append("null");
        else
          bufferSql.append("'" + friendRequest.getIcon().replace("'", "''")
            + "'");
      }
      values.clear();
      values.put("SQL syntax", bufferSql.toString());
      resolver.insert(PeopleTable.peopleUri, values);
      unitStart += 200;
    }
    return length;
  }

  /**
   * Returns the first account of the server type, or null when there is none. The query runs
   * before the try, so an exception it throws leaves this method.
   */
  public static Account getAccount(int serverType)
  {
    Account account = null;
    resolver = context.getContentResolver();
    String where = "_server_type = ?";
    String[] selectionArgs = { Integer.toString(serverType) };
    Cursor cursor = resolver.query(AccountsTable.uri, null, where,
      selectionArgs, null);
    try
    {
      if (cursor.moveToFirst())
        account = readAccounts(cursor)[0];
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
    return account;
  }

  /**
   * Looks up the group row at order (null if there is none), then its member server ids and types,
   * then loads those people through queryPeoplesByServerIds. A group without members gets a null
   * member list.
   */
  public static Group getGroupByOrder(int order)
  {
    resolver = context.getContentResolver();
    String where = "_order";

    Cursor cursor = null;
    int groupId = 0;
    String name = null;
    boolean isFilter = true;

    try
    {
      cursor = resolver.query(GroupsTable.uri, null, where + " = ? ",
        new String[]{String.valueOf(order)}, null);
      if (cursor.moveToFirst())
      {
        groupId = cursor.getInt(0);
        name = cursor.getString(2);
        isFilter = (cursor.getInt(3) != 0);
      }
      else
      {
        return null;
      }
    }
    catch (Exception e)
    {
      // If the first query throws, groupId stays 0 and isFilter stays true, and the method goes on
      // to read the members of group 0.
      e.printStackTrace();
      isFilter = true;
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
    where = "_group_id";

    Group group = null;
    People[] members = null;
    String[] serverIds = null;
    int[] serverTypes = null;
    try
    {
      cursor = resolver.query(GroupPeopleTable.groupPeopleUri,
        new String[]{"_server_id",
          "_server_type"}, where + " = ?",
        new String[]{String.valueOf(groupId)}, null);
      // The parallel id and type arrays are sized from the row count before the cursor is walked.
      int length = cursor.getCount();
      int index = 0;
      if (length > 0)
      {
        serverIds = new String[length];
        serverTypes = new int[length];
        if (cursor.moveToFirst())
          do
          {
            serverIds[index] = cursor.getString(0);
            serverTypes[index] = cursor.getInt(1);
            index++;
          }
          while (cursor.moveToNext());
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
    if (serverIds != null)
    {
      members = queryPeoplesByServerIds(serverIds, serverTypes);
      group = new Group(groupId, order, name, members, isFilter);
    }
    else
    {
      group = new Group(groupId, order, name, null, isFilter);
    }
    return group;
  }

  /**
   * Same two-step read keyed by _id. Returns null when the group row is missing or the member read
   * throws.
   */
  public static Group getGroupById(int groupId)
  {
    resolver = context.getContentResolver();
    Group group = null;
    People[] members = null;
    Cursor cursor = null;
    String name = null;
    int order = 0;
    boolean isFilter = true;
    try
    {
      cursor = resolver.query(GroupsTable.uri, null,
        "_id = ? ",
        new String[]{String.valueOf(groupId)}, null);
      if (cursor.moveToFirst())
      {
        order = cursor.getInt(1);
        name = cursor.getString(2);
        isFilter = (cursor.getInt(3) != 0);
      }
      else
      {
        return null;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      isFilter = true;
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
    try
    {
      cursor = resolver.query(GroupPeopleTable.groupPeopleUri,
        new String[]{"_server_id",
          "_server_type"},
        "_group_id = ?",
        new String[]{String.valueOf(groupId)}, null);

      int length = cursor.getCount();
      int index = 0;
      if (length > 0)
      {
        String[] serverIds = new String[length];
        int[] serverTypes = new int[length];
        if (cursor.moveToFirst())
        {
          do
          {
            serverIds[index] = cursor.getString(0);
            serverTypes[index] = cursor.getInt(1);
            index++;

          }
          while (cursor.moveToNext());
          members = queryPeoplesByServerIds(serverIds, serverTypes);
        }
        group = new Group(groupId, order, name, members, isFilter);
      }
      else
      {
        group = new Group(groupId, order, name, null, isFilter);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      group = null;
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
    return group;
  }

  /**
   * Type 0 lists friends of all types; results are sorted case-insensitively by name.
   */
  public static People[] getFriends(int serverType)
  {
    resolver = context.getContentResolver();
    Cursor cursor = null;
    People[] peoples = null;
    StringBuffer buffer = new StringBuffer();
    buffer.append("UPPER(_name) ASC");
    try
    {
      if (serverType == 0)
        cursor = resolver.query(PeopleTable.peopleUri, null,
          "_isFriend = 1", null, buffer.toString());
      else
        cursor = resolver.query(PeopleTable.peopleUri, null,
          "_server_type = ? AND _isFriend = 1",
          new String[]{String.valueOf(serverType)}, buffer.toString());

      if ((cursor != null) && (cursor.getCount() > 0))
        peoples = parsePeople(cursor);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      peoples = null;
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
    return peoples;
  }

  /**
   * Resolves order to a group id, then reads that group's members. Returns null when the group has
   * no member rows. A missing group leaves groupId 0, so the members of group 0 are read instead.
   */
  public static People[] getGroupMembersByOrder(int order)
  {
    resolver = context.getContentResolver();
    Cursor cursor = null;
    int groupId = 0;
    try
    {
      cursor = resolver.query(GroupsTable.uri, null, "_order = ? ",
        new String[]{String.valueOf(order)}, null);
      if (cursor.moveToFirst())
        groupId = cursor.getInt(0);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      groupId = 0;
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }

    String[] serverIds = null;
    int[] serverTypes = null;
    try
    {
      cursor = resolver.query(GroupPeopleTable.groupPeopleUri,
        new String[]{"_server_id", "_server_type"},
        "_group_id = ? ",
        new String[]{String.valueOf(groupId)}, null);
      if (!cursor.moveToFirst())
        return null;
      int length = cursor.getCount();
      serverIds = new String[length];
      serverTypes = new int[length];
      int index = 0;
      do
      {
        serverIds[index] = cursor.getString(0);
        serverTypes[index] = cursor.getInt(1);
        index++;
      }
      while (cursor.moveToNext());
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
    // If the member query threw, serverIds is still null and queryPeoplesByServerIds returns null.
    return queryPeoplesByServerIds(serverIds, serverTypes);
  }

  /**
   * Type 0 reads all older posts, otherwise one type, newest first. The server type goes into the
   * statement as a number.
   */
  public static Post[] getOlderPosts(int serverType)
  {
    resolver = context.getContentResolver();
    Cursor cursor = null;
    Post[] posts = null;
    StringBuffer buffer = new StringBuffer();
    buffer.append("select * from DBOlderPosts");
    if (serverType == 0)
      buffer.append(" order by ");
    else
      buffer.append(" where _server_type = " + serverType + " order by ");
    buffer.append("_created_time");
    buffer.append(" DESC ");

    String sql = buffer.toString();
    String message = "sqlsyntax : " + sql;
    try
    {
      cursor = resolver.query(PostsTable.olderPostsUri, null, sql, null,
        "SQL syntax");

      if ((cursor != null) && (cursor.getCount() > 0))
        posts = parsePosts(cursor);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
    return posts;
  }

  /**
   * Type 0 behaves like the overload without arguments and reads threads of every type.
   */
  public static MessageThread[] getMessageThreads(int serverType)
  {
    MessageThread[] threads = null;
    resolver = context.getContentResolver();
    Cursor cursor = null;
    try
    {
      if (serverType != 0)
        cursor = resolver.query(
          MessageThreadsTable.uri,
          null,
          "_server_type = ? ",
          new String[]{String.valueOf(serverType)},
          "_updated_time DESC");
      else
        cursor = resolver
          .query(
            MessageThreadsTable.uri,
            null,
            null,
            null,
            "_updated_time DESC");

      if ((cursor != null) && (cursor.getCount() > 0))
        threads = readThreads(cursor);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
    return threads;
  }

  /**
   * Type 0 drops both the selection and its arguments, which deletes every friend request.
   */
  public static int deleteFriendRequestsByServerType(int serverType)
  {
    resolver = context.getContentResolver();
    String whereClause = null;
    String[] selectionArgs = { String.valueOf(serverType) };
    if (serverType == 0)
    {
      whereClause = null;
      selectionArgs = null;
    }
    else
    {
      whereClause = "_server_type = ? ";
    }
    return resolver.delete(FriendRequestsTable.uri, whereClause,
      selectionArgs);
  }

  /**
   * Type 0 drops both the selection and its arguments, which deletes every event guest row.
   */
  public static int deleteEventGuestsByServerType(int serverType)
  {
    resolver = context.getContentResolver();
    String whereClause = null;
    String[] selectionArgs = { String.valueOf(serverType) };
    if (serverType == 0)
    {
      whereClause = null;
      selectionArgs = null;
    }
    else
    {
      whereClause = "_server_type = ? ";
    }
    return resolver.delete(EventGuestTable.uri, whereClause,
      selectionArgs);
  }

  /**
   * An instance method because the comparator receives this. It reads recent rows by _group_id
   * DESC, which insertRecentPeople fills with the insert time in milliseconds, so the newest
   * batches come first.
   */
  public final People[] getRecentPeople(int serverType)
  {
    resolver = context.getContentResolver();
    Cursor cursor = null;
    People[] array = null;
    String sql = "select * from DBRecentPeople";
    if (serverType == 0) {
      sql = sql + " order by _group_id DESC";
    } else {
      sql = sql + " where _server_type = " + serverType + " order by _group_id DESC";
    }
    try{
      cursor = resolver.query(GroupPeopleTable.recentPeopleUri, null,
              sql, null, "SQL syntax");
      if (cursor.moveToFirst())
      {
        int length = cursor.getCount();
        if (length > 0)
        {
          String[] serverIds = new String[length];
          int[] serverTypes = new int[length];
          int index = 0;
          do
          {
            // Column 4 is taken as the server id and column 3 as the server type.
            serverIds[index] = cursor.getString(4);
            serverTypes[index] = cursor.getInt(3);
            index++;
          }while (cursor.moveToNext());

          // The people come back grouped by type in HashMap order, then Arrays.sort reorders them
          // with a PeopleComparator built from the ids in the cursor's order.
          array = queryPeoplesByServerIds(serverIds, serverTypes);
          Arrays.sort(array, new PeopleComparator(this, serverIds));
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally {
      if (cursor != null)
        cursor.close();
    }
    return array;
  }

}
