/*
 * Runs one sync pass chosen by mode: it fetches message threads, merges local drafts into them and
 * rewrites the stored threads. Every list array is indexed by mode. Only mode 0 fetches anything;
 * other modes act on the scheduler's current lastResult.
 */
package com.nortavel.nssgg.webservice;

import com.nortavel.nssgg.data.MessageThread;
import com.nortavel.nssgg.db.LocalDataStore;

import java.util.ArrayList;

final class DbSyncThread extends Thread {
	final WebServiceScheduler controller;
	private final int mode;
	private final ArrayList[] pendingLists, messageLists, extraLists;

	DbSyncThread(final WebServiceScheduler webServiceScheduler, final int flag,
			final ArrayList[] allMessages, final ArrayList[] newMessages,
			final ArrayList[] extra) {
		super();
		controller = webServiceScheduler;
		mode = flag;
		messageLists = allMessages;
		pendingLists = newMessages;
		extraLists = extra;
	}

	@Override
	public final void run() {
		switch (mode) {
		case 0: {
			controller.lastResult = ((FacebookClient2) controller.services[0])
					.getMessageThreads(messageLists[mode]);
			// interrupted() also clears the thread's interrupt flag. An interrupted pass returns
			// before touching the database.
			if (!interrupted()) {
				if (controller.lastResult == 0) {
					final MessageThread[] draftMessages = LocalDataStore
							.getDraftThreads();
					// The count is taken before the loop, so drafts appended below are never
					// matched by later drafts. Example: with 3 fetched threads, a draft whose id
					// matches none ends the inner loop with j == 3 and is appended as the fourth
					// entry.
					final int numExistingMessages = messageLists[mode].size();
					if (draftMessages != null) {
						int i, j;
						for (i = 0; i < draftMessages.length; i++) {
							for (j = 0; j < numExistingMessages; j++) {
								// A matching thread keeps its fetched data but takes the draft
								// flag and draft content from local storage.
								if (draftMessages[i].getThreadId().equals(
										((MessageThread) messageLists[mode]
												.get(j)).getThreadId())) {
									((MessageThread) messageLists[mode].get(j))
											.setDraft(draftMessages[i]
													.isDraft());
									// keep the locally stored draft content
									((MessageThread) messageLists[mode].get(j))
											.setDraftContent(draftMessages[i]
													.getDraftContent());
									break;
								}
							}// out of 'for' loop
							if (j == numExistingMessages) {
								// draft is not found in the message list,
								// add it to message list
								messageLists[mode].add(draftMessages[i]);
							}
						}
					}/* draftMessages != null */

					// Stored type-1 messages and threads are cleared here, so the insert below
					// replaces them instead of adding to them.
					LocalDataStore.deleteMessagesByType(1);
					LocalDataStore.deleteMessageThreadsByType(1);
				}
				break;
			}
			// thread is interrupted, stop here.
			return;
		}
		default:
			// do nothing
		}
		// -1010 marks the service as expired; the mode is converted to the scheduler's service
		// flag first.
		if (controller.lastResult == -1010) {
			controller.expiredServiceType = WebServiceScheduler
					.serviceTypeToFlag(mode);
		}
		// Inserts run only on status 0, and empty lists are skipped.
		if (controller.lastResult == 0) {
			if (messageLists[mode].size() > 0)
				LocalDataStore.insertMessageThreads((ArrayList) messageLists[mode]);
			if (pendingLists[mode].size() > 0)
				LocalDataStore.updateMessageThreads((ArrayList) pendingLists[mode]);
			if (mode == 1) {
				extraLists[mode].size();
			}
		}	
	}
}
