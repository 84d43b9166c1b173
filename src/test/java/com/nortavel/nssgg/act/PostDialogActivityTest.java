/*
 * Opens PostDialogActivity under Robolectric with a Post passed as the "POST" extra, and checks
 * that the post list view is bound to the activity's own adapter. setup() runs the full create,
 * start and resume sequence, so the layout is inflated before findViewById is called.
 */
package com.nortavel.nssgg.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import com.nortavel.nssgg.data.Post;
import com.nortavel.nssgg.ui.PostListView;
import com.nortavel.social.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = com.nortavel.stubs.AppHost.Services.class)
public class PostDialogActivityTest {

    @Test
    public void aPostOpensWithItsSubPostList() {
        Post post = new Post();
        post.setMessage("Back from the lake");
        PostDialogActivity activity = Robolectric.buildActivity(PostDialogActivity.class,
                new Intent().putExtra("POST", post)).setup().get();

        PostListView list = (PostListView) activity.findViewById(R.id.postlist);
        // assertSame rather than assertEquals: the list must hold the exact adapter instance the
        // activity keeps in postAdapter.
        assertSame(activity.postAdapter, list.getAdapter());
        // For a post that has only a message set, the adapter must report two rows.
        assertEquals(2, list.getAdapter().getCount());
    }
}
