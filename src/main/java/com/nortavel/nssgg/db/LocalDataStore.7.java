package com.nortavel.nssgg.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import com.nortavel.nssgg.data.Comment;
import com.nortavel.nssgg.data.FriendRequest;
import com.nortavel.nssgg.data.MessageThread;
import com.nortavel.nssgg.data.Notification;
import com.nortavel.nssgg.data.Post;

import java.util.ArrayList;

public final class LocalDataStore {

	private static Context context;
	private static ContentResolver resolver;

	public static FriendRequest getFriendRequest(int serviceType, String senderId) {
		FriendRequest request = null;
		// Every method reads context without a check, so context must be set before any of them is
		// called.
		resolver = context.getContentResolver();
		Cursor cursor = null;
		try {
			// The sender id is bound as a selection argument, so quotes in it need no escaping.
			cursor = resolver.query(FriendRequestsTable.uri, null, "_server_type = ? AND _people_id = ?", new String[]{String.valueOf(serviceType), senderId}, null);
			FriendRequest[] requests;
			// An empty result leaves requests null, and the method returns null.
			if (cursor != null && cursor.getCount() > 0) {
				requests = readFriendRequests(cursor);
			} else {
				requests = null;
			}

			if (requests != null) {
				// Only the first matching request is returned when several rows match.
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

	public static Post getPost(String postId, int serviceType) {
		Post result = null;
		// Type 0 never queries and always returns null.
		if (serviceType != 0) {
			Cursor cursor = null;
			resolver = context.getContentResolver();
			try {
				cursor = resolver.query(LinkPostsTable.postsUri, null, "_server_id = ? AND _server_type = ?", new String[]{postId, String.valueOf(serviceType)}, null);
				if (cursor != null && cursor.getCount() > 0) {
					// Only the first matching post is returned.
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

	public static int deleteNotificationsByType(int serviceType) {
		int line = 0;
		String where;
		String[] selectionArgs = null;
		resolver = context.getContentResolver();
		// Type 0 passes no where clause, so every row at the uri is deleted.
		if (serviceType == 0) {
			where = null;
		} else {
			where = "_server_type = ? ";
			selectionArgs = new String[]{String.valueOf(serviceType)};
		}
		line = resolver.delete(MessagesTable.uri, where, selectionArgs);
		return line;
	}

	public static int deleteFriendRequests(int serviceType, String senderId) {
		int line = 0;
		String where = null;
		resolver = context.getContentResolver();
		String[] selectionArgs = new String[]{String.valueOf(serviceType), senderId};
		// Type 0 deletes every row at the uri and ignores senderId. The arguments are cleared
		// along with the clause because arguments without placeholders would not match.
		if (serviceType == 0) {
			selectionArgs = null;
		} else {
			where = "_server_type = ? AND _people_id = ? ";
		}
		line = resolver.delete(FriendRequestsTable.uri, where, selectionArgs);
		return line;
	}

	public static int insertNotifications(ArrayList<Notification> notifications) {
		int line = -203;
		if (notifications != null) {
			int size = notifications.size();
			if (size > 0) {
				// The result is the number of notifications handed in, counting null entries, and
				// not the number of rows written. -203 is returned only for a null or empty list.
				line = size;
				resolver = context.getContentResolver();

				ContentValues values = new ContentValues();
				int index = 0;
				int length;
				StringBuilder sql = new StringBuilder();
				// inserts are sent in batches of 200 rows
				while (index < size) {
					// With 450 items the batches cover indexes 0 to 199, 200 to 399 and 400 to
					// 449. Once index + 200 reaches or passes size, the batch simply runs to the
					// end of the list.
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
								// Each notification contributes one "select" row, and the rows are
								// joined into a single insert. UNION also drops rows that are
								// exact duplicates within one batch.
								sql.append(" union ");
							}
							sql.append("select ");
							sql.append(notification.getServiceType() + ",");
							// Null, empty and the literal text "null" all become SQL NULL. A real
							// value equal to "null" therefore cannot be stored.
							if (notification.getNotificationId() == null || notification.getNotificationId().length() == 0 || notification.getNotificationId().equals("null")) {
								sql.append(null + ",");
							} else {
								String notificationId = notification.getNotificationId();
								// Doubling single quotes keeps a quoted SQL literal intact. For
								// example, it's becomes 'it''s'.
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
							// Numeric fields are written unquoted, exactly as Java prints them.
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
							// Booleans are stored as 1 or 0.
							sql.append((notification.isRead() ? 1 : 0) + ",");
							sql.append(notification.getType() + ",");
							if (notification.getTargetId() == null || notification.getTargetId().length() == 0 || notification.getTargetId().equals("null")) {
								// The last column takes no trailing comma because the column list
								// closes after _target_id.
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
					// The whole statement is passed under the "SQL syntax" key rather than as
					// column values, so the provider receives finished SQL text and not a row.
					values.put("SQL syntax", sql.toString());
					// One insert call is made per batch. The return value of each call is ignored,
					// so the method still reports size even if the provider stores fewer rows.
					resolver.insert(NotificationsTable.uri, values);
					index = length;
				}
			}
		}
		return line;
	}

	public static Comment[] getPostComments(String postsId, int serviceType) {
		Comment[] comments = null;
		Cursor cursor = null;
		resolver = context.getContentResolver();
		// A null id returns null without querying.
		if (postsId != null) {
			try {
				// Type 0 matches comments from every service type.
				if (serviceType != 0) {
					// A belong type of 0 selects comments on posts. The results are sorted oldest
					// first by _created_time.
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

	public static int deletePhotosByType(int serviceType) {
		int line = 0;
		String where;
		String[] args = null;
		resolver = context.getContentResolver();
		// Type 0 passes no where clause and removes every row at the uri.
		if (serviceType == 0) {
			where = null;
		} else {
			where = "_server_type = ? ";
			args = new String[]{String.valueOf(serviceType)};
		}
		line = resolver.delete(MessageThreadsTable.uri, where, args);
		return line;
	}

	public static int updatePosts(ArrayList<Post> posts) {
		int line = -203;
		if (posts != null) {
			int size = posts.size();
			if (size > 0) {
				// The result is 0 for any non-empty list, whatever the provider reports. -203
				// means a null or empty list.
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
							// Each column gets one CASE that maps every post's _server_id to its
							// new value. For two posts "a" and "b", this gives "set _updated_time
							// = CASE when _server_id = 'a' then 10 when _server_id = 'b' then 20
							// END".
							sql.append(" set _updated_time = CASE");
						}
						// String.valueOf turns a null id into the text "null", so the statement is
						// still built and that branch simply matches no row.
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
					// The IN list limits the update to the given ids. Without it, CASE would set
					// every other row's column to NULL, because there is no ELSE branch.
					sql.append(" where _server_id in (");
					for (i = 0; i < size; i++) {
						if (i > 0) {
							sql.append(", ");
						}
						sql.append("'" + String.valueOf(posts.get(i).getServerId()).replace("'", "''") + "'");
					}
					sql.append(")");

					values.put("SQL syntax", sql.toString());
					// The SQL goes in ContentValues and the where arguments are null, so the
					// provider has to run the text itself.
					resolver.update(LinkPostsTable.postsUri, values, null, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return line;
	}

	public static Comment[] getPhotoComments(String photoId, int serviceType) {
		Comment[] comments = null;
		Cursor cursor = null;
		resolver = context.getContentResolver();
		if (photoId != null) {
			try {
				if (serviceType != 0) {
					// A belong type of 1 selects comments on photos, using the same ordering and
					// type-0 rule as getPostComments.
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

	public static int deleteMessageThreadsByType(int serviceType) {
		int line = 0;
		String where;
		String[] args = null;
		resolver = context.getContentResolver();
		// Type 0 passes no where clause and removes every row at the uri.
		if (serviceType == 0) {
			where = null;
		} else {
			where = "_server_type = ? ";
			args = new String[]{String.valueOf(serviceType)};
		}

		line = resolver.delete(EventsTable.uri, where, args);
		return line;
	}

	public static int updateMessageThreads(ArrayList<MessageThread> messageThreads) {
		// -203 is returned for a null or empty list, and 0 otherwise.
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
							// This follows the same CASE-per-column pattern as updatePosts. All
							// text fields are quoted, so a null field is stored as the string
							// 'null' and not as SQL NULL.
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
					// The IN list keeps rows whose id is not in the list from having these columns
					// set to NULL.
					sql.append(" where _server_id in (");
					for (i = 0; i < size; i++) {
						if (i > 0) {
							sql.append(", ");
						}
						sql.append("'" + String.valueOf(messageThreads.get(i).getThreadId()).replace("'", "''") + "'");
					}
					sql.append(")");

					values.put("SQL syntax", sql.toString());
					resolver.update(LinkPostsTable.postsUri, values, null, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return line;
	}

}
