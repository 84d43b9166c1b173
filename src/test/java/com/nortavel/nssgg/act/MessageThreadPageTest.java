/*
 * Exercises the message thread list: threadPage builds the activity and waits until its adapter
 * holds the expected number of threads, counting the server thread the page refreshes plus any
 * draft stored beforehand in LocalDataStore. The tests check the per-row marks that tell drafts
 * from ordinary threads, the count shown in the thread box, search filtering through the search
 * bar, and deleting a thread through its long-press menu and a confirm dialog. After the delete,
 * the thread is gone from the local store and the empty-state view shows.
 */
package com.nortavel.nssgg.act;

import static com.nortavel.stubs.AppHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nortavel.nssgg.data.MessageThread;
import com.nortavel.nssgg.db.LocalDataStore;
import com.nortavel.social.R;
import com.nortavel.stubs.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The thread list, opened from the main page's or the events page's messages item; it refreshes
 * Ann's threads from the server when it opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.Services.class)
public class MessageThreadPageTest extends MessagesTestBase {

    private static MessageThreadPageActivity threadPage(int threads) throws InterruptedException {
        MessageThreadPageActivity page = Robolectric.buildActivity(MessageThreadPageActivity.class).setup().get();
        // The awaited count includes locally stored drafts, so a test that stores a draft asks for
        // 2.
        until(() -> page.threadAdapter.getCount() == threads);
        return page;
    }

    /** A draft as the send screen's Back stores it. */
    private static void storeDraft() {
        MessageThread thread = new MessageThread();
        thread.setServiceType(1);
        thread.setThreadId("draft1");
        thread.setSubject("Trip");
        thread.setDraft(true);
        thread.setDraftContent("Shall we go?");
        thread.setRecipients("101");
        thread.setRead(true);
        thread.setSnippetAuthorId("100");
        thread.setSnippetAuthorName("Ann Lee");
        thread.setUpdateTime(System.currentTimeMillis());
        LocalDataStore.insertMessageThread(thread);
    }

    @Test
    public void threadListShowsUnreadAndDraftMarks() throws Exception {
        storeDraft();
        MessageThreadPageActivity page = threadPage(2);
        ListView list = (ListView) page.findViewById(R.id.threadList);
        for (int i = 0; i < 2; i++) {
            View row = row(list, i);
            // Rows are checked by their draft flag rather than by position, so the check holds
            // whichever order the adapter uses.
            boolean draft = ((MessageThread) list.getAdapter().getItem(i)).isDraft();
            assertEquals(draft ? "Trip" : "Lunch", ((TextView) row.findViewById(R.id.thread_subtitle_text)).getText().toString());
            // Drafts hide the status icon and show the badge; ordinary threads do the reverse.
            assertEquals(draft ? View.GONE : View.VISIBLE, row.findViewById(R.id.thread_status_icon).getVisibility());
            assertEquals(draft ? View.VISIBLE : View.GONE, row.findViewById(R.id.thread_badge_text).getVisibility());
        }
        // The box shows 1 with two rows listed: the stored draft is marked read, while the seeded
        // server thread is unread.
        assertEquals("1", ((TextView) page.findViewById(R.id.threadBox)).getText().toString());
    }

    @Test
    public void searchFiltersThreads() throws Exception {
        storeDraft();
        MessageThreadPageActivity page = threadPage(2);
        // On this screen the deleteAll view is what opens the search bar.
        page.findViewById(R.id.deleteAll).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.searchBar).getVisibility());
        page.searchInput.setText("lun");
        // The filtered count is awaited because filtering can finish later; lun matches only the
        // ordinary thread's subject.
        until(() -> page.threadAdapter.getCount() == 1);
        assertEquals("Lunch", ((MessageThread) page.threadAdapter.getItem(0)).getSubject());
        // Back closes the search, and both threads are listed again.
        page.onBackPressed();
        assertEquals(2, page.threadAdapter.getCount());
    }

    @Test
    public void deleteOneThreadFromItsMenu() throws Exception {
        MessageThreadPageActivity page = threadPage(1);
        ListView list = (ListView) page.findViewById(R.id.threadList);
        // The long-click listener is called directly on row 0; entry 1 of the menu that opens is
        // the one that leads to the delete confirmation.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
        ListView actions = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_menu_list);
        actions.performItemClick(row(actions, 1), 1, 1);
        // Confirming in the second dialog deletes the thread; the list then empties, the store no
        // longer finds it and the empty-state view shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_confirm).performClick();
        until(() -> page.threadAdapter.getCount() == 0);
        assertNull(LocalDataStore.findThread(1, "600"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.noThreads).getVisibility());
    }
}
