/*
 * Checks the download-all path against the list server set up by ListServerTestBase. It serves an
 * index of two song lists, opens both lists and downloads all of the second. It then checks the
 * saved files, the count shown in the progress notification, and the screens that a tap on that
 * notification leads to. downloadAllOfTheSecondList is the shared setup for both tests. Tea House
 * is opened first, so the tests also show that only the list on screen is downloaded.
 */
package com.nortavel.nssgg.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.nortavel.nssgg.data.Options;
import com.nortavel.social.R;
import com.nortavel.stubs.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.Services.class)
public class DownloadTest extends ListServerTestBase {
    /**
     * Folder where the Harbour songs are expected to be saved; a ggts/teahouse folder beside it
     * must stay absent.
     */
    private final File harbour = new File(Environment.getExternalStorageDirectory(), "ggts/harbour");

    /** Opens Tea House, then Harbour, and downloads all of Harbour; returns the last progress shown. */
    private Notification downloadAllOfTheSecondList() throws Exception {
        // Each index line is tab-separated, with the list title first and its URL second; both
        // URLs are served below.
        serve("203.0.113.10/lists/zuixin/index",
                "Tea House\thttp://www.playlists.example/songs/teahouse\ts\t0\t1\n"
                + "Harbour\thttp://www.playlists.example/songs/harbour\ts\t0\t1\n");
        serve("www.playlists.example/songs/teahouse", "Act one\thttp://www.playlists.example/mp3/teahouse/1.mp3\n");
        serve("www.playlists.example/songs/harbour",
                "Harbour Dawn\thttp://www.playlists.example/mp3/harbour/dawn.mp3\n"
                + "Harbour Dusk\thttp://www.playlists.example/mp3/harbour/dusk.mp3\n");
        serve("www.playlists.example/mp3/teahouse/1.mp3", "ID3 one");
        serve("www.playlists.example/mp3/harbour/dawn.mp3", "ID3 dawn");
        serve("www.playlists.example/mp3/harbour/dusk.mp3", "ID3 dusk");
        // Tea House is opened and then left, so the assertion on the teahouse folder can show that
        // none of its songs were fetched.
        openList("Tea House");
        PlaylistActivity activity = openList("Harbour");

        activity.findViewById(R.id.forwardview).performClick();
        // Confirms the prompt that appears after tapping the forward view, which starts the
        // download.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        NotificationManager notifications = (NotificationManager)
                activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The download runs off the main thread, so this waits until the last file is complete and
        // notification 200 has been posted; "ID3 dusk" is 8 bytes, so a length of 8 means dusk.mp3
        // is fully written.
        AppHost.until(() -> new File(harbour, "dusk.mp3").length() == 8
                && shadowOf(notifications).getNotification(200) != null);
        return shadowOf(notifications).getNotification(200);
    }

    @Test
    public void downloadAllSavesThisListsSongsAndCountsThem() throws Exception {
        Notification progress = downloadAllOfTheSecondList();
        assertEquals("ID3 dawn", new String(Files.readAllBytes(new File(harbour, "dawn.mp3").toPath())));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "ggts/teahouse").exists());
        // Inflates the notification's RemoteViews to read its progress label; "2/2" means both
        // songs of the two-song Harbour list are done.
        TextView count = progress.contentView.apply(RuntimeEnvironment.getApplication(), null)
                .findViewById(R.id.status_progress_text);
        assertEquals("2/2", count.getText().toString());
    }

    @Test
    public void aSongOfTheDownloadListOpensTheFolderItWasSavedIn() throws Exception {
        Notification progress = downloadAllOfTheSecondList();
        // The download list screen is started with the notification's content intent, as a tap on
        // the notification would start it.
        DownloadListActivity list = Robolectric.buildActivity(DownloadListActivity.class,
                shadowOf(progress.contentIntent).getSavedIntent()).setup().get();
        ListAdapter rows = list.getListAdapter();
        // The last row of the download list is the last song saved, Harbour Dusk.
        assertEquals("Harbour Dusk", ((Options) rows.getItem(rows.getCount() - 1)).title);
        shadowOf(list.getListView()).performItemClick(rows.getCount() - 1);

        // Tapping that row starts a song list screen for the folder the song was saved in; its
        // adapter holds both Harbour songs.
        LcPlaylistActivity songs = Robolectric.buildActivity(LcPlaylistActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals(2, songs.adapter.getCount());
    }
}
