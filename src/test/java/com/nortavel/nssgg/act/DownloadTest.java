package com.nortavel.nssgg.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListAdapter;

import com.nortavel.nssgg.data.Options;
import com.nortavel.social.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest extends ListServerTestBase {

    @Test
    public void downloadAllSavesTheSongsAndTheDownloadListShowsThem() throws Exception {
        serve("www.playlists.example/songs/teahouse",
                "Act one\thttp://www.playlists.example/mp3/teahouse/1.mp3\n"
                + "Act two\thttp://www.playlists.example/mp3/teahouse/2.mp3\n");
        serve("www.playlists.example/mp3/teahouse/1.mp3", "ID3 one");
        serve("www.playlists.example/mp3/teahouse/2.mp3", "ID3 two");
        PlaylistActivity activity = Robolectric.buildActivity(PlaylistActivity.class,
                OpenItemTest.playlist(2, "http://www.playlists.example/songs/teahouse", "Tea House")).setup().get();
        idleUntil(() -> activity.playlistAdapter.getCount() == 2);

        activity.findViewById(R.id.forwardview).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        File second = new File(Environment.getExternalStorageDirectory(), "ggts/teahouse/2.mp3");
        NotificationManager notifications = (NotificationManager)
                activity.getSystemService(Context.NOTIFICATION_SERVICE);
        idleUntil(() -> second.length() == 7 && shadowOf(notifications).getNotification(200) != null);
        assertEquals("ID3 one", new String(Files.readAllBytes(
                new File(Environment.getExternalStorageDirectory(), "ggts/teahouse/1.mp3").toPath())));

        Notification progress = shadowOf(notifications).getNotification(200);
        Intent open = shadowOf(progress.contentIntent).getSavedIntent();
        DownloadListActivity list = Robolectric.buildActivity(DownloadListActivity.class, open).setup().get();
        ListAdapter rows = list.getListAdapter();
        assertEquals(2, rows.getCount());
        assertEquals("Act two", ((Options) rows.getItem(1)).title);
    }
}
