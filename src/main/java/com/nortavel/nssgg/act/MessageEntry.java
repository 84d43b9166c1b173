/*
 * One row of the message list, either a date header with its text or a message; isDateHeader tells
 * which of the two fields is set.
 */
package com.nortavel.nssgg.act;

import com.nortavel.nssgg.data.Message;

final class MessageEntry {

	public MessageEntry(MessagePageActivity messagePageActivity, Message messageItem) {
		activity = messagePageActivity;
		isDateHeader = false;
		message = messageItem;
	}
	
	public MessageEntry(MessagePageActivity messagePageActivity, String s) {
		activity = messagePageActivity;
		isDateHeader = true;
		dateText = s;
	}
	
	boolean isDateHeader;
	Message message;
	String dateText;
	
	final MessagePageActivity activity;

}
