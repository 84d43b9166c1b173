package com.nortavel.nssgg.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nortavel.nssgg.data.Account;
import com.nortavel.nssgg.data.MessageThread;
import com.nortavel.nssgg.data.People;
import com.nortavel.nssgg.db.LocalDataStore;
import com.nortavel.nssgg.webservice.FacebookClient2;
import com.nortavel.social.R;
import com.nortavel.stubs.AppHost;
import com.nortavel.stubs.FacebookStandIn;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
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
 * The message screens as Ann, signed in to Facebook with her friends stored, reaches them, against
 * the stand-in Facebook server (seed: thread 600 "Lunch", unread, from Ben).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.Services.class)
public class MessagesTest {
    private AppHost host;
    private FacebookStandIn facebook;

    @Before
    public void signInAnn() throws Exception {
        facebook = new FacebookStandIn(new String(Files.readAllBytes(Paths.get(
                getClass().getResource("/facebook-seed.json").toURI())), StandardCharsets.UTF_8));
        host = AppHost.start(facebook);
        FacebookClient2 client = new FacebookClient2();
        Account account = new Account();
        account.setPassword(facebook.signIn("ann@example.com", "secret"));
        assertEquals(0, client.verifyAccount(account));
        new LocalDataStore(RuntimeEnvironment.getApplication());
        LocalDataStore.insertAccount(account);
        People me = new People();
        assertEquals(0, client.fetchPeople("100", me));
        LocalDataStore.insertPeople(me);
        ArrayList friends = new ArrayList();
        assertEquals(0, client.getAllPeople(friends));
        LocalDataStore.insertPeopleList(friends);
    }

