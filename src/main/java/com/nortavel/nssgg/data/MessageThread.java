/*
 * Holds one conversation thread summary and moves it across Android Parcels: subject, update time,
 * read and draft flags, message count, recipients, the latest snippet with its author, parent ids
 * and draft text. writeToParcel and the Parcel constructor walk the fields in one fixed order,
 * storing booleans as ints. Most fields have setters, but messagesCount and the parent ids come
 * only from a constructor or a parcel. compareTo orders by updateTime, newest first; equals
 * compares every field but id, and hashCode uses only serviceType and threadId.
 */
package com.nortavel.nssgg.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 需要注意的是，MessageThread的比较是根据时间的递减的，即newer -> older
 * 
 * @see java.lang.Comparable#compareTo(Object)
 */
public class MessageThread implements Parcelable, Comparable {

	public static final Parcelable.Creator CREATOR = new MessageThreadCreator();

	private int id;
	private int serviceType;
	private String threadId;
	private String subject;
	private long updateTime;
	private boolean isRead;
	private int messagesCount;
	private String recipients;
	private String snippet;
	private String snippetAuthorId;
	private String snippetAuthorName;
	private String snippetAuthorPic;
	private String parentMessageId;
	private String parentThreadId;
	private boolean isDraft;//草稿
	private String draftContent;

	public MessageThread() {
	}

	/**
	 * Copies each argument as given; nothing is validated, so null Strings and any count are
	 * accepted.
	 */
	public MessageThread(int id, int serviceType, String threadId, String subject, long updateTime, boolean isRead, int messagesCount,
			String recipients, String snippet, String snippetAuthorId, String snippetAuthorName, String snippetAuthorPic,
			String parentMessageId, String parentThreadId, boolean isDraft, String draftContent) {
		this.id = id;
		this.serviceType = serviceType;
		this.threadId = threadId;
		this.subject = subject;
		this.updateTime = updateTime;
		this.isRead = isRead;
		this.messagesCount = messagesCount;
		this.recipients = recipients;
		this.snippet = snippet;
		this.snippetAuthorId = snippetAuthorId;
		this.snippetAuthorName = snippetAuthorName;
		this.snippetAuthorPic = snippetAuthorPic;
		this.parentMessageId = parentMessageId;
		this.parentThreadId = parentThreadId;
		this.isDraft = isDraft;
		this.draftContent = draftContent;
	}

	/**
	 * Reads in the same order writeToParcel writes; the two booleans come back from ints, where 0
	 * is false and any other value is true.
	 */
	private MessageThread(Parcel in) {
		id = in.readInt();
		serviceType = in.readInt();
		threadId = in.readString();
		subject = in.readString();
		updateTime = in.readLong();
		isRead = ((in.readInt() == 0) ? false : true);
		messagesCount = in.readInt();
		recipients = in.readString();
		snippet = in.readString();
		snippetAuthorId = in.readString();
		snippetAuthorName = in.readString();
		snippetAuthorPic = in.readString();
		parentMessageId = in.readString();
		parentThreadId = in.readString();
		// isDraft sits near the end of the stream, just before draftContent, matching its position
		// in writeToParcel.
		isDraft = ((in.readInt() == 0) ? false : true);
		draftContent = in.readString();
	}

	// 供 Creator 使用
	MessageThread(Parcel in, byte b) {
		this(in);
	}

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	/**
	 * Changing updateTime moves the thread in compareTo order, so a list already sorted with it
	 * has to be sorted again.
	 */
	public final void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * threadId feeds hashCode, so a thread held in a hash-based set, or used as a map key, must be
	 * removed before this is called and re-added after.
	 */
	public final void setThreadId(String threadId) {
		this.threadId = threadId;
	}

	public final void setRead(boolean isRead) {
		this.isRead = isRead;
	}

	public final int getServiceType() {
		return serviceType;
	}

	/**
	 * serviceType is also part of hashCode, so the same remove-then-re-add rule as for setThreadId
	 * applies.
	 */
	public final void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

	public final void setSubject(String subject) {
		this.subject = subject;
	}

	public final void setDraft(boolean isDraft) {
		this.isDraft = isDraft;
	}

	public final String getThreadId() {
		return threadId;
	}

	public final void setRecipients(String recipients) {
		this.recipients = recipients;
	}

	public final String getSubject() {
		return subject;
	}

	public final void setSnippet(String snippet) {
		this.snippet = snippet;
	}

	public final void setSnippetAuthorId(String snippetAuthorId) {
		this.snippetAuthorId = snippetAuthorId;
	}

	public final long getUpdateTime() {
		return updateTime;
	}

	public final void setSnippetAuthorName(String snippetAuthorName) {
		this.snippetAuthorName = snippetAuthorName;
	}

	public final void setSnippetAuthorPic(String snippetAuthorPic) {
		this.snippetAuthorPic = snippetAuthorPic;
	}

	public final boolean isRead() {
		return isRead;
	}

	public final int getMessagesCount() {
		return messagesCount;
	}

	public final void setDraftContent(String draftContent) {
		this.draftContent = draftContent;
	}

	public final String getRecipients() {
		return recipients;
	}

