/*
 * Tests the local music library screens over files written to external storage. downloadedSongs
 * makes one folder holding two mp3 files and one jpg. LcDirlistActivity lists that folder, and a
 * click on it yields the intent that opens LcPlaylistActivity for it. The tests play a song
 * through deliverToPlayer and player from ListServerTestBase. They also touch the seek bar before
 * the player has answered, and delete a song and then the folder through their confirm dialogs.
 */
package com.nortavel.nssgg.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.SeekBar;

import com.nortavel.nssgg.data.PlaylistItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** The local library: LcDirlistActivity (menu row 3) lists the app's folder, LcPlaylist a folder. */
@RunWith(RobolectricTestRunner.class)
public class LocalLibraryTest extends ListServerTestBase {
    private File teahouse;

    @Before
    public void downloadedSongs() throws Exception {
        teahouse = new File(Environment.getExternalStorageDirectory(), "ggts/teahouse");
        // The files are written in reverse name order and include one non-audio file, so the song
        // count of 2 and the first title depend on the list's filtering and order, not on write
        // order.
        write(new File(teahouse, "2.mp3"), "ID3 two");
        write(new File(teahouse, "1.mp3"), "ID3 one");
        write(new File(teahouse, "cover.jpg"), "jpg");
    }

    /** The intent a click on the library's one folder starts. */
    private Intent folderIntent() {
        LcDirlistActivity library = Robolectric.buildActivity(LcDirlistActivity.class).setup().get();
        assertEquals(1, library.adapter.getCount());
        // The library shows the folder under its own name.
        assertEquals("teahouse", ((PlaylistItem) library.adapter.getItem(0)).title);
        shadowOf(library.getListView()).performItemClick(0);
        return shadowOf(library).getNextStartedActivity();
    }

    private LcPlaylistActivity openFolder() {
        return Robolectric.buildActivity(LcPlaylistActivity.class, folderIntent()).setup().get();
    }

    @Test
    public void theLibraryListsDownloadedSongsAndPlaysOne() throws Exception {
        LcPlaylistActivity songs = openFolder();
        assertEquals(2, songs.adapter.getCount());
        PlaylistItem first = (PlaylistItem) songs.adapter.getItem(0);
        // A song's title is the folder name followed by the file name, and 1.mp3 comes first
        // although it was written second.
        assertEquals("teahouse1.mp3", first.title);
        // Registering media info for the song's address gives the shadow player a duration of
        // 90000 ms, which the screen later shows as 1:30.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first.address),
                new ShadowMediaPlayer.MediaInfo(90000, 0));

        shadowOf(songs.getListView()).performItemClick(0);
        // After a row click, the dialog's positive button starts playback; the last test shows the
        // negative button deleting.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent play = deliverToPlayer();

        assertEquals(1, play.getIntExtra("Playlist_from_where", 0));
        assertTrue(player.isPlaying());
        assertEquals("teahouse1.mp3", songs.titleText.getText().toString());
        assertEquals("1:30", songs.durationText.getText().toString());
    }

    @Test
    public void aTouchOnTheSeekBarBeforeThePlayerAnswersIsIgnored() {
        LcPlaylistActivity songs = Robolectric.buildActivity(LcPlaylistActivity.class, folderIntent())
                .create().start().resume().get();

        SeekBar bar = (SeekBar) songs.findViewById(android.R.id.progress);
        // dispatchTouchEvent returning true means the bar handled both the press and the release
        // while the player had not yet answered.
        assertTrue(bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        assertTrue(bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0)));
    }

    @Test
    public void aSongAndThenItsFolderAreDeletedAfterTheConfirmDialog() throws Exception {
        LcPlaylistActivity songs = openFolder();
        shadowOf(songs.getListView()).performItemClick(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling runs the delete that the dialog posted, leaving one song in the adapter.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(new File(teahouse, "2.mp3").exists());
        assertEquals(1, songs.adapter.getCount());

        LcDirlistActivity library = Robolectric.buildActivity(LcDirlistActivity.class).setup().get();
        ListView list = library.getListView();
        // The long-click listener must return true to mark the click handled, and its dialog's
        // negative button deletes the whole folder.
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, library.adapter.getCount());
        // The folder can still exist after one idle, so the test keeps idling until it is gone.
        idleUntil(() -> !teahouse.exists());
    }
}
