/*
 * Mutable bag of request arguments tied to one SNSWebService: callers set the fields a request
 * needs, reset clears them all back to null, zero or false so the same object can carry the next
 * request, and toString lays most of them out on one line.
 */
package com.nortavel.nssgg.webservice;

import com.nortavel.nssgg.data.Album;
import com.nortavel.nssgg.data.LinkPreview;

public final class ServiceParams
{
  /**
   * Array fields are stored as given; reset nulls these references rather than emptying the
   * arrays.
   */
  Album[] albums;
  String keyword;
  String[] attachments;
  int bufferSize;
  int callbackInterval;
  String caption;
  String photoPath;
  LinkPreview linkPreview;
  String threadId;
  String link;
  String subject;
  String targetType;
  String targetId;
  String contents;
  String pageToken;
  String videoPath;
  String eventStatusType;
  int guestType;
  String postId;
  String albumTitle;
  String albumDescription;
  String albumLocation;
  String photoTitle;
  String photoDescription;
  String queryName;
  int offset;
  String albumId;
  long beginTime;
  String account;
  String eventId;
  int groupId;
  boolean hasGeotag;
  boolean hasMore;
  String linkPreviewUrl;
  String photoId;
  String[] photoTags;
  String peopleId;
  String password;
  String messageId;
  long endTime;
  int totalNum;
  boolean older;
  int serviceType;
  int maxCount;
  String listId;
  String linkUrl;
  String[] threadIds;
  int order;
  int postType;
  /**
   * The owning service is final, so it is the only field reset leaves untouched and the one that
   * ties each instance to its service.
   */
  final SNSWebService service;

  public ServiceParams(SNSWebService service)
  {
    this.service = service;
  }

  public final void reset()
  {
    // Every non-final field is reset, including ones toString never prints; a field added later
    // must be cleared here too or its value carries over into the next request.
    this.callbackInterval = 0;
    this.groupId = 0;
    this.peopleId = null;
    this.beginTime = 0L;
    this.endTime = 0L;
    this.totalNum = 0;
    this.older = false;
    this.serviceType = 0;
    this.account = null;
    this.password = null;
    this.maxCount = 0;
    this.targetId = null;
    this.targetType = null;
    this.contents = null;
    this.pageToken = null;
    this.photoPath = null;
    this.caption = null;
    this.hasGeotag = false;
    this.hasMore = false;
    this.threadId = null;
    this.albumId = null;
    this.messageId = null;
    this.attachments = null;
    this.subject = null;
    this.photoId = null;
    this.photoTags = null;
    this.eventId = null;
    this.bufferSize = 0;
    this.videoPath = null;
    this.eventStatusType = null;
    this.guestType = 0;
    this.postId = null;
    this.albumTitle = null;
    this.albumDescription = null;
    this.albumLocation = null;
    this.photoTitle = null;
    this.photoDescription = null;
    this.queryName = null;
    this.offset = 0;
    this.link = null;
    this.linkPreview = null;
    this.linkPreviewUrl = null;
    this.albums = null;
    this.keyword = null;
    this.listId = null;
    this.linkUrl = null;
    this.threadIds = null;
    this.order = 0;
    this.postType = 0;
  }

  @Override
  public final String toString()
  {
    // Labels use their own spelling, such as callbackIntervel and groupID, not the field names, so
    // a search for a field name in this output can miss them.
    StringBuilder builder = new StringBuilder("callbackIntervel = ").append(this.callbackInterval).append(", groupID = ").append(this.groupId).append(", peopleID = ").append(this.peopleId).append(", beginTime = ").append(this.beginTime).append(", endTime = ").append(this.endTime).append(", totalNum = ").append(this.totalNum).append(", older = ").append(this.older).append(", serviceType = ").append(this.serviceType).append(", account = ").append(this.account).append(", password = ").append(this.password).append(", targetID = ").append(this.targetId).append(", targetType = ").append(this.targetType).append(", contents = ").append(this.contents).append(", photoPath = ").append(this.photoPath).append(", caption = ").append(this.caption).append(", hasGeotag = ").append(this.hasGeotag).append(", threadID = ").append(this.threadId).append(", albumID = ").append(this.albumId).append(", messageID = ").append(this.messageId).append(", subject = ").append(this.subject).append(", photoID = ").append(this.photoId).append(", photoTags");
    String[] tags = this.photoTags;
    // Arrays go through StringBuilder.append(Object), which prints the array's type and identity
    // hash, not its elements; photoTags and albums both show this way.
    StringBuilder restBuilder = builder.append(tags).append(", eventID = ").append(this.eventId).append(", bufferSize = ").append(this.bufferSize).append(", videoPath = ").append(this.videoPath).append(", eventStatusType = ").append(this.eventStatusType).append(", guestType = ").append(this.guestType).append(", postID = ").append(this.postId).append(", albumTitle = ").append(this.albumTitle).append(", albumDescription = ").append(this.albumDescription).append(", albumLocation = ").append(this.albumLocation).append(", photoTitle = ").append(this.photoTitle).append(", photoDescription = ").append(this.photoDescription).append(", queryName = ").append(this.queryName).append(", offset = ").append(this.offset).append(", link = ").append(this.link).append(", albums = ");
    Album[] albumArray = this.albums;
    // The output ends with keyword; fields such as pageToken, maxCount, listId, linkUrl,
    // threadIds, order and postType are not part of it.
    return restBuilder.append(albumArray).append(", keyword = ").append(this.keyword).toString();
  }
}
