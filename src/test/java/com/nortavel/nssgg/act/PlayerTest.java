/*
 * Plays a song from a served playlist through the playlist screen and the playback service, and
 * checks what the screen, the notification and the media player show. The helper serves a two-song
 * list, one tab-separated title and URL per line. It registers media info for the second song with
 * Robolectric's media player, then opens the playlist screen and waits until both rows are loaded.
 * The tests start the second song and then pause, seek, repeat or stop it, interrupt it with a
 * phone call, or raise a player error.
 */
package com.nortavel.nssgg.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.SeekBar;

import com.nortavel.social.AppConfig;
import com.nortavel.social.R;
import com.nortavel.nssgg.service.IMediaPlayService;
import com.nortavel.nssgg.util.RepeatModePrefs;
import com.nortavel.stubs.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends ListServerTestBase {
    static final String SONG = "http://www.playlists.example/mp3/teahouse/2.mp3";
    /**
     * Kept as a controller so a test can destroy the screen as Android would.
     */
    private ActivityController<PlaylistActivity> screen;

    private PlaylistActivity openSongList() throws Exception {
        serve("www.playlists.example/songs/teahouse",
                "Act one\thttp://www.playlists.example/mp3/teahouse/1.mp3\nAct two\t" + SONG + "\n");
        // ShadowMediaPlayer needs media info for a data source before playing it. The key is the
        // server form of the URL, and the info gives a 200000 ms length with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppConfig.serverUrl(SONG)),
                new ShadowMediaPlayer.MediaInfo(200000, 0));
        screen = Robolectric.buildActivity(PlaylistActivity.class,
                OpenItemTest.playlist(2, "http://www.playlists.example/songs/teahouse", "Tea House")).setup();
        PlaylistActivity activity = screen.get();
        idleUntil(() -> activity.playlistAdapter.getCount() == 2);
        return activity;
    }

    @Test
    public void playPauseSeekAndRepeatASong() throws Exception {
        PlaylistActivity activity = openSongList();
        shadowOf(activity.getListView()).performItemClick(1);
        // Clicking a song asks for confirmation; the positive button starts it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent play = deliverToPlayer();

        assertEquals("com.nortavel.action.PLAY", play.getAction());
        assertTrue(player.isPlaying());
        assertEquals("Act two", activity.titleText.getText().toString());
        // 200000 ms is 200 s, shown as 3:20.
        assertEquals("3:20", activity.durationText.getText().toString());
        NotificationManager notifications = (NotificationManager)
                activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(111));

        activity.playButton.performClick();
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.autoplay_play_n, shadowOf(activity.playButton.getDrawable()).getCreatedFromResId());
        activity.playButton.performClick();
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.autoplay_pause_n, shadowOf(activity.playButton.getDrawable()).getCreatedFromResId());

        // The seek bar is a static field of the screen class.
        SeekBar bar = PlaylistActivity.playbackSeekBar;
        // Progress 25 counts as a percentage of the length: a quarter of 200000 ms is 50000 ms.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 25, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(50000, player.getCurrentPosition());

        // The setting starts unset, so the screen starts in mode 2 (repeat all); a tap turns it off.
        activity.repeatButton.performClick();
        assertEquals("Repeat off", ShadowToast.getTextOfLatestToast());
        assertEquals(1, RepeatModePrefs.getRepeatMode(activity));
        // The new mode also reaches the player as the repeat_mode extra of the next intent.
        assertEquals(1, deliverToPlayer().getIntExtra("repeat_mode", 0));
    }

    @Test
    @Config(shadows = AppHost.Services.class)
    public void theStopButtonEndsThePlayback() throws Exception {
        PlaylistActivity activity = openSongList();
        PlaylistActivity.playItem(activity, 1);
        idleUntil(() -> activity.playService != null && activity.playService.isPlaying());
        // Kept so the player can still be asked after the screen is gone.
        IMediaPlayService playback = activity.playService;
        NotificationManager notifications = (NotificationManager)
                activity.getSystemService(Context.NOTIFICATION_SERVICE);

        // On this screen the prev-playlist button ends the playback and closes the screen.
        activity.findViewById(R.id.prevPlaylistButton).performClick();
        assertTrue(activity.isFinishing());
        screen.destroy(); // as Android ends a finished screen, which unbinds the player
        idleUntil(() -> shadowOf(notifications).getNotification(111) == null);
        assertFalse(playback.isPlaying());
    }

    @Test
    public void aPhoneCallPausesThePlayerUntilTheLineIsIdle() throws Exception {
        PlaylistActivity activity = openSongList();
        PlaylistActivity.playItem(activity, 1);
        deliverToPlayer();
        assertTrue(player.isPlaying());

        // The looper runs after the broadcast and after each call state change, so the player
        // reacts to each state in turn: ringing pauses, idle resumes.
        activity.sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
        shadowOf(Looper.getMainLooper()).idle();
        TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
    }

    @Test
    public void aPlaybackErrorShowsTheErrorDialog() throws Exception {
        PlaylistActivity activity = openSongList();
        PlaylistActivity.playItem(activity, 1);
        deliverToPlayer();

        // Error 1 with extra 0 is MediaPlayer's unknown error; the app then starts the error
        // dialog screen from the application context.
        shadowOf(player.mediaPlayer).invokeErrorListener(1, 0);
        Intent error = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MediaPlayDialogActivity dialog = Robolectric.buildActivity(MediaPlayDialogActivity.class, error).setup().get();
        dialog.findViewById(R.id.btn_play).performClick();
        assertTrue(dialog.isFinishing());
    }
}