	public final String getSnippet() {
		return snippet;
	}

	public final String getSnippetAuthorId() {
		return snippetAuthorId;
	}

	public final String getSnippetAuthorName() {
		return snippetAuthorName;
	}

	public final String getSnippetAuthorPic() {
		return snippetAuthorPic;
	}

	public final String getParentMessageId() {
		return parentMessageId;
	}

	public final String getParentThreadId() {
		return parentThreadId;
	}

	public final boolean isDraft() {
		return isDraft;
	}

	public final String getDraftContent() {
		return draftContent;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(serviceType);
		dest.writeString(threadId);
		dest.writeString(subject);
		dest.writeLong(updateTime);
		// Writes true as 1 and false as 0; the reader treats any non-zero int as true.
		dest.writeInt(((isRead) ? 1 : 0));
		dest.writeInt(messagesCount);
		dest.writeString(recipients);
		dest.writeString(snippet);
		dest.writeString(snippetAuthorId);
		dest.writeString(snippetAuthorName);
		dest.writeString(snippetAuthorPic);
		dest.writeString(parentMessageId);
		dest.writeString(parentThreadId);
		dest.writeInt(((isDraft) ? 1 : 0));
		dest.writeString(draftContent);
	}

	@Override
	public int compareTo(Object another) {
		// Any argument that is not a MessageThread throws ClassCastException here. Comparisons
		// avoid the overflow that subtracting two longs into an int could cause. With updateTime
		// 50 here and 80 in the other thread, the result is 1, which places the newer thread first
		// when sorted.
		MessageThread thread = (MessageThread) another;
		// 最新的 thread 放在最前面，即 newer -> older
		return updateTime < thread.updateTime ? 1 : (updateTime == thread.updateTime ? 0 : -1);
	}

	@Override
	public boolean equals(Object o) {
		// null and other types fail the instanceof check and return false. After the cast, each
		// String pair matches when both are null or both are equal, and checking stops at the
		// first mismatch.
		if (o instanceof MessageThread) {
			MessageThread c = (MessageThread) o;
			if (c.serviceType != serviceType) {
				return false;
			}
			if (!(c.threadId == null && threadId == null) && !(c.threadId != null && c.threadId.equals(threadId))) {
				return false;
			}
			if (!(c.subject == null && subject == null) && !(c.subject != null && c.subject.equals(subject))) {
				return false;
			}
			if (c.updateTime != updateTime) {
				return false;
			}
			if (c.isRead != isRead) {
				return false;
			}
			if (c.messagesCount != messagesCount) {
				return false;
			}
			if (!(c.recipients == null && recipients == null) && !(c.recipients != null && c.recipients.equals(recipients))) {
				return false;
			}
			if (!(c.snippet == null && snippet == null) && !(c.snippet != null && c.snippet.equals(snippet))) {
				return false;
			}
			if (!(c.snippetAuthorId == null && snippetAuthorId == null) && !(c.snippetAuthorId != null && c.snippetAuthorId.equals(snippetAuthorId))) {
				return false;
			}
			if (!(c.snippetAuthorName == null && snippetAuthorName == null) && !(c.snippetAuthorName != null && c.snippetAuthorName.equals(snippetAuthorName))) {
				return false;
			}
			if (!(c.snippetAuthorPic == null && snippetAuthorPic == null) && !(c.snippetAuthorPic != null && c.snippetAuthorPic.equals(snippetAuthorPic))) {
				return false;
			}
			if (!(c.parentMessageId == null && parentMessageId == null) && !(c.parentMessageId != null && c.parentMessageId.equals(parentMessageId))) {
				return false;
			}
			if (!(c.parentThreadId == null && parentThreadId == null) && !(c.parentThreadId != null && c.parentThreadId.equals(parentThreadId))) {
				return false;
			}
			if (c.isDraft != isDraft) {
				return false;
			}
			if (!(c.draftContent == null && draftContent == null) && !(c.draftContent != null && c.draftContent.equals(draftContent))) {
				return false;
			}
		} else {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// serviceType 1 with threadId "t9" hashes the string "1.t9", and a null threadId gives
		// "1.null"; equals checks both values, so equal threads hash alike.
		return ("" + serviceType + "." + threadId).hashCode();
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// Leaves out id but prints every other field.
		builder.append("MessageThread [mServiceType :").append(serviceType)
				.append(", mThreadID :").append(threadId)
				.append(", mSubject :").append(subject)
				.append(", mUpdateTime :").append(updateTime)
				.append(", mIsRead :").append(isRead)
				.append(", mMessagesCount :").append(messagesCount)
				.append(", mRecipients :").append(recipients)
				.append(", mSnippet :").append(snippet)
				.append(", mSnippetAuthorID :").append(snippetAuthorId)
				.append(", mSnippetAuthorName :").append(snippetAuthorName)
				.append(", mSnippetAuthorPic :").append(snippetAuthorPic)
				.append(", mParentMessageID :").append(parentMessageId)
				.append(", mParentThreadID :").append(parentThreadId)
				.append(", mIsDraft :").append(isDraft)
				.append(", mDraftContent :").append(draftContent)
				.append("]");
		return builder.toString();
	}
}
