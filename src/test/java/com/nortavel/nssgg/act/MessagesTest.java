/*
 * Covers the conversation, send and multi-delete screens, each built with the extras the thread
 * list passes. storeThreads copies the server's threads into LocalDataStore, so a conversation can
 * be opened from a stored thread, and find looks up a stored thread by subject. The send tests add
 * receivers by typed name through addByName and through the friend picker, whose result is handed
 * back by hand. They then check the stored thread after sending, the draft saved on Back, and that
 * draft reopened in a new send screen. Outcomes that arrive later are waited on with
 * AppHost.until.
 */
package com.nortavel.nssgg.act;

import static com.nortavel.stubs.AppHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nortavel.nssgg.data.MessageThread;
import com.nortavel.nssgg.data.People;
import com.nortavel.nssgg.db.LocalDataStore;
import com.nortavel.social.R;
import com.nortavel.stubs.AppHost;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The conversation, send and delete screens, each started with the extras the thread list starts
 * it with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.Services.class)
public class MessagesTest extends MessagesTestBase {

    /** Ann's threads, stored as the thread list's refresh stores them. */
    private void storeThreads() {
        ArrayList threads = new ArrayList();
        // getMessageThreads must return 0 and fill the list, which is then stored as it is.
        assertEquals(0, client.getMessageThreads(threads));
        LocalDataStore.insertMessageThreads(threads);
    }

    private static MessageThread find(String subject) {
        MessageThread[] threads = LocalDataStore.getMessageThreads();
        // A null from the store is treated as an empty array, so a missing subject gives null
        // instead of a NullPointerException.
        for (MessageThread thread : threads != null ? threads : new MessageThread[0]) {
            if (subject.equals(thread.getSubject())) {
                return thread;
            }
        }
        return null;
    }

