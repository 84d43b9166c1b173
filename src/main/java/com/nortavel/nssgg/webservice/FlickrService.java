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
	  public abstract int login(String userName, String password, Account account);
	  public abstract int logout();
	  public abstract void setAccount(Account account);
	  public abstract int getAlbums(String id, ArrayList albums);
	  public abstract int createPost(String localAlbumRefId, String server, ArrayList albumIds, boolean countOnly, int privacy);
	  public abstract int getPhotosByAlbumId(String id, ArrayList photos, String localAlbumRefId);
	  public abstract int getPhotoComments(String photoServerId, Photo photo, ArrayList comments);
	  public abstract int publishPhotoComment(String id, String comment, Comment photo);
	  public abstract int getPhotoTags(String photoServerId, ArrayList tags);
	  public abstract int setVisibility(String id, boolean visible);
	  public abstract int addPhotoToAlbum(Album act, Photo photo, String fullPath, int debug);
	  public abstract int addPostLink(String localPath, String localAlbumRefId, LinkPreview likePair, Post post);
	  public abstract int addComment(String id, String comment, Comment photo);
	  public abstract int deleteComment(String id);
	  public abstract int getPhotosByPeopleId(String id, ArrayList messages);
	  public abstract int getPersonInfo(String id, People people);
	  public abstract int getPosts(String id, ArrayList groups, ArrayList people, int debug, long startTime, long endTime);
	  public abstract int getAllPeople(ArrayList people);
	  public abstract int selectUser(String userId);
	  public abstract int getTaggedItems(String[] id, ArrayList photos, ArrayList messages, int people);
	  public abstract int addEvent(Event event);
	  public abstract int getEvents(String id, ArrayList event, long startTime, long endTime);
	  public abstract int addPhotoTags(String tagId, ArrayList tags);
	  public abstract int removePhotoTags(String tagId, ArrayList tags);
	  public abstract int getPostsPage(String state, Post post, ArrayList comments, int debug);
	  public abstract int getPostReplies(String state, Post post, ArrayList comments);
	  public abstract int addLinkPreview(LinkPreview pair);
	  public abstract int getPhotoSizes(String id);
	  public abstract int getPhotoSize(String id);
	  public abstract int getFriends(ArrayList people);
	  public abstract int getFavorites(String userId);
	  public abstract int getGroupPhotos(String id, ArrayList photos, ArrayList people, int debug);
	  public abstract int getUserInfo(String tagId);
	  public abstract int getContacts(ArrayList contacts);
	  public abstract int getGroups(ArrayList people);
	  public abstract int editPerson(People person, String tagId);
	  public abstract int getPhotoUrl(String id);
	  public abstract int deleteGroup(String id);
	  public abstract int removeFromGroup(String id);
	  public abstract int searchTags(String query, String tokenBase, int debug, ArrayList results);
	  public abstract int searchUsers(String query, ArrayList users, int offset, int debug);
	  public abstract int removeTag(String localId);
	  public abstract int getPhotoSetInfo(String photoId);
	  public abstract int changeAlias(String alias, String photoId);
}
