package com.nortavel.nssgg.act;

/**
 * Clears the reply box on the UI thread.
 */
final class MessageReplySentTask implements Runnable {

	MessageReplySentTask(MessageReplyCallback messageReplyCallback) {
		callback = messageReplyCallback;
	}

	final MessageReplyCallback callback;

	@Override
	public final void run() {
		// Created by MessageReplyCallback on success; a failed reply keeps the typed text.
		callback.activity.replyInput.setText("");
	}
}