    /** Thread 600 opened from the thread list. */
    private MessagePageActivity conversation() throws InterruptedException {
        storeThreads();
        // The thread is passed as an extra and must already be in the store, so storeThreads has
        // to run before findThread(1, "600").
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessagePageActivity.class)
                .putExtra("extra_message_messageThead", LocalDataStore.findThread(1, "600"));
        MessagePageActivity page = Robolectric.buildActivity(MessagePageActivity.class, intent).setup().get();
        // Two items are expected: a date header and the one seeded message.
        until(() -> page.items.size() == 2);
        return page;
    }

    /** New message → Facebook from the thread list. */
    private static SendMessageActivity sendPage(MessageThread draft) {
        // The draft extra is added only when reopening a saved draft; a new message carries just
        // serviceType 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendMessageActivity.class).putExtra("serviceType", 1);
        if (draft != null) {
            intent.putExtra("draftMessageThread", draft);
        }
        return Robolectric.buildActivity(SendMessageActivity.class, intent).setup().get();
    }

    @Test
    public void openingAThreadShowsItsMessagesAndMarksItRead() throws Exception {
        MessagePageActivity page = conversation();
        // Opening the thread marks it read in the store, checked once that update has landed.
        until(() -> LocalDataStore.findThread(1, "600").isRead());
        assertEquals("Lunch", ((TextView) page.findViewById(R.id.message_page_titlebar)).getText().toString());
        // A date header, then Ben's message in a received bubble (avatar on the right).
        assertTrue(((MessageEntry) page.items.get(0)).isDateHeader);
        View bubble = row((ListView) page.findViewById(R.id.message_page_list), 1);
        assertEquals("Ben Cole:", ((TextView) bubble.findViewById(R.id.author_name)).getText().toString());
        assertEquals("Lunch tomorrow?", ((TextView) bubble.findViewById(R.id.body)).getText().toString());
        // A message from someone else has its avatar on the right; the left avatar marks the
        // user's own messages, as the reply test shows.
        assertEquals(View.VISIBLE, bubble.findViewById(R.id.avatar_right).getVisibility());
        assertEquals(View.GONE, bubble.findViewById(R.id.avatar_left).getVisibility());
    }

    @Test
    public void aReplyShowsInMyBubbleAndInTheThreadList() throws Exception {
        // The thread list is opened first and kept, so its row can be checked after the reply is
        // sent.
        MessageThreadPageActivity threads = Robolectric.buildActivity(MessageThreadPageActivity.class).setup().get();
        until(() -> threads.threadAdapter.getCount() == 1);
        MessagePageActivity page = conversation();
        page.replyInput.setText("Yes, at noon");
        page.findViewById(R.id.message_page_make_post).performClick();
        // Sending adds one item, giving 3, and empties the reply input.
        until(() -> page.items.size() == 3);
        assertEquals("", page.replyInput.getText().toString());
        ListView messages = (ListView) page.findViewById(R.id.message_page_list);
        for (int i = 1; i < 3; i++) {
            View bubble = row(messages, i);
            // Bubbles are told apart by their text; only the reply shows the left avatar.
            boolean mine = "Yes, at noon".equals(((TextView) bubble.findViewById(R.id.body)).getText().toString());
            assertEquals(mine ? View.VISIBLE : View.GONE, bubble.findViewById(R.id.avatar_left).getVisibility());
        }
        // The thread's row shows the reply as its last message.
        ListView list = (ListView) threads.findViewById(R.id.threadList);
        // The reply text is awaited in the row's thread_time_text view, because the list updates
        // after the send.
        until(() -> "Yes, at noon".contentEquals(((TextView) row(list, 0).findViewById(R.id.thread_time_text)).getText()));
    }

    @Test
    public void newMessageToTwoFriendsJoinsTheThreads() throws Exception {
        SendMessageActivity send = sendPage(null);
        addByName(send, "Ben");
        // Dan from the friend picker, which opens with Ben ticked.
        send.findViewById(R.id.route_button).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(send).getNextStartedActivityForResult();
        // 1000 is the request code the send screen starts the picker with.
        assertEquals(1000, pick.requestCode);
        FriendPickerActivity picker = Robolectric.buildActivity(FriendPickerActivity.class, pick.intent).setup().get();
        ListView friends = (ListView) picker.findViewById(R.id.friend_picker_friend_list);
        shadowOf(friends).populateItems();
        FriendPickerActivityTest.tap(friends, "Dan Ellis");
        picker.findViewById(R.id.friend_picker_done_button).performClick();
        // Robolectric does not carry results between activities, so the picker's result code and
        // intent are passed back by hand.
        shadowOf(send).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Two receivers remain: the typed friend and the picked one; the friend who was already
        // ticked is not counted twice.
        assertEquals(2, send.receiverContainer.getReceiverCount());

        send.subjectInput.setText("Party");
        send.bodyInput.setText("Come on Friday");
        send.findViewById(R.id.send_button).performClick();
        until(send::isFinishing);
        // Idling the main looper lets the sent notice appear as a toast before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(send.getString(R.string.message_sent_notify), ShadowToast.getTextOfLatestToast());
        MessageThread sent = find("Party");
        // Both recipient ids, 101 and 103, are on the one stored thread, and it is not a draft.
        assertTrue(sent.getRecipients().contains("101") && sent.getRecipients().contains("103"));
        assertFalse(sent.isDraft());
    }

    @Test
    public void sendStaysOffWithoutReceiversOrText() throws Exception {
        SendMessageActivity send = sendPage(null);
        View sendButton = send.findViewById(R.id.send_button);
        send.bodyInput.setText("Hello");
        // Send needs both a receiver and body text: text alone leaves it off, adding a receiver
        // turns it on, and clearing the text turns it off again.
        assertFalse(sendButton.isEnabled());
        addByName(send, "Ben");
        assertTrue(sendButton.isEnabled());
        send.bodyInput.setText("");
        assertFalse(sendButton.isEnabled());
    }

    @Test
    public void backSavesADraftThatReopensInSendMessage() throws Exception {
        SendMessageActivity send = sendPage(null);
        addByName(send, "Ben");
        send.subjectInput.setText("Later");
        send.bodyInput.setText("Half written");
        // Back with a receiver, subject and body stores the message as a draft instead of dropping
        // it.
        send.onBackPressed();
        assertEquals(send.getString(R.string.message_saved_as_draft), ShadowToast.getTextOfLatestToast());
        MessageThread draft = find("Later");
        assertTrue(draft.isDraft() && draft.getThreadId().startsWith("draft"));

        // The stored draft is passed back in, and the subject, body and receiver are restored from
        // it.
        SendMessageActivity again = sendPage(draft);
        assertEquals("Later", again.subjectInput.getText().toString());
        assertEquals("Half written", again.bodyInput.getText().toString());
        assertEquals("Ben Cole", ((People) again.receiverContainer.getReceivers()[0]).getName());
    }

    @Test
    public void deleteSeveralThreads() throws Exception {
        // A second thread is created on the server first, so storeThreads stores two threads.
        assertEquals(0, client.sendMessage(new String[] {"101"}, "Picnic", "Bring food", new MessageThread()));
        storeThreads();
        DeleteMessageThreadPageActivity page = Robolectric.buildActivity(DeleteMessageThreadPageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView threads = (ListView) page.findViewById(R.id.delete_message_thread_page_list);
        assertEquals(2, threads.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            // Clicking each row selects it for deletion.
            threads.performItemClick(row(threads, i), i, i);
        }
        page.findViewById(R.id.delete_message_thread_page_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_confirm).performClick();
        until(page::isFinishing);
        // After the confirmed delete the screen finishes with RESULT_OK, and neither thread is
        // left in the store.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertNull(LocalDataStore.findThread(1, "600"));
        assertNull(find("Picnic"));
    }
}
