/*
 * Holds one feed post: author, text, up to three pictures with their ids, link and media data,
 * counts, timestamps, and like or comment permissions. It can be sent through an Android Parcel.
 * The Parcel constructor reads the fields in exactly the order writeToParcel writes them, so the
 * two lists must stay in step. equals covers every field except id. hashCode mixes only createTime
 * and peopleId, both of which equals checks, so equal posts hash alike. compareTo orders by
 * createTime alone, newest first. PostCreator reaches the private Parcel constructor through the
 * package-private (Parcel, byte) overload.
 */
package com.nortavel.nssgg.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Post implements Parcelable, Comparable {

	// ///////////////////////////
	// Private members.
	// ///////////////////////////
	private int id;
	private String peopleId;
	private String peopleName;
	private String icon;
	private String largeIcon;
	private String serverId;
	private String category;
	private int postType;
	private int serverType;
	private String messageHeader;
	private String messageHeaderDisplay;
	private String message;
	private String link;
	private String description;
	private String videoSrc;
	private String picture;
	private String picture2;
	private String picture3;
	private String pictureId;
	private String pictureId2;
	private String pictureId3;
	private String name;
	private String attribution;
	private long createTime;
	private long updateTime;
	private int commentNumber;
	private int likeCount;
	private String caption;
	private String contentLink;
	private String targetId;
	private String targetName;
	private boolean isLike;
	private String attributionIcon;
	/**
	 * Both permission flags default to true for the no-argument constructor. The full constructor
	 * and the Parcel constructor replace them with the passed or stored values.
	 */
	private boolean canLike = true;
	private boolean canComment = true;
	private String actions;

	public Post() {

	}

	/**
	 * Assigns each argument directly with no checks. Null strings are accepted, and equals and
	 * hashCode handle them through eq and null tests.
	 */
	public Post(int id, String peopleId, String peopleName, String icon,
			String largeIcon, String serverId, String category, int postType,
			int serverType, String messageHeader, String messageHeaderDisplay,
			String message, String link, String description, String videoSrc,
			String picture, String picture2, String picture3, String pictureId,
			String pictureId2, String pictureId3, String name,
			String attribution, long createTime, long updateTime,
			int commentNumber, int likeCount, String caption,
			String contentLink, String targetId, String targetName,
			boolean isLike, String attributionIcon, boolean canLike,
			boolean canComment, String actions) {
		super();
		this.id = id;
		this.peopleId = peopleId;
		this.peopleName = peopleName;
		this.icon = icon;
		this.largeIcon = largeIcon;
		this.serverId = serverId;
		this.category = category;
		this.postType = postType;
		this.serverType = serverType;
		this.messageHeader = messageHeader;
		this.messageHeaderDisplay = messageHeaderDisplay;
		this.message = message;
		this.link = link;
		this.description = description;
		this.videoSrc = videoSrc;
		this.picture = picture;
		this.picture2 = picture2;
		this.picture3 = picture3;
		this.pictureId = pictureId;
		this.pictureId2 = pictureId2;
		this.pictureId3 = pictureId3;
		this.name = name;
		this.attribution = attribution;
		this.createTime = createTime;
		this.updateTime = updateTime;
		this.commentNumber = commentNumber;
		this.likeCount = likeCount;
		this.caption = caption;
		this.contentLink = contentLink;
		this.targetId = targetId;
		this.targetName = targetName;
		this.isLike = isLike;
		this.attributionIcon = attributionIcon;
		this.canLike = canLike;
		this.canComment = canComment;
		this.actions = actions;
	}

	/**
	 * Each read must match writeToParcel by type and position. The run of 21 strings from peopleId
	 * to attribution has only two ints in it, so a string moved in one method but not the other
	 * would silently swap values rather than fail. readString returns null where a null was
	 * written.
	 */
	private Post(Parcel parcel) {
		id = parcel.readInt();
		peopleId = parcel.readString();
		peopleName = parcel.readString();
		icon = parcel.readString();
		largeIcon = parcel.readString();
		serverId = parcel.readString();
		category = parcel.readString();
		postType = parcel.readInt();
		serverType = parcel.readInt();
		messageHeader = parcel.readString();
		messageHeaderDisplay = parcel.readString();
		message = parcel.readString();
		link = parcel.readString();
		description = parcel.readString();
		videoSrc = parcel.readString();
		picture = parcel.readString();
		picture2 = parcel.readString();
		picture3 = parcel.readString();
		pictureId = parcel.readString();
		pictureId2 = parcel.readString();
		pictureId3 = parcel.readString();
		name = parcel.readString();
		attribution = parcel.readString();
		createTime = parcel.readLong();
		updateTime = parcel.readLong();
		commentNumber = parcel.readInt();
		likeCount = parcel.readInt();
		caption = parcel.readString();
		contentLink = parcel.readString();
		targetId = parcel.readString();
		targetName = parcel.readString();
		// Any nonzero int reads as true here. Photo instead tests for exactly 1, but both accept
		// the 1 or 0 that their writers store.
		isLike = parcel.readInt() != 0;
		attributionIcon = parcel.readString();
		canLike = parcel.readInt() != 0;
		canComment = parcel.readInt() != 0;
		actions = parcel.readString();
	}

	/**
	 * The byte argument is ignored. It gives PostCreator, in the same package, a constructor it
	 * can call that delegates to the private Parcel constructor.
	 */
	Post(Parcel parcel, byte unused) {
		this(parcel);
	}

	public final int getId() {
		return id;
	}

	public final void setId(final int id) {
		this.id = id;
	}

	public final String getPeopleId() {
		return peopleId;
	}

	public final void setPeopleId(final String peopleId) {
		this.peopleId = peopleId;
	}

	public final String getPeopleName() {
		return peopleName;
	}

	public final void setPeopleName(final String peopleName) {
		this.peopleName = peopleName;
	}

	public final String getIcon() {
		return icon;
	}

	public final void setIcon(final String icon) {
		this.icon = icon;
	}

	public final String getLargeIcon() {
		return largeIcon;
	}

	public final void setLargeIcon(final String largeIcon) {
		this.largeIcon = largeIcon;
	}

	public final String getServerId() {
		return serverId;
	}

	public final void setServerId(String serverId) {
		this.serverId = serverId;
	}
	
	/**
	 * category has no setter, so it is set only through the full constructor or the Parcel
	 * constructor.
	 */
	public final String getCategory() {
		return category;
	}

	public final int getPostType() {
		return postType;
	}

	public final void setPostType(int postType) {
		this.postType = postType;
	}

	public final int getServerType() {
		return serverType;
	}

	public final void setServerType(int serverType) {
		this.serverType = serverType;
	}

	/**
	 * messageHeader and messageHeaderDisplay also lack setters and are filled only by the
	 * constructors.
	 */
	public final String getMessageHeader() {
		return messageHeader;
	}

	public final String getMessageHeaderDisplay() {
		return messageHeaderDisplay;
	}

	public final String getMessage() {
		return message;
	}

	public final void setMessage(final String message) {
		this.message = message;
	}

	public final String getLink() {
		return link;
	}

	public final void setLink(final String link) {
		this.link = link;
	}

	public final String getDescription() {
		return description;
	}

	public final void setDescription(final String description) {
		this.description = description;
	}

	public final String getVideoSrc() {
		return videoSrc;
	}

	public final void setVideoSrc(final String videoSrc) {
		this.videoSrc = videoSrc;
	}

	public final String getPicture() {
		return picture;
	}

	public final void setPicture(final String picture) {
		this.picture = picture;
	}

	public final String getPicture2() {
		return picture2;
	}

	public final void setPicture2(final String picture2) {
		this.picture2 = picture2;
	}

	public final String getPicture3() {
		return picture3;
	}

	public final void setPicture3(final String picture3) {
		this.picture3 = picture3;
	}

	public final String getPictureId() {
		return pictureId;
	}

	public final void setPictureId(String pictureId) {
		this.pictureId = pictureId;
	}

	public final String getPictureId2() {
		return pictureId2;
	}

	public final void setPictureId2(String pictureId2) {
		this.pictureId2 = pictureId2;
	}

	public final String getPictureId3() {
		return pictureId3;
	}

	public final void setPictureId3(String pictureId3) {
		this.pictureId3 = pictureId3;
	}

	public final String getName() {
		return name;
	}

	public final void setName(final String name) {
		this.name = name;
	}

	public final String getAttribution() {
		return attribution;
	}

	public final void setAttribution(final String attribution) {
		this.attribution = attribution;
	}

	public final long getCreateTime() {
		return createTime;
	}

	public final void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public final long getUpdateTime() {
		return updateTime;
	}

	public final void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public final int getCommentNumber() {
		return commentNumber;
	}

	public final void setCommentNumber(int commentNumber) {
		this.commentNumber = commentNumber;
	}

	public final int getLikeCount() {
		return likeCount;
	}

	public final void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public final String getCaption() {
		return caption;
	}

	public final void setCaption(final String caption) {
		this.caption = caption;
	}

	public final String getContentLink() {
		return contentLink;
	}

	public final void setContentLink(final String contentLink) {
		this.contentLink = contentLink;
	}

	public final String getTargetId() {
		return targetId;
	}

	public final void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public final String getTargetName() {
		return targetName;
	}

	public final void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public final boolean isLike() {
		return isLike;
	}

	public final void setIsLike(boolean isLike) {
		this.isLike = isLike;
	}

	public final String getAttributionIcon() {
		return attributionIcon;
	}

	public final void setAttributionIcon(String attributionIcon) {
		this.attributionIcon = attributionIcon;
	}

	public final boolean canLike() {
		return canLike;
	}

	public final void setCanLike(boolean canLike) {
		this.canLike = canLike;
	}

	public final boolean canComment() {
		return canComment;
	}

	public final void setCanComment(boolean canComment) {
		this.canComment = canComment;
	}

	public final String getActions() {
		return actions;
	}

	public final void setActions(String actions) {
		this.actions = actions;
	}

	@Override
	public String toString() {
		return "Post [Arrtibution=" + attribution + ", Category=" + category
				+ ", CommentNumber=" + commentNumber + ", CreateTime="
				+ createTime + ", ID=" + id + ", Icon=" + icon
				+ ", LargeIcon=" + largeIcon + ", LikeCount=" + likeCount
				+ ", Link=" + link + ", Description=" + description
				+ ", MessageHeader=" + messageHeader
				+ ", MessageHeaderDisplay=" + messageHeaderDisplay
				+ ", Message=" + message + ", Name=" + name + ", PeopleID="
				+ peopleId + ", PeopleName=" + peopleName + ", Link=" + link
				+ ", VideoSrc=" + videoSrc + ", Picture=" + picture
				+ ", Picture2=" + picture2 + ", Picture3=" + picture3
				+ ", PictureID=" + pictureId + ", PictureID2=" + pictureId2
				+ ", PictureID3=" + pictureId3 + ", PostType=" + postType
				+ ", ServerID=" + serverId + ", ServerType=" + serverType
				+ ", UpdateTime=" + updateTime + ", Caption=" + caption
				+ ", mContentLink=" + contentLink + ", TargetID=" + targetId
				+ ", TargetName=" + targetName + ", IsLike=" + isLike
				+ ", attributionIcon=" + attributionIcon + ", canLike="
				+ canLike + ", canComment" + canComment + ", actions="
				+ actions + "]";
	}

	/**
	 * Compares every field except id, so two copies of the same post with different local ids are
	 * still equal. The && chain stops at the first field that differs.
	 */
	@Override
	public boolean equals(Object object) {
		boolean equal;

		if (object instanceof Post) {
			Post post = (Post) object;

			equal = eq(post.peopleId, peopleId)
					&& eq(post.peopleName, peopleName)
					&& eq(post.icon, icon)
					&& eq(post.largeIcon, largeIcon)
					&& eq(post.serverId, serverId)
					&& eq(post.category, category)
					&& post.postType == postType
					&& post.serverType == serverType
					&& eq(post.messageHeader, messageHeader)
					&& eq(post.messageHeaderDisplay, messageHeaderDisplay)
					&& eq(post.message, message) && eq(post.link, link)
					&& eq(post.description, description)
					&& eq(post.videoSrc, videoSrc)
					&& eq(post.picture, picture)
					&& eq(post.picture2, picture2)
					&& eq(post.picture3, picture3)
					&& eq(post.pictureId, pictureId)
					&& eq(post.pictureId2, pictureId2)
					&& eq(post.pictureId3, pictureId3)
					&& eq(post.name, name)
					&& eq(post.attribution, attribution)
					&& post.createTime == createTime
					&& post.updateTime == updateTime
					&& post.commentNumber == commentNumber
					&& post.likeCount == likeCount
					&& eq(post.caption, caption)
					&& eq(post.contentLink, contentLink)
					&& eq(post.targetId, targetId)
					&& eq(post.targetName, targetName)
					&& post.isLike == isLike
					&& eq(post.attributionIcon, attributionIcon)
					&& post.canLike == canLike
					&& post.canComment == canComment
					&& eq(post.actions, actions);
		} else
			equal = false;

		return equal;
	}

	/**
	 * createTime is folded to 32 bits by XOR of its high and low halves, then combined with the
	 * peopleId hash. Example: createTime 7 with a null peopleId gives 31 * 7 + 0 = 217.
	 */
	@Override
	public int hashCode() {
		int result = (int) (createTime ^ (createTime >>> 32));
		return 31 * result + (peopleId == null ? 0 : peopleId.hashCode());
	}

	/**
	 * Null-safe string match: two nulls are equal, and a null never equals a non-null.
	 */
	private static boolean eq(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * Sorts newer posts first: a larger createTime comes before a smaller one. Equal times return
	 * 0.
	 */
	@Override
	public int compareTo(Object object) {
		// The cast throws ClassCastException for anything that is not a Post. Only createTime is
		// compared, so posts that differ elsewhere can still compare as 0.
		Post post = (Post) object;

		// Using < and > instead of subtraction avoids long overflow and a lossy cast to int, for
		// example when one time is Long.MIN_VALUE.
		if (createTime < post.createTime)
			return 1;
		else if (createTime > post.createTime)
			return -1;
		else
			return 0;
	}

	/**
	 * Android rebuilds Parcelable objects by finding a public static field named exactly CREATOR,
	 * so it must keep this name and these modifiers.
	 */
	public static final Parcelable.Creator CREATOR = new PostCreator();

	/**
	 * Reports 0 because the Parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes fields in the exact order the Parcel constructor reads them back. Any new field must
	 * be inserted at the same position in both methods, or every later value would be read from
	 * the wrong slot.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(id);
		parcel.writeString(peopleId);
		parcel.writeString(peopleName);
		parcel.writeString(icon);
		parcel.writeString(largeIcon);
		parcel.writeString(serverId);
		parcel.writeString(category);
		parcel.writeInt(postType);
		parcel.writeInt(serverType);
		parcel.writeString(messageHeader);
		parcel.writeString(messageHeaderDisplay);
		parcel.writeString(message);
		parcel.writeString(link);
		parcel.writeString(description);
		parcel.writeString(videoSrc);
		parcel.writeString(picture);
		parcel.writeString(picture2);
		parcel.writeString(picture3);
		parcel.writeString(pictureId);
		parcel.writeString(pictureId2);
		parcel.writeString(pictureId3);
		parcel.writeString(name);
		parcel.writeString(attribution);
		parcel.writeLong(createTime);
		parcel.writeLong(updateTime);
		parcel.writeInt(commentNumber);
		parcel.writeInt(likeCount);
		parcel.writeString(caption);
		parcel.writeString(contentLink);
		parcel.writeString(targetId);
		parcel.writeString(targetName);
		// Booleans go out as 1 or 0, and the reader treats any nonzero value as true.
		parcel.writeInt(isLike ? 1 : 0);
		parcel.writeString(attributionIcon);
		parcel.writeInt(canLike ? 1 : 0);
		parcel.writeInt(canComment ? 1 : 0);
		parcel.writeString(actions);
	}
}
