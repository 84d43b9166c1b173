/*
 * Holds one message with its author, text, creation time and attachment fields, and carries it
 * across Android Parcels. Values are set only through the constructors, because the class has
 * getters but no setters. writeToParcel and the Parcel constructor use the same fixed field order,
 * and compareTo puts newer messages first. equals and hashCode ignore the local id.
 */
package com.nortavel.nssgg.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 需要注意的是，Message的比较是根据时间的递减的，即newer -> older
 * 
 * @see java.lang.Comparable#compareTo(Object)
 */
public class Message implements Parcelable, Comparable {

	public static final Parcelable.Creator CREATOR = new MessageCreator();

	private int id;
	private int serviceType;
	private String messageId;
	private String threadId;
	private String authorId;
	private String authorName;
	private String authorPic;
	private String message;
	private long createTime;
	private int attachmentType;
	private String attachmentName;
	private String attachmentLink;
	private String attachmentPic;

	public Message() {
	}

	/**
	 * Stores every argument as given, without checks; null Strings are kept and written to the
	 * parcel as null.
	 */
	public Message(int id, int serviceType, String messageId, String threadId, String authorId, String authorName, String authorPic,
			String message, long createTime, int attachmentType, String attachmentName, String attachmentLink, String attachmentPic) {
		this.id = id;
		this.serviceType = serviceType;
		this.messageId = messageId;
		this.threadId = threadId;
		this.authorId = authorId;
		this.authorName = authorName;
		this.authorPic = authorPic;
		this.message = message;
		this.createTime = createTime;
		this.attachmentType = attachmentType;
		this.attachmentName = attachmentName;
		this.attachmentLink = attachmentLink;
		this.attachmentPic = attachmentPic;
	}

	/**
	 * Must read in the same order writeToParcel writes, including the long createTime between
	 * message and attachmentType; any mismatch shifts every later field.
	 */
	private Message(Parcel in) {
		id = in.readInt();
		serviceType = in.readInt();
		messageId = in.readString();
		threadId = in.readString();
		authorId = in.readString();
		authorName = in.readString();
		authorPic = in.readString();
		message = in.readString();
		createTime = in.readLong();
		attachmentType = in.readInt();
		attachmentName = in.readString();
		attachmentLink = in.readString();
		attachmentPic = in.readString();
	}

	// 供 Creator 使用
	Message(Parcel in, byte b) {
		this(in);
	}

	public final int getServiceType() {
		return serviceType;
	}

	public final String getMessageId() {
		return messageId;
	}

	public final String getThreadId() {
		return threadId;
	}

	public final String getAuthorId() {
		return authorId;
	}

	public final String getAuthorName() {
		return authorName;
	}

	public final String getAuthorPic() {
		return authorPic;
	}

	public final String getMessage() {
		return message;
	}

	public final long getCreateTime() {
		return createTime;
	}

	public final int getAttachmentType() {
		return attachmentType;
	}

	public final String getAttachmentName() {
		return attachmentName;
	}

	public final String getAttachmentLink() {
		return attachmentLink;
	}

	public final String getAttachmentPic() {
		return attachmentPic;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(serviceType);
		dest.writeString(messageId);
		dest.writeString(threadId);
		dest.writeString(authorId);
		dest.writeString(authorName);
		dest.writeString(authorPic);
		dest.writeString(message);
		dest.writeLong(createTime);
		dest.writeInt(attachmentType);
		dest.writeString(attachmentName);
		dest.writeString(attachmentLink);
		dest.writeString(attachmentPic);
	}

	@Override
	public int compareTo(Object another) {
		// Any argument other than a Message throws ClassCastException at this cast. The result
		// comes from comparisons rather than from subtracting the longs, which could overflow an
		// int. With createTime 100 here and 200 in the other, it returns 1, so this older message
		// sorts after the newer one.
		Message message = (Message) another;
		// 最新的 Message 放在最前面，即 newer -> older
		return createTime < message.createTime ? 1 : (createTime == message.createTime ? 0 : -1);
	}

	@Override
	public boolean equals(Object o) {
		// id is not compared. Every other field is compared, with the String fields checked
		// through a null-safe equals.
		if (o instanceof Message) {
			Message c = (Message) o;
			if (c.serviceType != serviceType) {
				return false;
			}
			if (!eq(c.messageId, messageId)) {
				return false;
			}
			if (!eq(c.threadId, threadId)) {
				return false;
			}
			if (!eq(c.authorId, authorId)) {
				return false;
			}
			if (!eq(c.authorName, authorName)) {
				return false;
			}
			if (!eq(c.authorPic, authorPic)) {
				return false;
			}
			if (!eq(c.message, message)) {
				return false;
			}
			if (c.createTime != createTime) {
				return false;
			}
			if (c.attachmentType != attachmentType) {
				return false;
			}
			if (!eq(c.attachmentName, attachmentName)) {
				return false;
			}
			if (!eq(c.attachmentLink, attachmentLink)) {
				return false;
			}
			if (!eq(c.attachmentPic, attachmentPic)) {
				return false;
			}
		} else {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Built from serviceType, messageId and createTime, all of which equals checks, so equal
		// messages share a hash. For serviceType 2, a null messageId and createTime 5, the result
		// is 31 * 62 + 5 = 1927.
		int result = serviceType;
		result = 31 * result + (messageId == null ? 0 : messageId.hashCode());
		// XOR with the upper 32 bits lets both halves of the long affect the int; a plain cast
		// would keep only the low half.
		return 31 * result + (int) (createTime ^ (createTime >>> 32));
	}

	private static boolean eq(String a, String b) {
		// Two nulls count as equal; a null against a non-null String is unequal.
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Message [mID :").append(id).append("mServiceType :").append(serviceType)
				.append(", mMessageID :").append(messageId)
				.append(", mThreadID :").append(threadId)
				.append(", mAuthorID :").append(authorId)
				.append(", mAuthorName :").append(authorName)
				.append(", mAuthorPic :").append(authorPic)
				.append(", mMessage :").append(message)
				.append(", mCreateTime :").append(createTime)
				.append(", mAttachmentType :").append(attachmentType)
				.append(", mAttachmentName :").append(attachmentName)
				.append(", mAttachmentLink :").append(attachmentLink)
				.append(", mAttachmentPic :").append(attachmentPic)
				.append("]");
		return builder.toString();
	}

}
