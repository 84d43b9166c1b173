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
	  public abstract void setAccount(Account account);
	  public abstract int getAlbums(String id, ArrayList albums);
	  public abstract int getLikes(String localAlbumRefId, String server, ArrayList albumIds, boolean countOnly, int privacy);
	  public abstract int getAlbumPhotos(String id, ArrayList photos, String localAlbumRefId);
	  public abstract int refreshPhoto(String photoServerId, Photo photo, ArrayList comments);
	  public abstract int postPhotoComment(String id, String comment, Comment photo);
	  public abstract int getPhotoTags(String photoServerId, ArrayList tags);
	  public abstract int respondFriendRequest(String id, boolean accept);
	  public abstract int createAlbum(Album act, Photo photo, String fullPath, int debug);
	  public abstract int publishPost(String localPath, String localAlbumRefId, String link, Post post);
	  public abstract int postComment(String id, String comment, Comment photo);
	  public abstract int deletePost(String id);
	  public abstract int getPeoplePhotos(String id, ArrayList messages);
	  public abstract int fetchPeople(String id, People people);
	  public abstract int getPosts(String id, ArrayList groups, ArrayList people, int debug, long startTime, long endTime);
	  public abstract int getAllPeople(ArrayList people);
	  public abstract int deletePhoto(String userId);
	  public abstract int getTaggedItems(String[] id, ArrayList photos, ArrayList messages, int people);
	  public abstract int refreshEvent(Event event);
	  public abstract int getEvents(String id, ArrayList event, long startTime, long endTime);
	  public abstract int addPhotoTags(String tagId, ArrayList tags);
	  public abstract int searchPages(String query, ArrayList pages);
	  public abstract int getComments(String state, Post post, ArrayList comments, int debug);
	  public abstract int refreshPost(String state, Post post, ArrayList comments);
	  public abstract int getLinkPreview(LinkPreview pair);
	  public abstract int likePhoto(String id);
	  public abstract int unlikePhoto(String id);
	  public abstract int getFriendRequests(ArrayList people);
	  public abstract int likePost(String userId);
	  public abstract int getWallPosts(String id, ArrayList posts, ArrayList photos, int limit);
	  public abstract int likePage(String pageId);
	  public abstract int getNotifications(ArrayList contacts);
	  public abstract int getEvents(ArrayList people);
	  public abstract int updateProfile(People person, String tagId);
	  public abstract int unlikePost(String id);
	  public abstract int deleteAlbum(String id);
	  public abstract int deleteThread(String id);
	  public abstract int getEventGuests(String query, String tokenBase, int debug, ArrayList results);
	  public abstract int searchUsers(String query, ArrayList users, int offset, int limit);
	  public abstract int markThreadRead(String localId);
	  public abstract int markThreadUnread(String photoId);
	  public abstract int setEventStatus(String alias, String photoId);
}
