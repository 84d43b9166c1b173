/*
 * Plays a playlist of audio streams from the server in a foreground service. A PLAY start command
 * carries the playlist titles, urls, current title and source. The service then shows a
 * notification, points a MediaPlayer at the server url and prepares it asynchronously. onPrepared
 * starts playback and broadcasts the duration and title. onCompletion releases the finished
 * player, prepares a new one for the next entry (wrapping at the end), broadcasts the new title
 * and refreshes the notification. The current track is found by looking up its title, so
 * playlistTitles, playlistUrls and playlistTitle must stay in step.
 */
package com.nortavel.nssgg.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.nortavel.social.AppConfig;
import com.nortavel.social.R;
import com.nortavel.nssgg.act.LcPlaylistActivity;
import com.nortavel.nssgg.act.PlaylistActivity;

import java.io.IOException;
import java.util.ArrayList;

public class MediaPlayService extends Service implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
    protected static WifiManager.WifiLock wifiLock = null;
    CallReceiver callReceiver = null;
    public MediaPlayer mediaPlayer = null;
    private NotificationManager notificationManager = null;
    /**
     * Set to false by onError; it is only read in a log line.
     */
    private boolean noError = true;
    private ArrayList playlistTitles = new ArrayList();
    private ArrayList playlistUrls = new ArrayList();
    private String playlistTitle = "";
    private int currentIndex = 0;
    /**
     * Set from the start command's extras; 2 makes the notification open PlaylistActivity, and any
     * other value opens LcPlaylistActivity.
     */
    private int playlistSource = 2;
    MediaPlayService player = this;
    /**
     * Stored by the REPEAT command; onCompletion logs it but does not branch on it.
     */
    private int repeatMode = 0;
    private IMediaPlayServiceStub binder = new PlayerControlAdapter(this);

    private void showNotification() {
        this.notificationManager = (NotificationManager) this.getSystemService("notification");
        String tickerText = this.getString(R.string.app_name);
        long when = System.currentTimeMillis();
        Notification notification = new Notification(R.drawable.statusbar_icon_88dp, tickerText, when);
        String contentTitle = this.getString(R.string.notify_title);
        String contentText = this.playlistTitle;
        Intent notificationIntent = null;
        if(this.playlistSource == 2)
            notificationIntent = new Intent(this, PlaylistActivity.class);
        else
            notificationIntent = new Intent(this, LcPlaylistActivity.class);

        // The bundle carries the whole playlist and current title, so the activity opened from the
        // notification can rebuild what is playing.
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("Notify_replay_data", this.playlistTitles);
        bundle.putStringArrayList("Notify_replay_data_url", this.playlistUrls);
        bundle.putString("Playlist_title", contentText);
        bundle.putInt("Playlist_type", 4);
        notificationIntent.putExtras(bundle);
        notificationIntent.setAction("android.intent.action.MAIN");
        notificationIntent.addCategory("android.intent.category.LAUNCHER");
        // Needed to start an activity from a service context.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // An existing pending intent keeps its identity but gets these new extras.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(this.getApplicationContext(), contentTitle, contentText, contentIntent);
        // Tapping the notification dismisses it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Pattern of delay, on, off, on: no delay, no buzz, no pause, then a single 100 ms
        // vibration.
        notification.vibrate = new long[] { 0, 0, 0, 100 };
        // notify and startForeground share id 111, so each call replaces the one notification
        // rather than adding another.
        this.notificationManager.notify(111, notification);
        this.startForeground(111, notification);
    }

    /**
     * The position is clamped to 0 through the duration and then scaled as a percentage. For
     * example, with a 200000 ms track and position 50, it seeks to 50 * 200000 / 100 = 100000 ms.
     * The return value is always -1.
     */
    public final long seekTo(long position) {
        if(this.mediaPlayer != null) {
            if(position < 0)
                position = 0;

            if(position > this.getDuration())
                position = this.getDuration();

            // The product is computed in long before the cast, so only the final millisecond value
            // is narrowed to int.
            this.mediaPlayer.seekTo((int)(position * this.getDuration() / 100));
        }

        return -1;
    }

    /**
     * Returns false, and the getters below return 0, whenever there is no player.
     */
    public final boolean isPlaying() {
        return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
    }

    public final void stop() {
        if(mediaPlayer != null)
            mediaPlayer.stop();
    }

    public final void pause() {
        if(mediaPlayer != null)
            mediaPlayer.pause();
    }

    public final void play() {
        Log.i("playback1", "play mMediaPlayer=" + mediaPlayer);
        if(mediaPlayer != null)
            mediaPlayer.start();
    }

    public final int getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    public final long getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    public void onCompletion(MediaPlayer mediaplayer) {
        Log.d("playback1", "onCompletion mRepeatMode = " + this.repeatMode + " mediaplayer = " + mediaplayer);
        // Finds the finished track by title; with duplicate titles the first match wins, and -1
        // (title not in the list) means no next track is prepared.
        int i = this.playlistTitles.indexOf(this.playlistTitle);
        if(mediaplayer != null) {
            // reset followed by release frees the finished player's native resources before a
            // replacement is made.
            mediaplayer.reset();
            mediaplayer.release();
        }

        // A fresh player is created even when there is no next track, so later control calls still
        // have a non-null player.
        mediaPlayer = new MediaPlayer();
        Log.d("playback1", "title, pos = " + this.playlistTitle + " , " + i + " noerror = " + this.noError);
        if(i != -1) {
            // advance to the next track, wrapping around at the end of the playlist
            i = (i + 1) % this.playlistTitles.size();
            String path = (String) this.playlistUrls.get(i);
            this.playlistTitle = (String) this.playlistTitles.get(i);
            Log.d("playback1", "new title, pos = " + this.playlistTitle + " , " + i);
            this.currentIndex = i;

            try {
                this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                this.mediaPlayer.setDataSource(AppConfig.serverUrl(path));
                // Only the prepared listener is attached here; onPrepared adds the completion
                // listener, so this player also advances when it finishes.
                this.mediaPlayer.setOnPreparedListener(this);
                this.mediaPlayer.prepareAsync();
                // Broadcast right away, before preparation finishes, so listeners learn the new
                // title early; onPrepared sends the duration later.
                Intent broadcast = new Intent("MediaplayService_broadcast");
                broadcast.putExtra("MediaplayService_download_para", 104);
                broadcast.putExtra("Playlist_title", this.playlistTitle);
                this.sendBroadcast(broadcast);
                this.showNotification();
            } catch(IllegalArgumentException illegalargumentexception) {
                illegalargumentexception.printStackTrace();
            } catch(IllegalStateException illegalstateexception) {
                illegalstateexception.printStackTrace();
            } catch(IOException ioexception) {
                ioexception.printStackTrace();
            }
        }

    }

    public void onCreate() {
        super.onCreate();
        if(this.mediaPlayer != null) {
            this.mediaPlayer.reset();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }

        this.mediaPlayer = new MediaPlayer();
        // The receiver listens for phone-state broadcasts for the lifetime of the service and is
        // unregistered in onDestroy.
        this.callReceiver = new CallReceiver(this);
        IntentFilter direct = new IntentFilter("android.intent.action.PHONE_STATE");
        this.registerReceiver(this.callReceiver, direct);
    }

    public void onDestroy() {
        this.mediaPlayer.release();
        this.mediaPlayer = null;
        // The manager is fetched here in case showNotification never ran.
        if(this.notificationManager == null)
            this.notificationManager = (NotificationManager) this.getSystemService("notification");

        this.notificationManager.cancelAll();
        unregisterReceiver(this.callReceiver);
    }

    /**
     * Opens MediaPlayDialogActivity in a new task, since a service has no task of its own.
     * Returning false makes MediaPlayer call the completion listener next, so onCompletion then
     * moves on to the next entry.
     */
    public boolean onError(MediaPlayer mediaplayer, int what, int extra) {
        this.noError = false;
        ComponentName comp = new ComponentName("com.nortavel.nssgg", "com.nortavel.nssgg.act.MediaPlayDialogActivity");
        Intent intent = new Intent();
        intent.setComponent(comp);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
        return false;
    }

    public void onPrepared(MediaPlayer mediaplayer) {
        Log.d("playback1", "whyy mMediaPlayer = " + this.mediaPlayer + " play =" + mediaplayer);
        // Starts the field rather than the argument; they are the same object as long as only one
        // player is live.
        this.mediaPlayer.start();
        // Attached here so players created in onCompletion, which only set the prepared listener,
        // also chain to the next track.
        this.mediaPlayer.setOnCompletionListener(this);
        Intent intent = new Intent("MediaplayService_broadcast");
        // Duration in milliseconds, read from the now-prepared player.
        intent.putExtra("SONG_DURATION", this.getDuration());
        intent.putExtra("songe_play_status", 1);
        intent.putExtra("Playlist_title", this.playlistTitle);
        intent.putExtra("MediaplayService_download_para", 104);
        this.sendBroadcast(intent);
    }

    public int onStartCommand(Intent intent, int flags, int startid) {
        String url = "";

        try {
            // A null intent, as on a system restart, matches neither action and only reaches the
            // return.
            String action = intent != null ? intent.getAction() : null;
            Bundle bundle;
            if("com.nortavel.action.PLAY".equals(action)) {
                bundle = intent.getExtras();
                // Without extras the previous playlist fields stay, and url remains empty.
                if(bundle != null) {
                    url = bundle.getString("com.nortavel.intent.URL");
                    this.playlistTitles = bundle.getStringArrayList("Notify_replay_data");
                    this.playlistUrls = bundle.getStringArrayList("Notify_replay_data_url");
                    this.playlistTitle = bundle.getString("Playlist_title");
                    this.playlistSource = bundle.getInt("Playlist_from_where");
                }

                this.showNotification();
                if(this.mediaPlayer != null) {
                    // reset returns an existing player to the idle state, which setDataSource
                    // requires.
                    this.mediaPlayer.reset();
                } else {
                    this.mediaPlayer = new MediaPlayer();
                }

                this.mediaPlayer.setLooping(false);
                this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                this.mediaPlayer.setDataSource(AppConfig.serverUrl(url));
                this.mediaPlayer.setOnErrorListener(this);
                this.mediaPlayer.setOnCompletionListener(this);
                this.mediaPlayer.setOnPreparedListener(this);
                this.mediaPlayer.prepareAsync();
            } else if("com.nortavel.action.REPEAT".equals(action)) {
                bundle = intent.getExtras();
                if(bundle != null) {
                    // Falls back to 2 when the extra is absent.
                    this.repeatMode = bundle.getInt("repeat_mode", 2);
                    Log.d("playback1", "get mRepeatMode= " + this.repeatMode);
                }
            }
        } catch(IllegalArgumentException illegalargumentexception) {
            // retry once with a fresh player
            this.mediaPlayer.release();
            this.mediaPlayer = null;
            this.mediaPlayer = new MediaPlayer();
            this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            try {
                // The retry uses the same url that failed on the first attempt.
                this.mediaPlayer.setDataSource(AppConfig.serverUrl(url));
                this.mediaPlayer.setOnErrorListener(this);
                this.mediaPlayer.setOnPreparedListener(this);
                this.mediaPlayer.setLooping(false);
                this.mediaPlayer.prepareAsync();
            } catch(IllegalArgumentException illegalargumentexception1) {
                illegalargumentexception1.printStackTrace();
            } catch(IllegalStateException illegalstateexception1) {
                illegalstateexception1.printStackTrace();
            } catch(IOException ioexception) {
                ioexception.printStackTrace();
            }

            illegalargumentexception.printStackTrace();
        } catch(IllegalStateException illegalstateexception) {
            illegalstateexception.printStackTrace();
        } catch(IOException ioexception1) {
            ioexception1.printStackTrace();
        }

        // Returns 0, START_STICKY_COMPATIBILITY.
        return 0;
    }

    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    public static class CallReceiver extends BroadcastReceiver {

	final MediaPlayService service;

	public CallReceiver(MediaPlayService playService) {
		super();
		service = playService;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Each phone-state broadcast registers a new CallStateListener; 32 is
		// PhoneStateListener.LISTEN_CALL_STATE, so the listener receives call state changes.
		this.context = context;
		((TelephonyManager) context.getSystemService("phone"))
		.listen(new CallStateListener(this), 32);
	}

	private Context context;
    }
}
