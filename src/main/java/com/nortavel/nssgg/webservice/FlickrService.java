/*
 * Declares the operations a social and photo service backend offers: sign-in, albums, photos,
 * posts, comments, likes, friends, events, messages and search. Every method except setAccount
 * returns an int status. The worker threads treat 0 as success and -1010 as an expired service.
 * Results come back through the list or object arguments the caller passes in, and the caller
 * reads them after the call returns.
 */
package com.nortavel.nssgg.webservice;

import com.nortavel.nssgg.data.Account;
import com.nortavel.nssgg.data.Album;
import com.nortavel.nssgg.data.Comment;
import com.nortavel.nssgg.data.Event;
import com.nortavel.nssgg.data.LinkPreview;
import com.nortavel.nssgg.data.People;
import com.nortavel.nssgg.data.Photo;
import com.nortavel.nssgg.data.Post;

import java.util.ArrayList;

public abstract interface FlickrService
{
	  public abstract int signIn(String userName, String password, Account account);
	  public abstract int signOut();
	  /**
	   * setAccount is the only method here with no status result.
	   */
	  public abstract void setAccount(Account account);
	  public abstract int getAlbums(String id, ArrayList albums);
	  public abstract int getLikes(String targetId, String targetType, ArrayList people, boolean firstPart, int likeCount);
	  /**
	   * AlbumFetchThread calls this on a worker thread and, on status 0, stores whatever photos
	   * the list then holds.
	   */
	  public abstract int getAlbumPhotos(String albumId, ArrayList photos, String ownerId);
	  public abstract int refreshPhoto(String photoId, Photo photo, ArrayList comments);
	  public abstract int postPhotoComment(String photoId, String message, Comment comment);
	  public abstract int getPhotoTags(String photoId, ArrayList tags);
	  public abstract int respondFriendRequest(String id, boolean accept);
	  public abstract int createAlbum(Album album, Photo photo, String path, int bufferSize);
	  public abstract int publishPost(String id, String message, String link, Post post);
	  public abstract int postComment(String postId, String message, Comment comment);
	  public abstract int deletePost(String postId);
	  public abstract int getPeoplePhotos(String id, ArrayList photos);
	  public abstract int fetchPeople(String id, People people);
	  public abstract int getPosts(String id, ArrayList posts, ArrayList photos, int limit, long startTime, long endTime);
	  public abstract int getAllPeople(ArrayList people);
	  public abstract int deletePhoto(String photoId);
	  public abstract int getPeopleWallPosts(String[] ids, ArrayList posts, ArrayList photos, int limit);
	  public abstract int refreshEvent(Event event);
	  public abstract int getPostsBetween(String id, ArrayList posts, long startTime, long endTime);
	  public abstract int addPhotoTags(String photoId, ArrayList tags);
	  public abstract int searchPages(String query, ArrayList pages);
	  public abstract int getComments(String postId, Post post, ArrayList comments, int limit);
	  public abstract int refreshPost(String postId, Post post, ArrayList photos);
	  public abstract int getLinkPreview(LinkPreview preview);
	  public abstract int likePhoto(String photoId);
	  public abstract int unlikePhoto(String photoId);
	  public abstract int getFriendRequests(ArrayList requests);
	  public abstract int likePost(String postId);
	  public abstract int getWallPosts(String id, ArrayList posts, ArrayList photos, int limit);
	  public abstract int likePage(String pageId);
	  public abstract int getNotifications(ArrayList notifications);
	  public abstract int getEvents(ArrayList events);
	  public abstract int sendFriendRequest(People person, String message);
	  public abstract int unlikePost(String postId);
	  public abstract int deleteAlbum(String albumId);
	  public abstract int deleteThread(String threadId);
	  public abstract int getEventGuests(String eventId, String status, int guestType, ArrayList guests);
	  public abstract int searchUsers(String query, ArrayList users, int offset, int limit);
	  public abstract int markThreadRead(String threadId);
	  public abstract int markThreadUnread(String threadId);
	  public abstract int setEventStatus(String eventId, String status);
}
