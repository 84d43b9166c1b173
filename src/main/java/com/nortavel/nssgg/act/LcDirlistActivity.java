/*
 * Lists every entry of the ggts folder on external storage so the user can open one as a playlist
 * or be asked to confirm a deletion. The constructor fixes the folder path. onCreate turns each
 * entry into a PlaylistItem with its name as title and its full path as address, and shows them
 * through DirListAdapter. A tap hands the entry's address to LcPlaylistActivity; a long press
 * opens a confirmation dialog.
 */
package com.nortavel.nssgg.act;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nortavel.social.R;
import com.nortavel.nssgg.data.PlaylistItem;
import com.nortavel.nssgg.util.AppInitializer;
import com.umeng.analytics.AnalyticsAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class LcDirlistActivity extends ListActivity implements AdapterView.OnItemLongClickListener{

	private boolean activeAttribute = true;

	private ImageView center;
	private ImageView right;
	private TextView empty;

	Context context = this;
	private String folderPath;
	DirListAdapter adapter;
	private ArrayList items;
	String selected_playlist_address;

	public LcDirlistActivity() {
		AppInitializer.initialize();
		// Built in the constructor, so the storage root is read once per instance, before onCreate
		// runs.
		folderPath = Environment.getExternalStorageDirectory()+"/ggts/";
		items = new ArrayList();
		selected_playlist_address = "";
	}

	/**
	 * Deletes the path recursively by launching rm -r as a separate process. The result only says
	 * the path existed and the process started: exec does not wait for it, so true does not prove
	 * the deletion finished, and false covers both a missing path and a failed launch.
	 */
	public final boolean deleteSelected() {
		boolean status = false;

		String selected_path = selected_playlist_address;
		if (new File(selected_path).exists()) {
			// delete file
			String[] selected_file_path_cmd = {"rm", "-r", selected_path};
			Runtime runtime = Runtime.getRuntime();
			try {
				runtime.exec(selected_file_path_cmd);
				status = true;
			} catch (IOException e2) {
			}
		}
		return status;
	}

	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.lc_dirlist);

		center = ((ImageView) findViewById(R.id.center));
		center.setVisibility(View.GONE);
		this.right = ((ImageView) findViewById(R.id.playlist_header));
		right.setVisibility(View.GONE);
		this.empty = ((TextView) findViewById(R.id.playlist_title));
		empty.setText(R.string.lc_empty_dirlist);

		String dir_path = this.folderPath;
		File folder = new File(dir_path);
		File[] files = folder.listFiles();
		// listFiles gives null when the folder is missing or can't be read; then no adapter is set
		// and the list stays empty. Files and subfolders alike become items, in the order the file
		// system returns them.
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				File f = files[i];
				PlaylistItem  item = new PlaylistItem();
				item.title = f.getName();
				item.address = f.getPath();
				items.add(item);
			}
	        this.adapter = new DirListAdapter(this ,this, items);
	        this.setListAdapter(this.adapter);
	        this.adapter.notifyDataSetChanged();
		}
		 getListView().setOnItemLongClickListener(this); 
	}

	public boolean onItemLongClick(AdapterView adapterview, View view, int position, long  id) { 
		// The pressed position goes only to the listener on the negative button.
		new AlertDialog.Builder(this).setTitle(R.string.lc_title_lc)
				.setMessage(R.string.lc_manage_delete_dir_confirm)
				.setPositiveButton(R.string.app_confirm, new EmptyDialogClickListener(this))
				.setNegativeButton(R.string.app_cancel, new DirDeleteConfirmListener(this, position)).show();
		// Returning true consumes the long press, so the normal item click does not follow it.
		return true; 
	}
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Intent intent = new Intent();
		intent.setClass(context, LcPlaylistActivity.class);
		Bundle bundle = new Bundle();
		// LcPlaylistActivity reads this key in its onCreate; no Playlist_type is sent, so it
		// treats the address as a folder to scan.
		bundle.putString("Playlist_local_address", this.adapter.getItem(position).address);
		Log.d("harvey", "playlist_localaddres= " + this.adapter.getItem(position).address);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Analytics tracking is paired: stopped here and started again in onResume.
		AnalyticsAgent.stop(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsAgent.start(this);
	}

}
