/*
 * Plays a playlist through MediaPlayService and shows its progress. onCreate binds to the service,
 * wires the controls, and fills playlistItems either from title and URL lists in the launch intent
 * (type 4) or from the MP3 files of a folder. The static helpers take the activity as a parameter
 * and work on its fields to start an item, toggle play and pause, and restart the progress loop.
 * Progress runs on progressHandler as message 10; updateProgress refreshes the time texts and seek
 * bar and returns the delay to the next refresh. playService stays null until the service
 * connection sets it, and the broadcast receiver exists only between onResume and onPause.
 */
package com.nortavel.nssgg.act;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nortavel.social.R;
import com.nortavel.nssgg.data.PlaylistItem;
import com.nortavel.nssgg.service.IMediaPlayService;
import com.nortavel.nssgg.service.MediaPlayService;
import com.nortavel.nssgg.util.DurationFormatter;
import com.nortavel.nssgg.util.UrlChecker;
import com.umeng.analytics.AnalyticsAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class LcPlaylistActivity extends ListActivity {

	private static boolean DEBUG = false;
	/**
	 * Set to 10, the message id of the progress loop; the methods below post and remove the
	 * literal 10 directly.
	 */
	private final int progressMessageId;

	private boolean autoPlay;
	private String localAddress ;
	String playlistTitle ;
	ArrayList playlistItems ;
	PlaylistAdapter adapter;

	Context context;
	private int playlistType;

	protected String currentUrl;
	private String playStatus;

	private ImageButton nextButton;
	ImageButton playButton;
	private ImageView coverView;
	TextView titleText;
	TextView currentTimeText;
	TextView durationText;
	private SeekBar progressBar;

	IMediaPlayService playService;
	private ServiceConnection serviceConnection;
	private boolean initialLoad;
	/**
	 * A position in ms to show in place of the service's own; -1 means none, so updateProgress
	 * asks the service.
	 */
	private int pendingPosition;

	Handler progressHandler ; 

	/**
	 * Track length in ms, last read from the service by updateProgress or restartProgressUpdates.
	 */
	long duration;
	private PlaybackBroadcastReceiver receiver;

	private String logTag;



	/**
	 * Listeners, handler, runnable and connection are built here because each needs this activity;
	 * onCreate attaches the listeners to their views.
	 */
	public LcPlaylistActivity() {
		this.initialLoad = true;
		this.pendingPosition = -1;
		this.logTag = "harvey";
		this.progressMessageId = 10;
		this.loadingDialog = null;
		this.autoPlay = true;
		this.playlistTitle = new String("");
		this.localAddress = new String("");
		this.playlistItems = new ArrayList();
		this.context = this;
		this.playlistType = -1;
		this.playStatus = new String("");
		this.playService = null;
		this.serviceConnection = new PlaybackServiceConnection(this);
		this.playClickListener = new PlayerControlClickListener(this);
		this.nextClickListener = new StopServiceClickListener(this);
		this.progressHandler = new ProgressUpdateHandler(this);
		this.coverClickListener = new FinishClickListener(this);
		this.progressRunnable = new PlaylistLoadRunnable(this);
	}

	/**
	 * Returns the delay in ms before the next refresh. Any exception, including a null playService
	 * before the connection is up, gives 500 ms, so the display keeps retrying.
	 */
	final long updateProgress() {
		try {
			this.duration = this.playService.getDuration();
			this.durationText.setText(DurationFormatter.formatDuration(this, this.duration / 1000L));
			long currentPos;
			if (this.pendingPosition < 0) {
				currentPos = this.playService.getPosition();
			} else {
				currentPos = this.pendingPosition;
			}

			// Aligns the next refresh to the next whole second: at 2300 ms this gives 700 ms.
			long updatePeriod = 1000L - currentPos % 1000L;
			if (currentPos >= 0L && this.duration > 0L) {
				// Rounds to the nearest second: 2600 ms shows as 3 s, 2400 ms as 2 s.
				this.currentTimeText.setText(DurationFormatter.formatDuration(this, (currentPos + 500L) / 1000L));
				if (this.playService.isPlaying()) {
					this.currentTimeText.setVisibility(View.VISIBLE);
				}
				else {
					int visiblity = this.currentTimeText.getVisibility();
					// While paused the time text blinks: 4 is INVISIBLE and 0 is VISIBLE, toggled
					// every 500 ms.
					this.currentTimeText.setVisibility(visiblity == 4 ? 0 : 4);
					updatePeriod = 500L;
				}
				// Percent of the track played: 30000 ms of 120000 ms gives 25.
				this.progressBar.setProgress((int)(100L * currentPos / this.duration));
			}
			else {
				this.currentTimeText.setText("--:--");
				// Taken when the position is negative or the duration is not yet known (0 or
				// less).
				this.progressBar.setProgress(1000);
			}
			return updatePeriod;
		} catch (RemoteException localRemoteException) {
		} catch (Exception localException) {
		}
		return 500L;
	}

	private  ProgressDialog loadingDialog;
	private View.OnClickListener playClickListener;
	private View.OnClickListener coverClickListener;
	private Runnable progressRunnable;

	// Shows whether the service is playing or paused in the status text
	static void showPlayStatus(LcPlaylistActivity activity) {
		try {
			activity.durationText.setText("");
			if (activity.playService.isPlaying()) {
				activity.currentTimeText.setText(R.string.downloaded_playing);
			} else {
				activity.currentTimeText.setText(R.string.downloaded_pause);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	// Hands the whole playlist to the service and starts the item at the given position
	static void playItem(LcPlaylistActivity activity, int position) {
		// Titles and URLs go as two parallel lists in playlistItems order, while the title and URL
		// of the item to start are read from the adapter at position.
		Intent intent = new Intent(activity.context, MediaPlayService.class);
		intent.setAction("com.nortavel.action.PLAY");
		Bundle bundle = new Bundle();
		ArrayList<String> titles = new ArrayList<String>();
		ArrayList<String> urls = new ArrayList<String>();
		for (int i = 0; i < activity.playlistItems.size(); i++) {
			PlaylistItem item = (PlaylistItem) activity.playlistItems.get(i);
			titles.add(item.title);
			urls.add(item.address);
		}
		bundle.putStringArrayList("Notify_replay_data", titles);
		bundle.putStringArrayList("Notify_replay_data_url", urls);
		bundle.putInt("Playlist_from_where", 1);
		bundle.putString("Playlist_title", activity.adapter.getItem(position).title);
		bundle.putString("com.nortavel.intent.URL", activity.adapter.getItem(position).address);
		intent.putExtras(bundle);
		activity.startService(intent);
		activity.playButton.setImageResource(R.drawable.autoplay_pause_n);
		activity.currentTimeText.setText(R.string.downloadSong);
		activity.durationText.setText("");
		activity.titleText.setText(activity.adapter.getItem(position).title);
		// Stops the progress loop; restartProgressUpdates posts message 10 again.
		activity.progressHandler.removeMessages(10);
	}

	private void loadFolder(String address) {
		File folder = new File(address);
		String subFolderName = new String("");
		File[] files = folder.listFiles(new Mp3FileFilter());
		if (files != null && files.length > 0) {
			// The folder name is the second-to-last path segment of the first file: for
			// /sdcard/ggts/album/a.mp3 it is album.
			String isLocal = files[0].getPath();
			String[] tempStr = isLocal.split("\\/");
			int length = tempStr.length;
			subFolderName = tempStr[length - 2];//获得父目录文件夹名

			for (int i = 0; i < files.length; i++) {
				File f = files[i];
				PlaylistItem  item = new PlaylistItem();
				// No separator is added, so album and a.mp3 give the title albuma.mp3.
				item.title = subFolderName + f.getName();
				item.address = f.getPath();
				Log.d("harvey1", "title="+item.title);
				Log.d("harvey1", "address="+item.address);
				playlistItems.add(item);
			}
		}
		//按曲名排序
		SongNameComparator comparator=new SongNameComparator(this);
		// Runs even when nothing was found, and a new adapter is set either way, so the list
		// always reflects this scan.
		Collections.sort(this.playlistItems, comparator);
		
        this.adapter = new PlaylistAdapter(this ,this, this.playlistItems);
        this.setListAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
	}

	// Pauses when playing, resumes otherwise, then updates the button and status text
	static void togglePlayPause(LcPlaylistActivity activity) {
		try {
			// With no connected service nothing is sent and the controls are left unchanged.
			if (activity.playService != null && activity.playService.isPlaying()) {
				activity.playService.pause();
			} else if (activity.playService != null) {
				activity.playService.play();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		if (activity.playService != null) {
			try {
				// Asks the service again after the call, so the icon and text show its actual
				// state.
				if (activity.playService.isPlaying()) {
					activity.playButton.setImageResource(R.drawable.autoplay_pause_n);
					activity.currentTimeText.setText(R.string.downloaded_playing);
				} else {
					activity.playButton.setImageResource(R.drawable.autoplay_play_n);
					activity.currentTimeText.setText(R.string.downloaded_pause);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	static void restartProgressUpdates(LcPlaylistActivity activity) {
		// Removing first keeps a single progress loop running instead of two posting in parallel.
		activity.progressHandler.removeMessages(10);
		activity.currentTimeText.setText(R.string.downloaded_playing);
		try {
			activity.duration = activity.playService.getDuration();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		activity.progressHandler.sendEmptyMessage(10);
	}

	static boolean checkCurrentUrl(LcPlaylistActivity activity) {
		Log.d("harvey", "mcurrent url=" + activity.currentUrl);
		// UrlChecker is initialized on every call, just before the check.
		UrlChecker.initialize();
		return UrlChecker.check(activity.currentUrl);
	}

	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.lc_playlist);
		// The service is created if it is not running; playService stays null until the
		// connection reports in.
		bindService(new Intent(this, MediaPlayService.class), this.serviceConnection, Context.BIND_AUTO_CREATE);


		this.coverView = (ImageView)findViewById(R.id.playlist_header);
		this.titleText = ((TextView)findViewById(R.id.playlist_title));

		this.coverView.setOnClickListener(coverClickListener);

		this.playButton = ((ImageButton)findViewById(R.id.play));
		this.playButton.setOnClickListener(playClickListener);
		this.nextButton = ((ImageButton)findViewById(R.id.next));
		this.nextButton.setOnClickListener(nextClickListener);
		this.currentTimeText  =  ((TextView)findViewById(R.id.position));
		this.durationText = ((TextView)findViewById(R.id.duration));
		this.progressBar = ((SeekBar)findViewById(android.R.id.progress));

		this.progressBar.setOnSeekBarChangeListener(new PlayerSeekBarListener(this));
		Bundle bundle = getIntent().getExtras();

		ArrayList playlistDatas = new ArrayList();
		ArrayList playlistDataUrls = new ArrayList();

		// Without extras playlistType stays -1, so the folder branch runs. A bundle without
		// Playlist_type yields 0, which also takes the folder branch.
		if (bundle != null) {
			this.localAddress = bundle.getString("Playlist_local_address");
			this.playlistType = bundle.getInt("Playlist_type");
			this.playlistTitle = bundle.getString("Playlist_title");
			playlistDatas  = bundle.getStringArrayList("Notify_replay_data");
			playlistDataUrls = bundle.getStringArrayList("Notify_replay_data_url");
			this.playStatus = bundle.getString("Play_status");
		}

		// Needs both lists present and at least as many URLs as titles; otherwise building the
		// items throws.
		if (this.playlistType == 4) {
			int count = playlistDatas.size();
			for (int i = 0; i < count; i++) {
				String data = (String)playlistDatas.get(i);
				String dataUrl = (String)playlistDataUrls.get(i);
				PlaylistItem  item = new PlaylistItem();
				item.title = data;
				item.address = dataUrl;
				this.playlistItems.add(item);
			}
			this.adapter = new PlaylistAdapter(this ,this, this.playlistItems);
			this.setListAdapter(this.adapter);
			this.adapter.notifyDataSetChanged();

			this.titleText.setText(this.playlistTitle);
			// Starts the progress loop, which waits on the service until it is connected.
			this.progressHandler.sendEmptyMessage(10);
		}
		else {
			String sourcePath = this.localAddress;
			loadFolder(sourcePath);
			this.titleText.setText(sourcePath);
			this.currentTimeText.setText(R.string.player_loading);
			this.durationText.setText("");

			this.progressHandler.sendEmptyMessage(10);
		}

	}

	private View.OnClickListener nextClickListener;

	protected void onDestroy() {
		Log.d("harveye1", "onDestory playlist activity");
		super.onDestroy();
		// Drops pending progress messages so the handler does not update views of a destroyed
		// activity; unbinding pairs with the bind in onCreate.
		this.progressHandler.removeMessages(10);
		super.unbindService(this.serviceConnection);
	}

	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// A tap always opens an options dialog; it never starts playback directly.
		new AlertDialog.Builder(this).setTitle(R.string.lc_title_lc)
		.setMessage(R.string.lc_manage_delete_song_opt)
		.setPositiveButton(R.string.app_close, new SongOptionDialogListener(this,position))
		.setNegativeButton(R.string.app_cancel, new SongDeleteConfirmListener(this, position)).show();
	}
	@Override
	protected void onPause() {
		// Unregisters the receiver made in onResume, so each register is matched by one
		// unregister.
		super.unregisterReceiver(this.receiver);
		super.onPause();
		AnalyticsAgent.stop(this);
	}
	public void onResume() {
		super.onResume();
		AnalyticsAgent.start(this);
		try {
			// Each resume registers a new receiver for this action; any exception while
			// registering is silently ignored.
			IntentFilter localIntentFilter = new IntentFilter("MediaplayService_broadcast");
			this.receiver = new PlaybackBroadcastReceiver(this);
			super.registerReceiver(this.receiver, localIntentFilter);
		} catch (Exception e) {
		}

	}


}
