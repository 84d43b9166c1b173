/*
 * A list screen of songs that drives a bound media-play service. onCreate binds the service, reads
 * the launching intent's extras, wires the buttons and fills the list according to playlistType: 2
 * loads on a background thread behind a progress dialog, 1 builds numbered episode URLs, and 4
 * copies titles and URLs passed in the extras. Static helpers, taking the activity as a parameter,
 * send play intents, toggle playback, start downloads and restart the progress timer, which runs
 * through progressHandler messages tagged updateMessageId. The broadcast receiver lives from
 * onResume to onPause, and the service binding lasts from onCreate to onDestroy.
 */
package com.nortavel.nssgg.act;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nortavel.social.AppConfig;
import com.nortavel.social.R;
import com.nortavel.nssgg.data.ListRowHolder;
import com.nortavel.nssgg.data.Options;
import com.nortavel.nssgg.service.DownloadAllTask;
import com.nortavel.nssgg.service.IMediaPlayService;
import com.nortavel.nssgg.service.MediaPlayService;
import com.nortavel.nssgg.util.DurationFormatter;
import com.nortavel.nssgg.util.RepeatModePrefs;

import java.net.URLEncoder;
import java.util.ArrayList;

public class PlaylistActivity extends ListActivity
{
	PlaylistAdapter2 playlistAdapter;
	String playlistAddress;

	private int playlistType;
	String playlistTitle;
	ArrayList playlistItems;
	protected String baseUrl;
	ProgressDialog loadingDialog = null;
	private boolean isRunning = true;
	Context context;

	/**
	 * When zero or more, updateProgress shows this position instead of asking the service; -1
	 * means ask the service.
	 */
	private long cachedPosition = -1;

	/**
	 * Static, so it holds the bar of the most recently created instance; it is assigned in
	 * onCreate.
	 */
	public static SeekBar playbackSeekBar;

	TextView statusText;
	TextView durationText;
	TextView titleText;
	private String playStatus;
	private ImageButton prevButton;

	private NotificationManager notificationManager = null;
	long duration;
	int currentIndex;
	IMediaPlayService playService;
	private PlaylistReceiver playbackReceiver;

	private boolean isActive = true;
	private ImageView forwardView;
	private ImageView backView;
	private static boolean isFirstLaunch = false;

	private int groupId;

	public PlaylistActivity() {
		super();
		playlistItems = null;
		// Lets the static helpers below build intents and dialogs from the activity.
		context = this;
		playlistAddress = new String("");
		playlistTitle = new String("");
		playlistType = 0;
		cachedPosition = -1;
		playStatus = new String("");
		currentIndex = 0;
		playService = null;
		groupId = 0;
	}

	/**
	 * The same instance must be passed to bindService in onCreate and to unbindService in
	 * onDestroy.
	 */
	private ServiceConnection serviceConnection = new PlaylistServiceConnection(this);

	Runnable loadDoneRunnable = new PlaylistLoader(this);

	// Refreshes the position and duration views; returns the delay in ms until the next refresh.
	final long updateProgress()
	{
		try
		{
			// Treated as milliseconds and divided by 1000 to show seconds.
			duration = playService.getDuration();
			durationText.setText(DurationFormatter.formatDuration(this,
					duration / 1000));

			long location;
			if (cachedPosition < 0)
				location = playService.getPosition();
			else
				location = cachedPosition;


			// Lines the next refresh up with the next whole second, for example position 2300
			// gives a delay of 700.
			long delay = 1000 - (location % 1000);

			if (location >= 0 && duration > 0)
			{
				// Adding 500 rounds to the nearest second, so 2600 ms shows as 3 seconds.
				statusText.setText(DurationFormatter.formatDuration(this,
						(location + 500) / 1000));

				if (playService.isPlaying())
				{
					statusText.setVisibility(View.VISIBLE);
				}
				else
				{
					// While paused, the position text blinks by flipping visibility on each
					// refresh, every 500 ms.
					int vis = statusText.getVisibility();
					statusText.setVisibility((vis == View.INVISIBLE ? View.VISIBLE
							: View.INVISIBLE));
					delay = 500;
				}
				
				// Percent played, for example 30000 of 120000 gives 25; the product is computed as
				// a long, so it does not overflow for long tracks.
				playbackSeekBar.setProgress((int)(100*location/duration));
				return delay;
			}
			statusText.setText("--:--");
			// With no valid position or duration, the bar is set to 1000, which SeekBar clamps to
			// its maximum.
			playbackSeekBar.setProgress(1000);
			return delay;
		}
		catch (RemoteException ex)
		{
		}
		catch (Exception ex)
		{
		}
		// Reached on any exception, including a NullPointerException while playService is still
		// null before binding; the caller retries after 500 ms.
		return 500;
	}

