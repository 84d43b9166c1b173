/*
 * Checks the comment dialog for a Facebook post. After a posts refresh has stored the post, the
 * dialog lists its one existing comment. Submitting new text then appends that comment, clears the
 * input and raises the comment count stored for the post.
 */
package com.nortavel.nssgg.act;

import static com.nortavel.stubs.AppHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.nortavel.nssgg.data.Comment;
import com.nortavel.nssgg.data.Post;
import com.nortavel.stubs.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.Services.class)
public class CommentDialogActivityTest extends PeopleTestBase {

    @Test
    public void aPostsCommentsAreShownAndOneIsAdded() throws Exception {
        // The posts refresh the background service runs, which fills the main page.
        AppHost.await(cb -> api.refreshWithCallbacks(null, cb));
        // The post is looked up by service type 1 and the id under which the refresh stored it.
        Post post = api.getPost(1, "101_1");
        assertNotNull(post);

        // As the comment action of the post's row starts it.
        CommentDialogActivity activity = Robolectric.buildActivity(CommentDialogActivity.class,
                new Intent().putExtra("COMMENT_DIALOG_POST", post)).setup().get();
        // Drains start-up work so that the dialog's comment fetch has begun before polling.
        shadowOf(Looper.getMainLooper()).idle();
        until(() -> activity.commentAdapter.getCount() == 1);
        assertEquals("Looks great", ((Comment) activity.commentAdapter.getItem(0)).getMessage());

        activity.commentInput.setText("Lovely light");
        activity.submitButton.performClick();
        // The count reaches two only after the hosted service accepts the comment and its answer
        // is handled, so the test polls rather than asserting at once.
        until(() -> activity.commentAdapter.getCount() == 2);
        assertEquals("Lovely light", ((Comment) activity.commentAdapter.getItem(1)).getMessage());
        assertEquals("", activity.commentInput.getText().toString());
        // The count the post's row shows.
        assertEquals(2, api.getPost(1, "101_1").getCommentNumber());
    }
}
