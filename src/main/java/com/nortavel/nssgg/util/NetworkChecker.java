package com.nortavel.nssgg.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.nortavel.social.R;

/**
 * Tells whether the device has a connected network.
 */
public final class NetworkChecker {
	private final Context context;

	public NetworkChecker(Context context) {
		this.context = context;
	}

	public final boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Same check, and when offline the user is told so with the -1006 (no network) message.
	 */
	public final boolean checkNetworkAndToast() {
		boolean available = isNetworkAvailable();
		if (!available) {
			Toast.makeText(context, R.string.error_handler_no_network_connection, Toast.LENGTH_LONG).show();
		}
		return available;
	}
}