	static void refreshPlayStatus(PlaylistActivity activity)
	{
		try {
			if (activity.playService.isPlaying())
				activity.statusText.setText(R.string.downloaded_playing);
			else
				activity.statusText.setText(R.string.downloaded_pause);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * What identifies progress refresh messages; callers remove pending ones before sending, so
	 * only one refresh chain runs.
	 */
	private final int updateMessageId = 10;
	private int[] iconResIds = new int[]
	{		R.string.toast_replay_off,
			R.string.toast_replay_all
	};
	/**
	 * Defaults to 2 and is replaced from preferences in onCreate; 1 shows the repeat-off icon, 2
	 * the repeat-all icon, and the value is sent to the service in playItem.
	 */
	int repeatMode = 2;
	ImageButton playButton;
	ImageButton repeatButton;
	private View.OnClickListener playPauseListener = new PlaylistButtonListener(this);

	private View.OnClickListener repeatListener = new RepeatModeListener(this);

	private View.OnClickListener prevListener = new StopClickListener(this);

	Handler progressHandler = new PlaylistTimerHandler(this);

	private void addEpisodes(String imageUrl, int count)
	{
		String names[];
		String str;
		String episode;
		String temp_ep;
		String[] encodes;
		Log.d("harvey", "imageURL2= "+ imageUrl);
		// Each path segment without a '%' is URL-encoded, with '+' turned into %20, and the
		// segments are joined again, each followed by '/'. For example, "a b/c" becomes
		// "a%20b/c/".
		encodes = imageUrl.split("\\/");
		names = encodes;
		str = new String("");
		for (int i = 0; i < encodes.length; i++)
		{
			Log.d("harvey", "encods= "+ encodes[i]);
			temp_ep = encodes[i]; 
			if (encodes[i].contains("%") == false)
			{
				temp_ep = URLEncoder.encode(encodes[i]).replace("+", "%20");
			}
			episode = str.concat(temp_ep);
			episode = episode.concat("/");
			str = episode;
		}

		// The last segment becomes the title stem, so with count 2 the titles are "c1" and "c2"
		// and the URLs are prefix + "a%20b/c/1.mp3" and so on.
		String name = names[names.length - 1];
		// groupId must be at least 1 and within AppConfig.groupPrefixes; its default of 0 would
		// index -1 and throw.
		String prefix = AppConfig.groupPrefixes[groupId - 1];
		for (int i = 1; i <= count; i++)
		{
			ListRowHolder item = new ListRowHolder();
			item.setSubtitle(prefix + str + i + ".mp3");
			item.setTitle(name + i);
			playlistAdapter.add(item);
		}
		playlistAdapter.notifyDataSetChanged();	
	}

	static void playItem(PlaylistActivity activity, int position)
	{
		Intent intent = new Intent(activity.context, MediaPlayService.class);
		intent.setAction("com.nortavel.action.PLAY");
		Bundle bundle = new Bundle();
		ArrayList<String> titles = new ArrayList<String>();
		ArrayList<String> urls = new ArrayList<String>();
		// Sends the whole list to the service, with titles and URLs taken from playlistItems and
		// the chosen item taken from the adapter by position.
		for (int i = 0; i < activity.playlistItems.size(); i++)
		{
			ListRowHolder item = (ListRowHolder) activity.playlistItems.get(i);
			titles.add(item.getTitle());
			urls.add(item.getSubtitle());
		}
		bundle.putStringArrayList("Notify_replay_data", titles);
		bundle.putStringArrayList("Notify_replay_data_url", urls);
		bundle.putInt("Playlist_from_where", 2);
		bundle.putInt("repeat_mode", activity.repeatMode);
		bundle.putString("Playlist_title", activity.playlistAdapter.getPlaylistItem(position).getTitle());
		bundle.putString("com.nortavel.intent.URL", activity.playlistAdapter.getPlaylistItem(position).getSubtitle());
		intent.putExtras(bundle);
		activity.startService(intent);
		activity.playButton.setImageResource(R.drawable.autoplay_pause_n);
		activity.statusText.setText(R.string.downloadSong);
		activity.durationText.setText("");
		activity.titleText.setText(activity.playlistAdapter.getPlaylistItem(position).getTitle());
		// Stops the progress timer while the new track loads; the status keeps showing the loading
		// text until something sends a new update message.
		activity.progressHandler.removeMessages(activity.updateMessageId);
	}

	static void togglePlayPause(PlaylistActivity activity)
	{
		try {
			if (activity.playService.isPlaying())
				activity.playService.pause();
			else
				activity.playService.play();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// Removes any pending message before sending, so that exactly one refresh runs now.
		activity.progressHandler.removeMessages(activity.updateMessageId);
		activity.progressHandler.sendEmptyMessage(activity.updateMessageId);
		try {
			// Reads the state again after the toggle, so the icon and text match what the service
			// reports.
			if (activity.playService.isPlaying())
			{
				activity.playButton.setImageResource(R.drawable.autoplay_pause_n);
				activity.statusText.setText(R.string.downloaded_playing);
			}
			else
			{
				activity.playButton.setImageResource(R.drawable.autoplay_play_n);
				activity.statusText.setText(R.string.downloaded_pause);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts a download task on this screen's songs, as Options of title and URL.
	 */
	static void downloadSelected(PlaylistActivity activity)
	{
		DownloadAllTask task = new DownloadAllTask(activity);
		// Wrapped in a one-element array because execute takes varargs.
		ArrayList[] lists = new ArrayList[1];
		lists[0] = new ArrayList();
		for (int i = 0; i < activity.playlistItems.size(); i++)
		{
			ListRowHolder item = (ListRowHolder) activity.playlistItems.get(i);
			lists[0].add(new Options(item.getTitle(), item.getSubtitle()));
		}
		task.execute(lists);
	}

	static void restartProgressUpdates(PlaylistActivity activity)
	{
		// Clears any pending refresh before sending a new one, so refresh chains never stack up.
		activity.progressHandler.removeMessages(activity.updateMessageId);
		activity.statusText.setText(R.string.downloaded_playing);
		try {
			activity.duration = activity.playService.getDuration();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		activity.progressHandler.sendEmptyMessage(activity.updateMessageId);
	}

	static void postLoadDone(PlaylistActivity activity)
	{
		try {
			// Blocks the calling thread for 100 ms, so it belongs off the UI thread; the list
			// update itself runs on the UI thread through runOnUiThread.
			Thread.sleep(100);
		} catch (Exception e) {
			Log.e("BACKGROUND_PROC", e.getMessage());
		}
		activity.runOnUiThread(activity.loadDoneRunnable);
	}
	
	@Override public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		setContentView(R.layout.playlist_browser_1);
		// Binding is asynchronous, so playService stays null for a while; updateProgress copes
		// with this through its catch-all.
		bindService(new Intent(PlaylistActivity.this, MediaPlayService.class),
				serviceConnection, Context.BIND_AUTO_CREATE);

		forwardView = (ImageView)this.findViewById(R.id.forwardview);
		
		backView = (ImageView)this.findViewById(R.id.backview);
		
		titleText = (TextView)this.findViewById(R.id.titletext);

		backView.setOnClickListener(backListener);
		
		forwardView.setOnClickListener(forwardListener);

		ArrayList<String> resolveList = new ArrayList<String>();
		ArrayList<String> urlList = new ArrayList<String>();
		Bundle extras = getIntent().getExtras();
		// If extras is null, playlistType stays 0 and none of the branches below runs, which is
		// why the type 1 branch can read extras directly.
		if (extras != null) {
			playlistAddress = extras.getString("Playlist_address");
			playlistType = extras.getInt("Playlist_type");
			playlistTitle = extras.getString("Playlist_title");
			// These replace the empty defaults with whatever the extras hold, possibly null; the
			// type 4 branch needs both lists, with urlList at least as long as resolveList.
			resolveList = extras.getStringArrayList("Notify_replay_data");
			urlList = extras.getStringArrayList("Notify_replay_data_url");
			playStatus = extras.getString("Play_status");
			groupId = extras.getInt("groupid");
		}


		playButton = (ImageButton) findViewById(R.id.playPlaylistButton);
		playButton.setOnClickListener(playPauseListener);

		prevButton = (ImageButton) findViewById(R.id.prevPlaylistButton);
		prevButton.setOnClickListener(prevListener);
		repeatButton = (ImageButton) findViewById(R.id.repeatPlaylistButton);
		repeatButton.setOnClickListener(repeatListener);
		try {
			// If the setting lookup throws, repeatMode stays 2 and the button keeps the icon from
			// the layout.
			repeatMode = RepeatModePrefs.getRepeatMode(PlaylistActivity.this);
			if (repeatMode == 1)
			{
				repeatButton.setImageResource(R.drawable.ic_mp_repeat_off_btn);
			}
			else if (repeatMode == 2)
			{
				repeatButton.setImageResource(R.drawable.ic_mp_repeat_all_btn);
			}
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}

		statusText = (TextView) findViewById(R.id.currentPlayDuration);
		durationText = (TextView) findViewById(R.id.playlistDuration);
		playbackSeekBar = (SeekBar) findViewById(android.R.id.progress);
		playbackSeekBar.setOnSeekBarChangeListener(new PlaylistSeekBarListener(this));

		playlistItems = new ArrayList();
		playlistAdapter = new PlaylistAdapter2(this, this, playlistItems);
		setListAdapter(playlistAdapter);
		
		if (playlistType == 2)
		{
			// The loader runs on its own thread while the cancelable dialog covers the list.
			backgroundLoader = new PlaylistRefreshTask(this);
			Thread thread = new Thread(null, backgroundLoader,
					"MagentoBackground");
			thread.start();

			loadingDialog = ProgressDialog.show(this, context.getResources().getString(R.string.playlistheadertitle)
					, context.getResources().getString(R.string.playlistloaddialog), true);
			loadingDialog.setCancelable(true);
			titleText.setText(playlistTitle);
		}
		else if (playlistType == 1)
		{
			int imagenumber = extras.getInt("item_a1");
			addEpisodes(playlistAddress, imagenumber);
			// Appends the episode count to the playlist title.
			String title = String.format("%s(共%d集)", playlistTitle, imagenumber);
			titleText.setText(title);
		}
		else if (playlistType == 4)
		{
			ListRowHolder item;
			String name;
			String imageurl;
			for (int i = 0, size = resolveList.size(); i < size; ++i)
			{
				name = resolveList.get(i);
				imageurl = urlList.get(i);
				item = new ListRowHolder();
				item.setTitle(name);
				item.setSubtitle(imageurl);
				playlistAdapter.add(item);
			}
			playlistAdapter.notifyDataSetChanged();
			
			titleText.setText(playlistTitle);
			// Only this branch starts the progress timer at creation.
			progressHandler.sendEmptyMessage(updateMessageId);
		}
		
		String UMCHECK = com.umeng.analytics.AnalyticsAgent.getString(this, "push");
		// AppConfig is initialized only when the analytics agent's "push" value is exactly "yes".
		if (UMCHECK.equals("yes"))
			AppConfig.initialize();
	}

	@Override
	protected void onDestroy() {
		Log.d("harvey1", "onDestory playlist activity");
		super.onDestroy(); 
		 
		 //call unbindService method to decrement the reference
		Log.d("harvey","before unbind mService= " + playService);

		// Drops pending refreshes so the handler stops updating views once the activity is gone.
		progressHandler.removeMessages(updateMessageId);

		unbindService(serviceConnection);
		Log.d("harvey","after unbind mService= " + playService);
	}

	private Runnable backgroundLoader;
	Runnable downloadFileTask = new PlaylistSaveTask(this);

	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		super.onListItemClick(l, v, position, id);

		// Asks whether to remove or select the tapped row; each button's listener receives the
		// tapped position.
		new AlertDialog.Builder(this).setTitle(
				R.string.playlistcomfirmremoveorselectitle).setMessage(
				R.string.playlistcomfirmremoveorselect).setPositiveButton(
				R.string.play_dialog_yes, new PlaylistRemoveListener(this, position))
				.setNegativeButton(R.string.play_dialog_no,
								new PlaylistDownloadListener(this, position)).show();
	}

	protected void onPause()
	{
		// Pairs with the registration in onResume, which creates a new receiver each time.
		unregisterReceiver(playbackReceiver);
		super.onPause();
		com.umeng.analytics.AnalyticsAgent.stop(this);
	}

	public void onResume()
	{
		super.onResume();
		com.umeng.analytics.AnalyticsAgent.start(this);
		
		try
		{
			// Listens for the service's status broadcasts while the screen is in the foreground.
			IntentFilter f = new IntentFilter("MediaplayService_broadcast");
			playbackReceiver = new PlaylistReceiver(this);
			registerReceiver(playbackReceiver, f);
		}
		catch (Exception e)
		{

		}
	}
	
	private View.OnClickListener backListener = new FinishClickListener2(this);

	private View.OnClickListener forwardListener = new DeleteClickListener(this);
}
