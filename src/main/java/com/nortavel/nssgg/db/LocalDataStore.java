package com.nortavel.nssgg.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.nortavel.nssgg.data.Account;
import com.nortavel.nssgg.data.Album;
import com.nortavel.nssgg.data.Comment;
import com.nortavel.nssgg.data.Event;
import com.nortavel.nssgg.data.Group;
import com.nortavel.nssgg.data.MessageThread;
import com.nortavel.nssgg.data.People;
import com.nortavel.nssgg.data.Photo;
import com.nortavel.nssgg.data.Post;

import java.util.ArrayList;
import java.util.List;

// Inserts, updates and deletes rows of the local database through the content resolver.
public final class LocalDataStore {

    private final static int BATCH_SIZE = 200;
    private static Context context;
    private static ContentResolver resolver;
    private final String sqlKey;

    /**
     * Every static method reads the Context stored here. An instance must be built before any of
     * them is called, or context is null.
     */
    public LocalDataStore(Context appContext) {
        sqlKey = "SQL syntax";
        context = appContext;
    }

    /**
     * Select non-null friends' id in given list and insert select result to DBRecentPeople
     */
    public static int insertRecentPeople(int serverType, List<String> list) {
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
        // Splits the list into batches of at most BATCH_SIZE ids, one insert statement per batch.
        // With 450 ids the batches are 0-200, 200-400 and 400-450. Each pass sets j to the batch
        // end and the next pass starts there.
        for (int i = 0, j = 0; i < count; i = j) {
            if (j + BATCH_SIZE < count) {
                j += BATCH_SIZE;
            } else {
                j = count;
            }
            // The builder is reused across batches, so it has to be emptied before each new
            // statement.
            selectStringBuilder.setLength(0);
            selectStringBuilder.append("insert into DBRecentPeople (")
                    .append("_group_id,")
                    .append("_server_type,")
                    .append("_account_id,")
                    .append("_server_id) ");
            // Null entries are skipped, so "first" tracks the first id actually written. This
            // keeps a leading " union " out of the statement.
            boolean first = true;
            for (int k = i; k < j; k++) {
                // A null entry adds no row, but the method still returns the full list size, nulls
                // included.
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

            values.clear();
            // The whole statement is handed to the provider under the "SQL syntax" key rather than
            // as column values. The provider behind TagsTable.uri is expected to run it as raw
            // SQL.
            values.put("SQL syntax", selectStringBuilder.toString());
            resolver.insert(TagsTable.uri, values);
        }
        // This is the input size, not the number of rows inserted. Insert results for each batch
        // are not checked.
        return count;
    }

    /**
     * Returns -100 for account id 0 or when the update throws. Otherwise it returns the number of
     * rows updated.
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
     * Inserts one row per member and stops at the first bad entry. Rows already inserted stay in
     * place. Returns -203 for a null array, -202 for a null member, -201 for a member without a
     * people id, and -200 when an insert fails. Otherwise it returns the number of rows inserted.
     */
    public static int insertGroupMembers(int groupId, People[] peoples) {
        resolver = context.getContentResolver();
        int n = 0;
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
            // An empty people id is treated the same as a missing one.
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
    public static int deleteCreatedBefore(long createAfter) {
        // Strictly earlier. A post whose created time equals the bound is kept.
        resolver = context.getContentResolver();
        return resolver.delete(PostsTable.postsUri,
                "_created_time < ? ", new String[]{String.valueOf(createAfter)});
    }

    /**
     * Delete post with Created_after later than given time and of given type
     */
    public static int deleteCreatedAfterOfType(long createAfter, int serverType) {
        // Server type 0 is rejected with -405 before any delete runs.
        if (serverType == 0) {
            return -405;
        }
        resolver = context.getContentResolver();
        // Strictly later. A post created exactly at the bound is kept.
        return resolver.delete(PostsTable.postsUri,
                "_created_time > ? AND _server_type = ? ",
                new String[]{String.valueOf(createAfter), String.valueOf(serverType)});
    }

    /**
     * Get the id of the inserted row.
     */
    public static int insertAccount(Account account) {
        // Returns -202 for a null account, -211 for an empty account name and -200 when the insert
        // fails. Otherwise it returns the new row id, which is also stored on the account.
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
        Uri uri = resolver.insert(AccountsTable.uri, values);
        if (uri != null) {
            // The new row id is read from the last segment of the returned uri. A non-numeric
            // segment makes Integer.valueOf throw NumberFormatException.
            id = Integer.valueOf(uri.getLastPathSegment());
            account.setId(id);
        } else {
            return -200;
        }
        return id;
    }

    /**
     * Matches rows on both server id and server type, so the same server id under another type is
     * left alone. Returns the number of rows updated, or -100 if the update throws.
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
            // The like flag is stored as 1 or 0.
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
        // Returns -202 for a null comment, -201 for an empty server id and -200 when the insert
        // fails. Otherwise it returns the new row id, which is also set on the comment.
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
     * Matches on server id only. Returns the number of rows updated, or -100 if the update throws.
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
        // Returns -202 for a null thread and -200 when the insert fails. Otherwise it returns the
        // new row id, which is also set on the thread. Unlike the other inserts, the thread id is
        // not checked for emptiness.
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
     * Returns -202 for a null person, -201 for an empty people id and -200 when the insert fails.
     * Otherwise it returns the new row id.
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
        // Returns -202 for a null photo or -200 when the insert fails. The server id is stored
        // without an emptiness check.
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
        // Like and video flags are stored as 1 or 0.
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
        return insertPostToTable(post, 0);
    }

    /**
     * whichTable 0 picks the posts table, 1 the wall posts table and 2 the older posts table. Any
     * other value inserts nothing and returns -200.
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
        // The check runs after some values are filled. An early return simply discards them.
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
     * Returns -202 for a null group, -222 for an empty display name and -200 when the insert
     * fails. Otherwise it returns the new row id, which is also set on the group.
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
     * Returns the number of updated rows, or -100 if the update throws.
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
        // Works like the batching in insertRecentPeople. Each statement covers at most BATCH_SIZE
        // albums, and 450 albums give three statements.
        for (int i = 0; i < count; i += BATCH_SIZE) {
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
            // Math.min keeps the last batch from reading past the list.
            final int end = Math.min(i + BATCH_SIZE, count);
            boolean first = true;
            for (int j = i; j < end; j++) {
                final Album aAlbum = albums.get(j);
                // Null albums are skipped. The returned count still includes them.
                if (aAlbum == null) continue;
                if (!first) selectStringBuilder.append(" union ");
                first = false;
                // The column order here must match the column list above it. Text fields that are
                // null, empty or the string "null" become SQL NULL. Other text fields are quoted,
                // with single quotes doubled. Numbers and the like flag are written unquoted, and
                // the flag is stored as 1 or 0.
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
            // Goes through the raw-SQL path under the same "SQL syntax" key. The provider's result
            // is not checked.
            final ContentValues values = new ContentValues();
            values.put("SQL syntax", selectStringBuilder.toString());
            resolver.insert(AlbumsTable.uri, values);
        }
        return count;
    }

}