    @After
    public void stop() {
        host.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The thread page once it has synced Ann's threads. */
    private MessageThreadPageActivity threadPage(int threads) throws InterruptedException {
        MessageThreadPageActivity page = Robolectric.buildActivity(MessageThreadPageActivity.class).setup().get();
        waitFor(() -> page.threadAdapter.getCount() == threads);
        return page;
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static MessageThread draft(String id, String subject, String body, String recipients) {
        MessageThread thread = new MessageThread();
        thread.setServiceType(1);
        thread.setThreadId(id);
        thread.setSubject(subject);
        thread.setDraft(true);
        thread.setDraftContent(body);
        thread.setRecipients(recipients);
        thread.setRead(true);
        thread.setSnippetAuthorId("100");
        thread.setSnippetAuthorName("Ann Lee");
        thread.setUpdateTime(System.currentTimeMillis());
        return thread;
    }

    /** New message → Facebook, as the thread page's new-message button and its menu start it. */
    private SendMessageActivity sendPage(MessageThreadPageActivity page) {
        page.findViewById(R.id.addNew).performClick();
        ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_menu_list);
        types.performItemClick(row(types, 0), 0, 0);
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(SendMessageActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SendMessageActivity.class, intent).setup().get();
    }

    @Test
    public void threadListShowsUnreadAndDraftMarks() throws Exception {
        LocalDataStore.insertMessageThread(draft("draft1", "Trip", "Shall we go?", "101"));
        MessageThreadPageActivity page = threadPage(2);
        ListView list = (ListView) page.findViewById(R.id.threadList);
        for (int i = 0; i < 2; i++) {
            View row = row(list, i);
            MessageThread thread = (MessageThread) list.getAdapter().getItem(i);
            boolean draft = thread.getThreadId().equals("draft1");
            assertEquals(draft ? "Trip" : "Lunch", ((TextView) row.findViewById(R.id.thread_subtitle_text)).getText().toString());
            assertEquals(draft ? View.GONE : View.VISIBLE, row.findViewById(R.id.thread_status_icon).getVisibility());
            assertEquals(draft ? View.VISIBLE : View.GONE, row.findViewById(R.id.thread_badge_text).getVisibility());
        }
        assertEquals("1", ((TextView) page.findViewById(R.id.threadBox)).getText().toString());
    }

    @Test
    public void searchFiltersThreads() throws Exception {
        LocalDataStore.insertMessageThread(draft("draft1", "Trip", "Shall we go?", "101"));
        MessageThreadPageActivity page = threadPage(2);
        page.findViewById(R.id.deleteAll).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.searchBar).getVisibility());
        page.searchInput.setText("lun");
        waitFor(() -> page.threadAdapter.getCount() == 1);
        assertEquals("Lunch", ((MessageThread) page.threadAdapter.getItem(0)).getSubject());
        page.onBackPressed();
        assertEquals(2, page.threadAdapter.getCount());
    }

    @Test
    public void openingAThreadShowsItsMessagesAndMarksItRead() throws Exception {
        MessageThreadPageActivity page = threadPage(1);
        ListView list = (ListView) page.findViewById(R.id.threadList);
        list.performItemClick(row(list, 0), 0, 0);
        Intent intent = shadowOf(page).getNextStartedActivityForResult().intent;
        MessagePageActivity conversation = Robolectric.buildActivity(MessagePageActivity.class, intent).setup().get();
        waitFor(() -> conversation.items.size() == 2 && LocalDataStore.findThread(1, "600").isRead());
        assertEquals("Lunch", ((TextView) conversation.findViewById(R.id.message_page_titlebar)).getText().toString());
        ListView messages = (ListView) conversation.findViewById(R.id.message_page_list);
        // A date header, then Ben's message in a received bubble (avatar on the right).
        assertTrue(((MessageEntry) conversation.items.get(0)).isDateHeader);
        View bubble = row(messages, 1);
        assertEquals("Ben Cole:", ((TextView) bubble.findViewById(R.id.author_name)).getText().toString());
        assertEquals("Lunch tomorrow?", ((TextView) bubble.findViewById(R.id.body)).getText().toString());
        assertEquals(View.VISIBLE, bubble.findViewById(R.id.avatar_right).getVisibility());
        assertEquals(View.GONE, bubble.findViewById(R.id.avatar_left).getVisibility());
    }

    @Test
    public void aReplyShowsInMyBubble() throws Exception {
        MessageThreadPageActivity page = threadPage(1);
        ListView list = (ListView) page.findViewById(R.id.threadList);
        list.performItemClick(row(list, 0), 0, 0);
        MessagePageActivity conversation = Robolectric.buildActivity(MessagePageActivity.class,
                shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
        waitFor(() -> conversation.items.size() == 2);
        conversation.replyInput.setText("Yes, at noon");
        conversation.findViewById(R.id.message_page_make_post).performClick();
        waitFor(() -> conversation.items.size() == 3);
        assertEquals("", conversation.replyInput.getText().toString());
        ListView messages = (ListView) conversation.findViewById(R.id.message_page_list);
        for (int i = 1; i < 3; i++) {
            View bubble = row(messages, i);
            boolean mine = "Yes, at noon".equals(((TextView) bubble.findViewById(R.id.body)).getText().toString());
            assertEquals(mine ? View.VISIBLE : View.GONE, bubble.findViewById(R.id.avatar_left).getVisibility());
        }
    }

    /** Types a friend's name into the receivers field and takes the suggestion. */
    private static void addByName(SendMessageActivity send, String name) throws InterruptedException {
        ((TextView) send.receiverContainer.getChildAt(send.receiverContainer.getChildCount() - 1)).setText(name);
        waitFor(() -> send.suggestAdapter.getCount() == 1);
        send.recipientInput.getOnItemClickListener().onItemClick(null, null, 0, 0);
    }

    private static void tap(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            People person = ((PeopleViewHolder) row.getTag()).person;
            if (person != null && name.equals(person.getName())) {
                row.performClick();
            }
        }
    }

    @Test
    public void newMessageToTwoFriendsShowsInTheList() throws Exception {
        MessageThreadPageActivity page = threadPage(1);
        SendMessageActivity send = sendPage(page);
        addByName(send, "Ben");
        // Dan from the friend picker, which opens with Ben ticked.
        send.findViewById(R.id.route_button).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(send).getNextStartedActivityForResult();
        assertEquals(1000, pick.requestCode);
        FriendPickerActivity picker = Robolectric.buildActivity(FriendPickerActivity.class, pick.intent).setup().get();
        ListView friends = (ListView) picker.findViewById(R.id.friend_picker_friend_list);
        shadowOf(friends).populateItems();
        tap(friends, "Dan Ellis");
        picker.findViewById(R.id.friend_picker_done_button).performClick();
        shadowOf(send).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(2, send.receiverContainer.getReceiverCount());

        send.subjectInput.setText("Party");
        send.bodyInput.setText("Come on Friday");
        send.findViewById(R.id.send_button).performClick();
        waitFor(send::isFinishing);
        assertEquals(send.getString(R.string.message_sent_notify), ShadowToast.getTextOfLatestToast());
        waitFor(() -> page.threadAdapter.getCount() == 2);
        MessageThread sent = (MessageThread) page.threadAdapter.getItem(0);
        if (!"Party".equals(sent.getSubject())) {
            sent = (MessageThread) page.threadAdapter.getItem(1);
        }
        assertEquals("Party", sent.getSubject());
        assertTrue(sent.getRecipients().contains("101") && sent.getRecipients().contains("103"));
    }

    @Test
    public void sendStaysOffWithoutReceiversOrText() throws Exception {
        SendMessageActivity send = sendPage(threadPage(1));
        View sendButton = send.findViewById(R.id.send_button);
        send.bodyInput.setText("Hello");
        assertFalse(sendButton.isEnabled());
        addByName(send, "Ben");
        assertTrue(sendButton.isEnabled());
        send.bodyInput.setText("");
        assertFalse(sendButton.isEnabled());
    }

    @Test
    public void backSavesADraftThatReopensInSendMessage() throws Exception {
        MessageThreadPageActivity page = threadPage(1);
        SendMessageActivity send = sendPage(page);
        addByName(send, "Ben");
        send.subjectInput.setText("Later");
        send.bodyInput.setText("Half written");
        send.onBackPressed();
        assertEquals(send.getString(R.string.message_saved_as_draft), ShadowToast.getTextOfLatestToast());
        waitFor(() -> page.threadAdapter.getCount() == 2);

        ListView list = (ListView) page.findViewById(R.id.threadList);
        int position = ((MessageThread) page.threadAdapter.getItem(0)).isDraft() ? 0 : 1;
        list.performItemClick(row(list, position), position, 0);
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(SendMessageActivity.class.getName(), intent.getComponent().getClassName());
        SendMessageActivity again = Robolectric.buildActivity(SendMessageActivity.class, intent).setup().get();
        assertEquals("Later", again.subjectInput.getText().toString());
        assertEquals("Half written", again.bodyInput.getText().toString());
        assertEquals("Ben Cole", ((People) again.receiverContainer.getReceivers()[0]).getName());
    }

    @Test
    public void deleteOneThreadFromItsMenu() throws Exception {
        MessageThreadPageActivity page = threadPage(1);
        ListView list = (ListView) page.findViewById(R.id.threadList);
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
        ListView actions = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_menu_list);
        actions.performItemClick(row(actions, 1), 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_confirm).performClick();
        waitFor(() -> page.threadAdapter.getCount() == 0);
        assertNull(LocalDataStore.findThread(1, "600"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.noThreads).getVisibility());
    }

    @Test
    public void deleteSeveralThreads() throws Exception {
        Account account = new Account();
        account.setPassword(facebook.signIn("ann@example.com", "secret"));
        FacebookClient2 client = new FacebookClient2(account);
        assertEquals(0, client.sendMessage(new String[] {"101"}, "Picnic", "Bring food", new MessageThread()));
        MessageThreadPageActivity page = threadPage(2);
        // Menu → Delete threads.
        page.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.menu_list_view);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            TextView title = (TextView) row(menu, i).findViewById(R.id.list_item_title);
            if (page.getString(R.string.message_menu_delete_threads).contentEquals(title.getText())) {
                menu.performItemClick(null, i, menu.getAdapter().getItemId(i));
            }
        }
        ShadowActivity.IntentForResult delete = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(500775, delete.requestCode);
        DeleteMessageThreadPageActivity deletePage = Robolectric.buildActivity(DeleteMessageThreadPageActivity.class, delete.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView threads = (ListView) deletePage.findViewById(R.id.delete_message_thread_page_list);
        for (int i = 0; i < 2; i++) {
            threads.performItemClick(row(threads, i), i, i);
        }
        deletePage.findViewById(R.id.delete_message_thread_page_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_confirm).performClick();
        waitFor(deletePage::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(deletePage).getResultCode());
        shadowOf(page).receiveResult(delete.intent, Activity.RESULT_OK, shadowOf(deletePage).getResultIntent());
        assertEquals(0, page.threadAdapter.getCount());
        assertNull(LocalDataStore.findThread(1, "600"));
    }
}
