/*
 * Declares the social-network operations offered to the app. Getters such as getAccounts,
 * getPostsByPage or getMessages return data objects or arrays directly, while most int-returning
 * operations take a ResultCallback whose onResult carries a request code, a total and an error
 * code. A few setters take only a boolean or an int and return an int with no callback.
 */
package com.nortavel.social;

import com.nortavel.nssgg.data.Account;
import com.nortavel.nssgg.data.Album;
import com.nortavel.nssgg.data.Comment;
import com.nortavel.nssgg.data.Event;
import com.nortavel.nssgg.data.FriendRequest;
import com.nortavel.nssgg.data.Group;
import com.nortavel.nssgg.data.LinkPreview;
import com.nortavel.nssgg.data.Message;
import com.nortavel.nssgg.data.MessageThread;
import com.nortavel.nssgg.data.Notification;
import com.nortavel.nssgg.data.People;
import com.nortavel.nssgg.data.Photo;
import com.nortavel.nssgg.data.Post;

import java.util.List;

/**
 * Public interface for social network operations.
 */
public interface SnsApi {
	public int getStatus();

	public Account[] getAccounts();

	/**
	 * signIn takes just a String and no callback, unlike login and reLogin below, which both take
	 * a ResultCallback.
	 */
	public int signIn(String string);

	public int logout(ResultCallback callback);

	public void clearCache();

	public int refresh(ResultCallback callback);

	/**
	 * Group lookups by int: findItem takes the group id, getGroupAt its position.
	 */
	public Group findItem(int id);

	public Group[] getItems();

	public Group getGroupAt(int id);

	public int addGroup(Group group);

	/**
	 * Single-item lookups pair an int with a String id, as getPost, getPhoto, getEvent, getThread
	 * and getMessages do; getPerson takes the String first and the int second.
	 */
	public Post getPost(int id, String postId);

	public Comment[] getComments(String userId, int page);

	public Album[] getAlbums(String userId, int page);

	public Photo getPhoto(int albumId, String photoId);

	public People getPerson(String id, int personType);

	public Event getEvent(int calendarId, String eventId);

	public Event[] getEvents();

	public MessageThread getThread(int id, String externalId);

	public MessageThread[] getMessageThreads(int type);

	public Message[] getMessages(int id, String externalId);

	public int leaveThread(MessageThread thread);

	public int removeThread(MessageThread thread);

	public People[] getFriends(int type);

	public People[] getPeople(int type);

	public People[] getRecentContacts(int type);

	public FriendRequest[] getFriendRequests();

	public Notification[] getNotifications();

	public int cancelAll();

	public int setGroupName(int i, String id);

	public Post[] getPostsByPage(int categoryId);

	public Post[] getPostsByIds(String[] postIds);

	public Post[] getPostsByCategory(int postCategory);

	public int publishPostWithLink(int category, String rebroadcast, String from, String via, String text,
			LinkPreview linkPreview, ResultCallback callback);

	public int refreshPeople(int id, int actionId, ResultCallback callback);

	public int login(int requestId, String category, String actionId, ResultCallback callback);

	public int refreshThread(int id, int actionId, String text, ResultCallback callback);

	public int submitMediaAction(int requestId, int actionId, String actionType, String postId, String text,
			ResultCallback callback);

	public int addPostComment(int id, String name, ResultCallback callback);

	public int loadStatus(int id, ResultCallback callback);

	public int requestPage(String requestId, int userId, int maxLimit, ResultCallback callback);

	public int requestByKeyword(String keyword, ResultCallback callback);

	public int reportById(int id, ResultCallback callback);

	public int reportByName(int id, String name, ResultCallback callback);

	public int reportWithText(int id, String name, String text, ResultCallback callback);

	public int searchPeople(int requestId, int parentId, String targetId, ResultCallback callback);

	public int commentOnPhoto(int requestType, String category, String tags, ResultCallback callback);

	public int removeAccount(int id, ResultCallback callback);

	public int cancelByName(int id, String name, ResultCallback callback);

	public int updateCounter(int name, int tags, ResultCallback callback);

	public int updateCounterWithText(int hidden, int version, String callId, ResultCallback callback);

	/**
	 * These two setters take only a boolean and return an int, with no callback.
	 */
	public int setSyncPhotoEnabled(boolean muted);

	public int setSyncBirthdayEnabled(boolean online);

	public int deleteById(int id, ResultCallback callback);

	public int addPhotoComment(int id, String name, ResultCallback callback);

	public int reLogin(int id, String oldText, String newText, ResultCallback callback);

	public int updateSettings(boolean autoLang, int autoNotify, int viewType, String serviceType,
			ResultCallback callback);

	public int leaveGroupByUser(int cancel, int copyText, String recipients, String provider, int offset,
			ResultCallback callback);

	/**
	 * setEnabled and setVisible pair an int with a boolean and, like the setters above, take no
	 * callback.
	 */
	public int setEnabled(int locked, boolean enabled);

	public int setVisible(int voted, boolean visible);

	public int updateProfileAddress(int id, String impact, boolean actionId, ResultCallback callback);

	public int deleteDraft(String text, int version);

	public int mergeIds(int[] id, int[] linkSearch);

	public int acceptRequest(int requestId);

	public int searchPages(int id, int externalId, String selectHeaders, ResultCallback callback);

	/**
	 * From here to followPage, each of the eleven operations has the same shape: an int, a userId
	 * String and a ResultCallback, differing only by name.
	 */
	public int markReadWithCallback(int id, String userId, ResultCallback callback);

	public int favoriteItem(int id, String userId, ResultCallback callback);

	public int unfavoriteItem(int id, String userId, ResultCallback callback);

	public int like(int id, String userId, ResultCallback callback);

	public int followById(int id, String userId, ResultCallback callback);

	public int deleteMessageThread(int id, String userId, ResultCallback callback);

	public int cancelLike(int id, String userId, ResultCallback callback);

	public int sendFriendRequest(int id, String userId, ResultCallback callback);

	public int requestLinkPreview(int id, String userId, ResultCallback callback);

	public int unfollow(int id, String userId, ResultCallback callback);

	public int followPage(int id, String userId, ResultCallback callback);

	public int dismissNotice(int id);

	/**
	 * Takes a raw List, so the compiler does not check its element type.
	 */
	public int saveRecentReceivers(int code, List list);

	/**
	 * register final and periodic operation callbacks.
	 * 
	 * @return request code used to locate pending callbacks.
	 */
	public int refreshWithCallbacks(ResultCallback onCompletion, ResultCallback onProgress);

	public Comment[] getCommentsByUser(String postId, int pageSize);

	public int setGroupPeople(int type, People[] people);

	public int sendMessage(int id, String[] targets, String segmentId, String color, ResultCallback shareCallback);
}
